package com.braneza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text block of the product detail (remark and info). Its callers only set the text and the
 * visibility, so it behaves as a plain TextView.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
