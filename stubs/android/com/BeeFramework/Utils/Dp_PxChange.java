// Replacement for the app's missing framework, written from its callers: dp to pixels.
package com.BeeFramework.Utils;

import android.content.Context;

public class Dp_PxChange {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
