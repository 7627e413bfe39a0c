/*
 * Drives the looping banner carousel with banners fetched from the sample backend. The tests check
 * the page count, the countdown text, the two kinds of tap target (a plain deeplink and a Branch
 * link), and the position callback as the pager wraps around. A second test binds two hand-built
 * timed banners and checks that their countdowns freeze once the hosting activity is destroyed.
 */
package com.dornerio.tbapp.android.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.tbapp.BackendRule;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.router.RouterActivity;
import com.dornerio.tbapp.models.misc.AppBanner;
import com.dornerio.tbapp.models.misc.AppBannerData;
import com.dornerio.tbapp.repo.repositories.DashboardRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoopingBannerViewHolderTest {

    @Rule
    public BackendRule backend = new BackendRule(BackendRule.SAMPLE);

    @Test
    public void showsTheSampleBannersStepsThroughThemAndATapOpensTheDeeplink() throws Exception {
        // getBanners is a suspend function, so it is called through runBlocking, which passes the
        // continuation Java has to supply explicitly.
        AppBannerData banners = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> new DashboardRepository().getBanners(continuation));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        LoopingBannerViewHolder holder = LoopingBannerViewHolder.Companion.create(
                LayoutInflater.from(activity), parent, activity.getLifecycle());
        // The holder's view is attached under a parent that is the activity's content, so the
        // pager is laid out and creates its pages.
        parent.addView(holder.itemView);
        List<String> steps = new ArrayList<>();
        // Each callback is recorded as "position/loopCount", which gives the order of steps
        // checked at the end.
        holder.bind(banners, (position, loopCount) -> {
            steps.add(position + "/" + loopCount);
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();

        LoopingViewPager pager = holder.getBinding().viewpager;
        assertEquals(3, pager.getIndicatorCount());
        // Three banners but five adapter pages: the looping adapter keeps an extra page at each
        // end to wrap around.
        assertEquals(5, pager.getAdapter().getCount());
        View first = currentPage(pager);
        TextView timerText = first.findViewById(R.id.timer_text_tv);
        assertEquals(View.VISIBLE, first.findViewById(R.id.timer_container_ll).getVisibility());
        assertEquals("Offer ends in", timerText.getText().toString());

        // Tapping a plain deeplink banner starts an ACTION_VIEW intent that forces a new Branch
        // session, and it logs a PromoBannerClick analytics event.
        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://app.example/tests", opened.getDataString());
        assertTrue(opened.getBooleanExtra("branch_force_new_session", false));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith("PromoBannerClick ")));

        // Stepping on to the second banner, a Branch link, and on past the last to the first again.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        currentPage(pager).performClick();
        Intent routed = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("https://tbapp.app.link/current-affairs", routed.getStringExtra("branch"));
        // Adapter item 3 is the third banner, and item 4 is the wrap copy of the first. So items
        // 1, 2, 3 and 4 report positions 0, 1, 2 and 0, while the second number rises by one with
        // each step, giving 0/0, 1/1, 2/2 and 0/3.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("0/0", "1/1", "2/2", "0/3"), steps);
    }

    @Test
    public void everyBannerCountdownStopsWhenTheScreenIsDestroyed() {
        AppBannerData banners = new AppBannerData(new ArrayList<>(List.of(
                new AppBanner("a", null, "A", "a", null, null, null, true, "2020-01-01T00:00:00", "2099-01-01T00:00:00", "Ends in", null, null),
                new AppBanner("b", null, "B", "b", null, null, null, true, "2020-01-01T00:00:00", "2099-01-01T00:00:00", "Ends in", null, null))),
                "2026-12-14T09:00:00");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FrameLayout parent = new FrameLayout(controller.get());
        controller.get().setContentView(parent);
        LoopingBannerViewHolder holder = LoopingBannerViewHolder.Companion.create(
                LayoutInflater.from(controller.get()), parent, controller.get().getLifecycle());
        parent.addView(holder.itemView);
        holder.bind(banners, (position, loopCount) -> Unit.INSTANCE);
        ShadowLooper.idleMainLooper();

        LoopingViewPager pager = holder.getBinding().viewpager;
        List<String> shown = new ArrayList<>();
        // Reads the timer text of every page the pager has created. An empty text would mean some
        // countdown never started.
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(((TextView) pager.getChildAt(i).findViewById(R.id.timer_tv)).getText().toString());
        }
        assertFalse(shown.contains(""));
        // After the lifecycle reaches destroy, three seconds of looper time pass. Each timer text
        // must be unchanged, which shows that no countdown is still ticking.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertEquals(shown.get(i), ((TextView) pager.getChildAt(i).findViewById(R.id.timer_tv)).getText().toString());
        }
    }

    /**
     * Child index does not give the adapter position, so the page shown is the child whose left
     * edge, less the pager's padding, matches the pager's scroll offset.
     */
    private static View currentPage(LoopingViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getPaddingLeft() == pager.getScrollX()) return child;
        }
        throw new AssertionError("no page at the pager's position");
    }
}
