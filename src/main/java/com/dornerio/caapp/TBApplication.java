/*
 * Sets up process-wide services at app start and hands out shared networking objects. onCreate
 * turns on crash reporting, installs the default event bus, runs AppInitializer and leak
 * detection, and stores the static instance last. getInstance and Companion read that instance, so
 * they see null until onCreate has finished. Volley requests go through the queue owned by
 * VolleySingleton, and the image loader is built lazily on that same queue.
 */
package com.dornerio.caapp;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

public class TBApplication extends MultiDexApplication {

    private static final String TAG = TBApplication.class.getSimpleName();

    private com.android.volley.toolbox.ImageLoader imageLoader;

    private static TBApplication instance;

    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();

        CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder().disabled(
                false).build();
        Crashlytics crashlytics = new Crashlytics.Builder().core(crashlyticsCore).build();
        io.fabric.sdk.android.Fabric.with(this, crashlytics);

        // Attaches a fixed key/value pair to crash reports sent from this process.
        Crashlytics.setString("git_sha", "aaa87c7");
        // Replaces the default EventBus so that posting an event with no subscriber neither logs a
        // message nor posts a NoSubscriberEvent.
        de.greenrobot.event.EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .installDefaultEventBus();

        AppInitializer.init(this);

        com.squareup.leakcanary.LeakCanary.install(this);

        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so that classes held in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    public static synchronized TBApplication getInstance() {
        return instance;
    }

    public static final class Companion {
        /** The language of the app's current configuration, such as "en" or "hi". */
        public String getLanguage() {
            return androidx.core.os.ConfigurationCompat.getLocales(instance.getResources().getConfiguration()).get(0).getLanguage();
        }
    }

    public com.android.volley.RequestQueue getRequestQueue() {
        return com.dornerio.caapp.network.VolleySingleton.getInstance(this).getRequestQueue();
    }

    public com.android.volley.toolbox.ImageLoader getImageLoader() {
        // initialize the imageloader
        if (imageLoader == null) {
            imageLoader = new com.android.volley.toolbox.ImageLoader(this.getRequestQueue(), new com.dornerio.caapp.network.LruBitmapCache(
                    com.dornerio.caapp.network.LruBitmapCache.getCacheSize(this)));
        }
        return imageLoader;
    }

    public <T> void addToRequestQueue(com.android.volley.Request<T> request, String tag) {
        // A null or empty tag falls back to TAG, the simple class name "TBApplication", so
        // untagged requests can be cancelled together by that tag.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(com.android.volley.Request<T> request) {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }
}
