/*
 * Checks two behaviours of a DashboardRecyclerAdapter built directly on a created home screen:
 * which layout plan from remote config it follows for the user's pass state, and that a course row
 * rebound to another course counts down to that course's class. The plan test swaps the plans into
 * FirebaseRemoteConfig's defaults, and each plan has one distinguishing section, so the items
 * alone show which plan was applied.
 */
package com.dornerio.tbapp.android.home.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.analytics.AnalyticsManager;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.android.dashboard.home.cards.events.DashboardCardEvent;
import com.dornerio.tbapp.android.home.dashboard.viewmodel.DashboardViewModel;
import com.dornerio.tbapp.base.viewmodel.SharedViewModel;
import com.dornerio.caapp.TBApplication;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.doubt.ui.DoubtCtaItem;
import com.dornerio.tbapp.items.QuickBarItem;
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData;
import com.dornerio.tbapp.models.courses.allcourses.LiveVideo;
import com.dornerio.tbapp.models.dashboard.CANewsLaunchCard;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DashboardRecyclerAdapterTest {

    /** Each plan lays out one section of its own, so the section shown tells the plan picked. */
    private static final String PLANS = "[{\"type\":\"default\",\"components\":[{\"component\":\"doubts\"}]},"
            + "{\"type\":\"testbook_pass\",\"components\":[{\"component\":\"ca news cards\"}]},"
            + "{\"type\":\"testbook_pass_expired\",\"components\":[{\"component\":\"my courses\"}]},"
            + "{\"type\":\"testbook_pass_and_select\",\"components\":[{\"component\":\"quick bar\"}]}]";

    /**
     * Item classes that mark the plans' sections, in the order doubts, CA news cards, my courses
     * and quick bar.
     */
    private static final Class<?>[] MARKERS = {DoubtCtaItem.class, CANewsLaunchCard.class, EnrolledClassData.class, QuickBarItem.class};

    /** Lays the list out again; true when of the plans' sections only the one of this type shows. */
    private static boolean shows(DashboardRecyclerAdapter adapter, Class<?> type) {
        adapter.onCardEvent(new DashboardCardEvent("plan"));
        for (Class<?> marker : MARKERS) {
            // Fails as soon as a marker's presence differs from whether it is the expected one, so
            // a section left over from another plan fails as well.
            if (adapter.items.stream().anyMatch(marker::isInstance) != (marker == type)) return false;
        }
        return true;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void passStatusPicksTheLayoutPlan() throws Exception {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).create().get();
        AnalyticsManager.getInstance();
        // The defaults map is private, so it is reached by reflection and changed in place; put
        // returns the previous value, which the finally block puts back so later tests see the
        // original config.
        Field field = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        field.setAccessible(true);
        Map<String, String> config = (Map<String, String>) field.get(FirebaseRemoteConfig.getInstance());
        String sequence = config.put("dashboard_component_sequence", PLANS);
        try {
            DashboardRecyclerAdapter adapter = new DashboardRecyclerAdapter(activity, new DashboardViewModel(),
                    new SharedViewModel(TBApplication.getInstance()), activity.getSupportFragmentManager(), activity.getLifecycle(), false);
            adapter.resetSections();
            // Doubts and one enrolled course are set so that each plan's section has something to
            // show.
            adapter.setDoubts(new ArrayList<>());
            adapter.setMyCourses(Collections.singletonList(new EnrolledClassData()), activity);

            // Order matters because the prefs flags are never cleared between steps: with no pass
            // state the default plan shows doubts, an expired pass picks my courses, an active
            // pass wins even with the expired flag still set, and setPassStatus(true) on top picks
            // the quick bar.
            assertTrue(shows(adapter, DoubtCtaItem.class));
            UserPrefs.setPassExpired(true);
            assertTrue(shows(adapter, EnrolledClassData.class));
            UserPrefs.setPassActive(true);
            assertTrue(shows(adapter, CANewsLaunchCard.class));
            adapter.setPassStatus(true);
            assertTrue(shows(adapter, QuickBarItem.class));
        } finally {
            config.put("dashboard_component_sequence", sequence);
        }
    }

    @Test
    public void aCourseRowReboundToAnotherNearClassCountsDownToThatClass() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).create().get();
        DashboardRecyclerAdapter adapter = new DashboardRecyclerAdapter(activity, new DashboardViewModel(),
                new SharedViewModel(TBApplication.getInstance()), activity.getSupportFragmentManager(), activity.getLifecycle(), false);
        adapter.items.clear();
        // Two course rows whose classes start 600 s and 150 s from now.
        adapter.items.addAll(List.of(courseWithClassIn(600), courseWithClassIn(150)));
        // Only one holder is made, of the first row's view type, and it is bound to both rows in
        // turn.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));

        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // After one simulated second the countdown must follow the second binding: 150 s less 1 s
        // is 149 s, which reads as 02 minutes, whereas the first row's 600 s would read as 10; the
        // 18-character prefix compares only up to the minutes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Next class in 02 m", ((TextView) holder.itemView.findViewById(R.id.subtitle)).getText().toString().substring(0, 18));
    }

    private static com.dornerio.tbapp.models.courses.allcourses.Class courseWithClassIn(int seconds) {
        // The literal 'Z' with a GMT zone writes the start as a UTC time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Multiplying by 1000L keeps the arithmetic in long.
        String start = format.format(new Date(System.currentTimeMillis() + seconds * 1000L));
        return new com.dornerio.tbapp.models.courses.allcourses.Class("c", "Course", new LiveVideo("v", start, null, 0), null, null);
    }
}
