/*
 * Holds one Volley RequestQueue for the process, with a disk cache under the app's cache directory
 * and an HttpURLConnection network stack.
 */
package com.dornerio.caapp.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** The app's one Volley request queue, built on the application context at first use. */
public class VolleySingleton {

    private static VolleySingleton instance;

    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // As Volley.newRequestQueue builds it, without that method's legacy Apache HTTP branch.
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        // start launches the cache and network dispatcher threads; until it runs, queued requests
        // are not processed.
        requestQueue.start();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        // Only the first call's context is used; contexts passed to later calls are ignored.
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
