/*
 * Gives each Robolectric test a new default EventBus and re-enabled ButterKnife click debouncing,
 * then runs the application's usual start-up.
 */
package com.dornerio.caapp;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric takes this in place of TBApplication (its Test-prefix convention). A device makes the
 * Application once per process; Robolectric makes one per test in the same class loader, so the
 * default EventBus that the previous test's onCreate installed is cleared before the real onCreate.
 */
public class TestTBApplication extends TBApplication {

    @Override
    public void onCreate() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            // A null static field makes the next EventBus.getDefault() build a new bus, so
            // subscribers registered in earlier tests are dropped.
            defaultInstance.set(null, null);
            // ButterKnife's debounced clicks wait for a main-looper post that Robolectric drops
            // between tests; a click left pending by an earlier test would swallow every later one.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field stops the test run outright rather than leaving state from an
            // earlier test.
            throw new IllegalStateException(e);
        }
        // Runs after the resets, so start-up uses the new bus.
        super.onCreate();
    }
}
