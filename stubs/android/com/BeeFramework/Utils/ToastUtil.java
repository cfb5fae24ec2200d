// Replacement for the app's missing framework, written from its callers: a short toast.
package com.BeeFramework.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
