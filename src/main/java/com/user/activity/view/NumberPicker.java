package com.user.activity.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform NumberPicker used as the root of add_shop_dialog. setLabel is kept for its callers,
 * which always pass "": the picker shows no label next to the values.
 */
public class NumberPicker extends android.widget.NumberPicker {

    private String mLabel;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stored; nothing draws it.
     */
    public void setLabel(String label) {
        mLabel = label;
    }
}
