package com.dornerio.tbapp.android.home.dashboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.items.FeedBlogItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.AppBannerData;
import com.dornerio.tbapp.models.viewType.DoubtItemViewType;
import com.dornerio.tbapp.network.NetworkUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    @Rule
    public TemporaryFolder empty = new TemporaryFolder();

    private Backend backend;

    private DashboardActivity launch(File content) throws IOException {
        backend = Backend.start(0, content);
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, backend.baseUrl());
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(NetworkUtils.BASE_URL_PROPERTY);
    }

    private static boolean has(List<Object> items, Class<?> type) {
        return items.stream().anyMatch(type::isInstance);
    }

    /** Runs the main looper until the home list's items pass the check, or fails after 10 s. */
    private static List<Object> awaitItems(DashboardActivity activity, Predicate<List<Object>> check) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.dashRecyclerView);
        long end = System.currentTimeMillis() + 10_000;
        List<Object> items = null;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            items = ((DashboardRecyclerAdapter) list.getAdapter()).items;
            if (check.test(items)) return items;
            Thread.sleep(20);
        }
        throw new AssertionError("home sections did not arrive: " + items);
    }

    @Test
    public void launcherShowsTheHomeSectionsFromTheServer() throws Exception {
        DashboardActivity activity = launch(new File("stubs/backend/sample"));

        List<Object> items = awaitItems(activity, i -> has(i, AppBannerData.class) && has(i, DailyQuizQuizItem.class)
                && has(i, DoubtItemViewType.class) && has(i, FeedBlogItem.class));

        assertTrue(((AppBannerData) items.stream().filter(AppBannerData.class::isInstance).findFirst().get()).getData().size() >= 2);
        assertTrue(items.stream().filter(FeedBlogItem.class::isInstance).count() >= 2);
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("GET /api/v1/doubts")));
    }

    @Test
    public void serverAnswering404LeavesTheEmptyScreenWithoutItsLoader() throws Exception {
        DashboardActivity activity = launch(empty.getRoot());

        awaitItems(activity, i -> backend.requests().stream().anyMatch(r -> r.startsWith("GET /api/v1/dashboard ")));
        ShadowLooper.idleMainLooper();
        List<Object> items = awaitItems(activity, i -> activity.findViewById(R.id.dash_progress_bar).getVisibility() == View.GONE);

        assertFalse(has(items, AppBannerData.class));
        assertFalse(has(items, FeedBlogItem.class));
        assertFalse(activity.isFinishing());
    }
}
