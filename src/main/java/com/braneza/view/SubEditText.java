/*
 * EditText that shows a clear icon in its right compound drawable while focused and non-empty, and
 * clears the text when that icon is tapped. It warns through a SplashDialog at 10 or more trimmed
 * characters and hands the trimmed text to a SubMitListener on focus loss. The view is its own
 * TextWatcher and focus listener, and the hasFoucs flag they share gates the icon and the warning.
 */
package com.braneza.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selrorio.activity.ShopCarActivity;
import com.external.activeandroid.util.Log;
import com.braneza.activity.MainActivity;
import com.braneza.farmlink.R;
import com.braneza.fragment.SplashDialog;

public class SubEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    private Drawable mTipDrawable;
    private SubMitListener listener;
    private boolean hasFoucs;
    private boolean tip_flag = true;

    public SubEditText(final Context context) {
        super(context);
        init();
    }


    public SubEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SubEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("Touch", "" + event.getAction());
        // On finger-up, x must lie in the right padding strip holding the drawable, and y in a
        // band of the drawable's height centred vertically. For example, a 300×100 view with a
        // 40-high icon, total right padding 60 and padding 10 gives y in (30,70) and x in
        // (240,290).
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = getCompoundDrawables()[2].getBounds();
                int height = rect.height();
                int halfwidth = rect.width() / 2;
                int distance = (getHeight() - height) / 2;

                boolean isInnerHeight = (y > distance && y < distance + height);

                boolean isInnerWidth = (x > getWidth() - getTotalPaddingRight()) && (x < getWidth()
                        - getPaddingRight());

                boolean isClean = (isInnerWidth && isInnerHeight);

                if (isClean) {
                    // Clearing fires the TextWatcher, which hides the icon. The event still
                    // reaches super.
                    setText("");
                    if (listener != null) {
                    }
                }
            }
        }
        return super.onTouchEvent(event);

    }

    public void init() {
        // Reuses a right drawable from XML, else ic_edit_del. The bounds must be set because
        // setCompoundDrawables draws with the drawable's own bounds.
        mTipDrawable = getCompoundDrawables()[2];
        if (mTipDrawable == null) {
            mTipDrawable = getResources().getDrawable(R.drawable.ic_edit_del);
        }
        mTipDrawable.setBounds(0, 0, mTipDrawable.getIntrinsicWidth(), mTipDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mTipDrawable : null;
        // Replaces only slot 2, the right one; null hides the icon.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        setClearIconVisible(s.length() > 0);
        if (getText().toString().trim().length() >= 10) {

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs last in each edit and ignores focus, so its visibility choice is the one that
        // stays.
        setClearIconVisible(s.length() > 0);
        String message = getText().toString().trim();
        // Warns on every focused edit at 10 or more characters without cutting the text. The host
        // is ShopCarActivity.instance if set, else MainActivity.instance.
        if (message.length() >= 10 && hasFoucs) {
            Activity host = ShopCarActivity.instance == null ? MainActivity.instance : ShopCarActivity.instance;
            Drawable drawable = MainActivity.instance.getResources().getDrawable(R.drawable.ic_tip_tolong);
            SplashDialog dialog = new SplashDialog(host, "最多只能输入10个字哦", "", true, drawable);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        hasFoucs = hasFocus;
        if (!hasFocus) {
            if (listener != null) {
                listener.submit(getText().toString().trim());
            }
        }
    }


    public void setSubMitListener(SubMitListener listener) {
        this.listener = listener;
    }

    public interface SubMitListener {
        void submit(String content);
    }

}
