/*
 * Robolectric tests for the paged test list of a test-series section screen. setUp writes the
 * series with one section and one subsection. writePage writes single pages under PAGES, and start
 * opens TestSeriesSectionsActivity for series ts1. The tests check that scrolling fetches the next
 * page with a skip offset and that a BookmarkTest event and onPaymentSuccess change row badges.
 * They also check that the error state's retry recovers once a first page exists.
 */
package com.dornerio.tbapp.android.testSeriesSections;

import static com.dornerio.tbapp.Screens.layout;
import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity;
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.sections.SectionFragment;
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.BookmarkTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SectionFragmentTest {

    /**
     * This is the request-key prefix for the subsection's pages. A page number and ".json" are
     * appended to name each sample, and substring(4) drops "GET/" to rebuild the logged request
     * line.
     */
    private static final String PAGES = "GET/api/v2/test-series/ts1/sections/sec1/subsections/sub1/pages/";

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void writeContent() throws IOException {
        // canAccess false is the reason test rows start out showing the locked badge.
        backend.write("GET/api/v2/test-series/ts1/sections.json", "{\"data\":{\"details\":{\"id\":\"ts1\",\"name\":\"Mocks\","
                + "\"isFree\":false,\"canPurchaseThrough\":\"TBPass\"},\"studentStats\":{\"accessDetails\":{\"canAccess\":false}},"
                + "\"sections\":[{\"id\":\"sec1\",\"name\":\"Full Tests\",\"subsections\":[{\"id\":\"sub1\",\"name\":\"Tier I\",\"selected\":true}]}]}}");
    }

    /** A page of tests t<from>..t<to> of 25 in all. */
    private void writePage(int page, int from, int to) throws IOException {
        StringBuilder tests = new StringBuilder();
        // Both bounds are inclusive, so writePage(1, 21, 25) writes five tests. A comma goes
        // before every test except the first.
        for (int i = from; i <= to; i++) {
            if (tests.length() > 0) tests.append(',');
            tests.append("{\"id\":\"t").append(i).append("\",\"title\":\"Mock ").append(i)
                    .append("\",\"questionCount\":100,\"duration\":60}");
        }
        // Every page reports the same total of 25, whatever number of tests it holds.
        backend.write(PAGES + page + ".json", "{\"data\":{\"tests\":[" + tests + "],\"total\":25}}");
    }

    private TestSeriesSectionsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestSeriesSectionsActivity.class)
                .putExtra("testSeriesId", "ts1");
        return Robolectric.buildActivity(TestSeriesSectionsActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // A height of 20000 leaves room for all 27 rows, so positions up to 26 have view holders.
        layout(list, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        writePage(0, 1, 20);
        writePage(1, 21, 25);
        TestSeriesSectionsActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.test_series_section_rv);
        // a heading, the Section row, then the tests
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        layout(list, 1000, 1500);

        // Scrolls far past the last row so the list reaches its end.
        list.scrollBy(0, 100_000);
        // 2 + 25 = 27 once page 1 adds tests 21 to 25.
        waitFor(() -> list.getAdapter().getItemCount() == 27);
        // The latest request has to be for page 1, skipping the 20 tests already loaded.
        assertTrue(backend.requests().get(backend.requests().size() - 1).startsWith("GET /" + PAGES.substring(4) + "1?skip=20&"));
        // Mock 25 is the last test, at position 2 + 24 = 26.
        assertEquals("Mock 25", ((TextView) row(list, 26).findViewById(R.id.row_title_tv)).getText().toString());
    }

    @Test
    public void aBookmarkEventAndAPaymentUpdateTheTestRows() throws Exception {
        writePage(0, 1, 20);
        TestSeriesSectionsActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.test_series_section_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        // Position 4 holds the third test, t3 (2 + index 2), which is the same test and position
        // the bookmark event names.
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.test_saved_tv).getVisibility());
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.test_locked_tv).getVisibility());

        EventBus.getDefault().post(new BookmarkTest("t3", 4, true));
        // Event delivery and the row update are flushed on the main looper before the row is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.test_saved_tv).getVisibility());

        ((SectionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onPaymentSuccess();
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.test_locked_tv).getVisibility());
    }

    @Test
    public void aServerErrorShowsTheErrorStateAndRetryLoadsTheFirstPage() throws Exception {
        // No page sample is written yet, so the first page request fails and the error container
        // appears.
        TestSeriesSectionsActivity activity = start();
        View error = activity.findViewById(R.id.empty_state_error_container);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // with no rows loaded, a bookmark event finds nothing to update and fails nowhere
        EventBus.getDefault().post(new BookmarkTest("t3", 4, true));
        assertTrue(ShadowLog.getLogsForTag("Event").isEmpty());

        // The page is written only now, so the retry is what loads it.
        writePage(0, 1, 20);
        error.findViewById(R.id.retry).performClick();
        RecyclerView list = activity.findViewById(R.id.test_series_section_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 22);
        assertEquals(View.GONE, error.getVisibility());
    }
}
