package com.braneza.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * Root of news_banner: shows one adapter item at a time, full size, and pages with a horizontal
 * swipe (left swipe = next, right swipe = previous; both wrap around). The pages are rebuilt from
 * the adapter on every notifyDataSetChanged.
 */
public class BannerView extends ViewFlipper {

    private BaseAdapter mAdapter;
    private float mDownX;
    private int mTouchSlop;

    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillPages();
        }

        @Override
        public void onInvalidated() {
            fillPages();
        }
    };

    public BannerView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Setting the same adapter again is allowed: the pages are rebuilt from it.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillPages();
    }

    /**
     * One child per adapter item. The page shown before stays shown when it still exists.
     */
    private void fillPages() {
        int shown = getDisplayedChild();
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(i, null, this));
        }
        if (getChildCount() > 0) {
            setDisplayedChild(Math.min(shown, getChildCount() - 1));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A horizontal drag is taken from the page (and from the list holding this view).
                if (getChildCount() > 1 && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                if (dx < -mTouchSlop) {
                    showNext();
                } else if (dx > mTouchSlop) {
                    showPrevious();
                }
                break;
        }
        return true;
    }
}
