/*
 * Creates the single Universal Image Loader instance with default settings when the process starts
 * and publishes it in the static imageLoader for every screen.
 */
package com.mivovel.lovephotocollage;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts Universal Image Loader for the whole app. Both editors show their frames through
 * imageLoader.
 */
public class MainApplication extends Application {

    /**
     * Null until onCreate runs. Application.onCreate precedes any activity, so screens can use it
     * directly.
     */
    public static ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }
}
