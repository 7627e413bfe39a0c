/*
 * Launches the home screen under Robolectric with a recording backend and checks the home list it
 * builds: the sections filled from the sample server, the empty state after a 404, the number of
 * scroll listeners after a restart, and that a course click opens one screen after the fragment's
 * view is rebuilt. Items are read from the DashboardRecyclerAdapter's items list while the main
 * looper runs until a check passes.
 */
package com.dornerio.tbapp.android.home.dashboard;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.android.home.dashboard.viewmodel.Provider;
import com.dornerio.tbapp.items.FeedBlogItem;
import com.dornerio.tbapp.models.course.allCourses.EnrolledClass;
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.AppBannerData;
import com.dornerio.tbapp.models.viewType.DoubtItemViewType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;


@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static DashboardActivity launch() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private static boolean has(List<Object> items, Class<?> type) {
        return items.stream().anyMatch(type::isInstance);
    }

    /** Runs the main looper until the home list's items pass the check, or fails after 10 s. */
    private static List<Object> awaitItems(DashboardActivity activity, Predicate<List<Object>> check) {
        RecyclerView list = activity.findViewById(R.id.dashRecyclerView);
        waitFor(() -> check.test(((DashboardRecyclerAdapter) list.getAdapter()).items));
        return ((DashboardRecyclerAdapter) list.getAdapter()).items;
    }

    @Test
    public void launcherShowsTheHomeSectionsFromTheServer() throws Exception {
        backend.restart(BackendRule.SAMPLE);
        DashboardActivity activity = launch();

        List<Object> items = awaitItems(activity, i -> has(i, AppBannerData.class) && has(i, DailyQuizQuizItem.class)
                && has(i, DoubtItemViewType.class) && has(i, FeedBlogItem.class));

        assertTrue(((AppBannerData) items.stream().filter(AppBannerData.class::isInstance).findFirst().get()).getData().size() >= 2);
        assertTrue(items.stream().filter(FeedBlogItem.class::isInstance).count() >= 2);
        // The doubts section is fetched by a request of its own.
        assertTrue(backend.requested("GET /api/v1/doubts"));
    }

    @Test
    public void serverAnswering404LeavesTheEmptyScreenWithoutItsLoader() throws Exception {
        DashboardActivity activity = launch();

        // The trailing space is part of the matched text, so only the bare dashboard path counts,
        // not a longer one starting with it.
        waitFor(() -> backend.requested("GET /api/v1/dashboard "));
        // The check ignores the items and waits for the loader to hide, which marks that the
        // failed load has finished.
        List<Object> items = awaitItems(activity, i -> activity.findViewById(R.id.dash_progress_bar).getVisibility() == View.GONE);

        assertFalse(has(items, AppBannerData.class));
        assertFalse(has(items, FeedBlogItem.class));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theHomeListKeepsOneScrollListenerWhenTheScreenStartsAgain() throws Exception {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        controller.pause().stop().restart().start().resume();

        // RecyclerView keeps its scroll listeners in the private mScrollListeners field, read here
        // by reflection; adding the listener again on each start would push the count past one.
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(controller.get().findViewById(R.id.dashRecyclerView))).size());
    }

    @Test
    public void aClickedCourseOpensOnceAfterTheHomeViewIsRecreated() {
        DashboardActivity activity = launch();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment home = fragments.findFragmentById(R.id.container);
        // Detaching and attaching the home fragment tears down and rebuilds its view without
        // replacing the fragment.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        // Drains every screen started during launch, so the checks below see only what the click
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }

        Provider.Companion.getViewModel(activity, null).onEnrolledClassClicked(new EnrolledClassData(new EnrolledClass("c1", "Course")));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // A second started screen would mean the click was handled twice, as by a listener
        // registered once per view.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
