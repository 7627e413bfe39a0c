/*
 * Checks that the application starts under Robolectric and that DashboardActivity reaches the
 * resumed state with its toolbar title set.
 */
package com.dornerio.tbapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.TextView;


import com.dornerio.caapp.TBApplication;
import com.dornerio.tbapp.android.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.Lifecycle;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndLauncherResumes() {
        // TBApplication publishes its instance only after every step of onCreate has run.
        assertSame(RuntimeEnvironment.getApplication(), TBApplication.getInstance());
        // The request queue must exist once the application has started.
        assertNotNull(TBApplication.getInstance().getRequestQueue());

        // setup drives create, start, resume and visible in order, so the state checked below is
        // the one a real launch reaches.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        TextView title = activity.findViewById(R.id.toolbar_title);
        // The title is compared with the string resource read back from the activity, so the check
        // does not depend on the text or the locale.
        assertEquals(activity.getString(R.string.testbook), title.getText().toString());
    }
}
