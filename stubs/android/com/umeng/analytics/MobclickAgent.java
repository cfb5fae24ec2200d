// Stand-in for the Umeng analytics SDK, written from the app's callers: accepts the calls, holds no online config.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void updateOnlineConfig(Context context) {
    }

    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
