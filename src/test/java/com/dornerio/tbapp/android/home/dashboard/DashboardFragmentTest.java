package com.dornerio.tbapp.android.home.dashboard;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.items.FeedBlogItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.AppBannerData;
import com.dornerio.tbapp.models.viewType.DoubtItemViewType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(backend.requested("GET /api/v1/doubts"));
    }

    @Test
    public void serverAnswering404LeavesTheEmptyScreenWithoutItsLoader() throws Exception {
        DashboardActivity activity = launch();

        waitFor(() -> backend.requested("GET /api/v1/dashboard "));
        List<Object> items = awaitItems(activity, i -> activity.findViewById(R.id.dash_progress_bar).getVisibility() == View.GONE);

        assertFalse(has(items, AppBannerData.class));
        assertFalse(has(items, FeedBlogItem.class));
        assertFalse(activity.isFinishing());
    }
}
