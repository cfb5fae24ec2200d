// Stand-in for the bundled ActiveAndroid Log, written from the app's callers: passes on to android.util.Log.
package com.external.activeandroid.util;

public final class Log {
    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }
}
