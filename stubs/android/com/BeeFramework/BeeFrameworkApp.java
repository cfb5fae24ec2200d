// Replacement for the app's missing framework, written from its callers: the application object.
// It sets up Universal Image Loader, which the screens use with optionsImage.
package com.BeeFramework;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BeeFrameworkApp extends Application {
    public static DisplayImageOptions optionsImage = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private static BeeFrameworkApp instance;

    public static BeeFrameworkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** The debug build's bug screen; this build has none (BeeQuery.environment() is never 2). */
    public void showBug(Context context) {
    }
}
