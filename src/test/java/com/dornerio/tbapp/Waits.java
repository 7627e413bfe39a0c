/*
 * Polls a condition from the test thread and drains the Robolectric main looper between checks, so
 * a test can block until work from other threads has reached the UI.
 */
package com.dornerio.tbapp;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, for screens that wait on the backend stand-in. */
public final class Waits {

    private Waits() {
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on it from the network threads),
     * 10 s at most, then once more for what the answer posted; fails with "timed out" if it never holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                // The real pause gives the worker threads time to finish and post their results
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
