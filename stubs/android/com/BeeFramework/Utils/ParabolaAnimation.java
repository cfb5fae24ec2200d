// Replacement for the app's missing framework, written from its callers: flies a dot from one
// point of the window to another on an arc (the "added to cart" effect), over the activity's
// content, then removes it.
package com.BeeFramework.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ParabolaAnimation {
    public void parabola(final ImageView view, Activity activity, final int[] start, final int[] end) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                // x moves evenly, y falls with t squared: a parabola
                view.setX(start[0] + (end[0] - start[0]) * t);
                view.setY(start[1] + (end[1] - start[1]) * t * t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(view);
            }
        });
        animator.start();
    }
}
