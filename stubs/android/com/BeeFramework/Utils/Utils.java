// Replacement for the app's missing framework, written from its callers: request encoding helpers,
// money formatting and a few device facts.
package com.BeeFramework.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class Utils {
    /** The fields of a request as a query string, without the leading '?'. */
    public static String transformJsonToUrl(JSONObject jo) {
        StringBuilder query = new StringBuilder();
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (query.length() > 0) {
                query.append('&');
            }
            try {
                query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(jo.opt(key)), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return query.toString();
    }

    /** The fields of a request as the params of a form post. */
    public static Map<String, Object> transformJsonToMap(JSONObject jo) {
        Map<String, Object> params = new HashMap<String, Object>();
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, jo.opt(key));
        }
        return params;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** An amount with two decimals ("12.5" gives "12.50"); text that is no number comes back as is. */
    public static String formatBalance(String balance) {
        if (balance == null || balance.trim().length() == 0) {
            return "0.00";
        }
        try {
            return String.format(Locale.US, "%.2f", Double.parseDouble(balance.trim()));
        } catch (NumberFormatException e) {
            return balance;
        }
    }

    /** The price on the home list's cells (shown through Html.fromHtml). */
    public static String formatBalanceHomeFragment(String balance) {
        return formatBalance(balance);
    }

    public static String formatPriceBalance(String balance) {
        return formatBalance(balance);
    }

    public static int getDeviceWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
