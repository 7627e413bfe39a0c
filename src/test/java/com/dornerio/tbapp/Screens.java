/*
 * Test helpers that open a screen through its own start method, as the app's callers do. They also
 * force a RecyclerView to measure and lay out so that its rows get bound.
 */
package com.dornerio.tbapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

/** Opens screens as the app does and lays out their lists, for tests that read rows. */
public final class Screens {

    private Screens() {
    }

    /** Opens the screen that start (its own static start method) asks a plain home activity to start. */
    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> start) {
        // A plain, fully set-up Activity acts as the caller whose startActivity is captured.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(home);
        // Robolectric records the intent the start method issued on home. The screen is built from
        // that intent, so its extras are the ones the start method set.
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Measures and lays out the list at this size, so that its rows are bound. */
    public static void layout(RecyclerView list, int width, int height) {
        // EXACTLY specs fix the list at the given pixel size, whatever its layout params say.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
    }
}
