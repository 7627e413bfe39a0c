/*
 * Starts screens that host a page and checks which fragment each one places in its container and
 * what it passes on. Every screen is started through start, which adds a testId extra, so the
 * scholarship pages can be checked for forwarding it into their arguments. The last test checks
 * the intent that ModuleActivity's launch helper sends, and that the screen can start from it.
 */
package com.dornerio.tbapp.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.fragments.YourExamsFragment;
import com.dornerio.tbapp.android.ui.activities.yourTargets.YourExamsActivity;
import com.dornerio.tbapp.scholarship_module.scholarshipTest.ScholarshipTestDetailFragment;
import com.dornerio.tbapp.select.scholarshipTest.ScholarshipTestDetailActivity;
import com.dornerio.tbapp.select.scholarshipTest.fragments.ScholarshipTestFragment;
import com.dornerio.tbapp.select.scholarshipTest.survey.ScholarshipSurveyActivity;
import com.dornerio.tbapp.select.scholarshipTest.survey.fragments.ScholarshipSurveyFragment;
import com.dornerio.tbapp.ui.activities.moduleTest.ModuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    private static <T extends FragmentActivity> T start(Class<T> type) {
        // The same extra, st-1, goes to every screen; the scholarship pages must later show it in
        // their arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("testId", "st-1");
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void yourExamsShowsItsToolbarAndTheSettingsPage() {
        YourExamsActivity activity = start(YourExamsActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        assertEquals(activity.getString(R.string.your_exams), toolbar.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_fl) instanceof YourExamsFragment);
    }

    @Test
    public void theScholarshipScreensHandTheirExtrasToTheirPages() {
        // The third host shares its simple name with the first, so it is named by its full package
        // path.
        FragmentActivity[] screens = {start(ScholarshipTestDetailActivity.class), start(ScholarshipSurveyActivity.class),
                start(com.dornerio.tbapp.scholarship_module.scholarshipTest.ScholarshipTestDetailActivity.class)};
        // pages is parallel to screens: pages[i] is the fragment class that screens[i] must host.
        Class<?>[] pages = {ScholarshipTestFragment.class, ScholarshipSurveyFragment.class, ScholarshipTestDetailFragment.class};
        for (int i = 0; i < screens.length; i++) {
            androidx.fragment.app.Fragment page = screens[i].getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(pages[i], page.getClass());
            // requireArguments throws when the fragment has no arguments, so a page created
            // without them fails here.
            assertEquals("st-1", page.requireArguments().getString("testId"));
        }
    }

    @Test
    public void moduleLaunchOpensTheModuleScreenAsANewTask() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleActivity.Companion.launch(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), started.getComponent().getClassName());
        // Equality pins the flags exactly: new task and clear task, nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        // Building the screen from the sent intent checks that it starts with exactly that intent.
        Robolectric.buildActivity(ModuleActivity.class, started).setup();
    }
}
