package com.dornerio.tbapp.android.dailyquiz;

import static org.junit.Assert.assertTrue;

import com.dornerio.tbapp.network.NetworkUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/** The backend stand-in on the sample content, with the app pointed at it, for one test. */
public class SampleBackend extends ExternalResource {

    public Backend backend;

    @Override
    protected void before() throws Exception {
        // ButterKnife's debounced clicks wait for a main-looper post that Robolectric drops
        // between tests; a click left pending by an earlier test would swallow every later one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        backend = Backend.start(0, new File("stubs/backend/sample"));
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty(NetworkUtils.BASE_URL_PROPERTY);
    }

    /** Runs the main looper until the condition holds (answers arrive on it from volley's threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
