// Replacement for the app's missing framework, written from its callers: where the server is.
package com.BeeFramework.model;

import com.BeeFramework.BeeFrameworkApp;
import com.braneza.farmlink.R;

public class BeeQuery {
    /** The server's base address, from the app's string resource service_url (no trailing slash). */
    public static String serviceUrl() {
        return BeeFrameworkApp.getInstance().getString(R.string.service_url);
    }

    /** 1: the normal build (first push key, no bug screen); MainActivity shows the bug screen on 2. */
    public static int environment() {
        return 1;
    }
}
