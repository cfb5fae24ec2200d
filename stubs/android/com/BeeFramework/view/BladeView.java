// Replacement for the app's missing framework, written from its callers: the A-Z strip beside the
// city list. It draws the letters of mSections from top to bottom; touching or sliding over a
// letter tells the OnItemClickListener which one.
package com.BeeFramework.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BladeView extends View {
    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    public List<String> mSections = new ArrayList<String>();

    private OnItemClickListener onItemClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchedIndex = -1;

    public BladeView(Context context) {
        super(context);
        init();
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BladeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (mSections == null || mSections.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / mSections.size();
        for (int i = 0; i < mSections.size(); i++) {
            float baseline = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(mSections.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSections == null || mSections.isEmpty() || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / getHeight() * mSections.size());
                index = Math.max(0, Math.min(mSections.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mSections.get(index));
                    }
                }
                return true;
            default:
                touchedIndex = -1;
                return true;
        }
    }
}
