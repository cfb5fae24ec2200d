// Replacement for the app's missing framework, written from its callers: the device's location
// through the location stand-in. The device's city is stood in by the Java system property
// "farmlink.location.city" (a city name as the location SDK reports it, e.g. 北京市): when it is
// set the listener gets a location in that city; when it is not set the listener gets null, which
// the app takes as no fix.
package com.BeeFramework.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationManager {
    public static final String CITY_PROPERTY = "farmlink.location.city";

    public LocationManager(Context context) {
    }

    public void refreshLocation(final BDLocationListener listener) {
        String city = System.getProperty(CITY_PROPERTY);
        final BDLocation location = city == null || city.trim().length() == 0 ? null : new BDLocation(city.trim());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onReceiveLocation(location);
            }
        });
    }
}
