// Replacement for the app's missing framework, written from its callers: dp to pixels.
package com.BeeFramework.Utils;

import android.content.Context;

public class ImageUtil {
    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
