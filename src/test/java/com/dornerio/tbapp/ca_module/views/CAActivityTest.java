/*
 * Runs the current-affairs screen against the local backend rule. Two sample days of cards are
 * copied onto today's and yesterday's dates, so the screen's date-based requests find content on
 * whatever day the test runs. The test then reads the first fragment's adapter and waits for each
 * load to settle on a known card count. It moves a day back, forward again and refreshes, checking
 * which day's cards appear and which requests were sent.
 */
package com.dornerio.tbapp.ca_module.views;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.ca_module.model.QuestionCard;
import com.dornerio.tbapp.models.currentAffair.NewsCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;


@RunWith(RobolectricTestRunner.class)
public class CAActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The sample cards of a sample day, served as the cards of daysAgo days before today. */
    private String serve(String sampleDay, int daysAgo) throws IOException {
        Calendar calendar = Calendar.getInstance();
        // Moving the calendar back daysAgo days gives the date to serve; with 1 it is yesterday,
        // and DAY_OF_YEAR arithmetic rolls across month and year ends.
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        String body = BackendRule.sample("GET/api/v2/current-affairs/" + sampleDay + "/notes.json");
        // The sample body names its own day, so every occurrence is replaced with the served date;
        // the cards' getServesOn values then equal the returned date that the assertions compare
        // against.
        backend.write("GET/api/v2/current-affairs/" + date + "/notes.json", body.replace(sampleDay, date));
        return date;
    }

    @Test
    public void showsTheDaysCardsWithTheQuizCardAndLoadsTheNextDay() throws Exception {
        String today = serve("2026-12-11", 0);
        String yesterday = serve("2026-12-10", 1);
        CAActivity activity = Robolectric.buildActivity(CAActivity.class).setup().get();
        NewsCardsFragment fragment = (NewsCardsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Loading is asynchronous, so the count is awaited: 7 is the six news cards plus the quiz
        // card.
        waitFor(() -> fragment.adapter.getCount() == 7);

        // six cards of today, with the quiz card after the fifth (remote config default 5)
        assertEquals(today, ((NewsCard) fragment.adapter.getItem(0)).getServesOn());
        assertTrue(fragment.adapter.getItem(5) instanceof QuestionCard);
        assertEquals("RBI keeps the repo rate at 6.5%", ((TextView) activity.findViewById(R.id.news_card_title)).getText().toString());
        assertEquals("Today", ((TextView) activity.findViewById(R.id.date_text)).getText().toString());
        // every card is translated, so no notice says a translation is missing
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.previous_day_button).performClick();
        // Yesterday's sample yields 4 items, so reaching that count marks the end of the
        // previous-day load.
        waitFor(() -> fragment.adapter.getCount() == 4);
        assertEquals(yesterday, ((NewsCard) fragment.adapter.getItem(0)).getServesOn());
        assertTrue(activity.findViewById(R.id.next_day_button).isEnabled());

        // the day shown again gets its quiz card again
        activity.findViewById(R.id.next_day_button).performClick();
        waitFor(() -> fragment.adapter.getCount() == 7);
        assertEquals(today, ((NewsCard) fragment.adapter.getItem(0)).getServesOn());
        assertTrue(fragment.adapter.getItem(5) instanceof QuestionCard);
        // Requests are recorded with their query, here language=en, although the content was
        // written under the .json key.
        assertTrue(backend.requested("GET /api/v2/current-affairs/" + yesterday + "/notes?language=en"));

        // pulling to refresh loads the shown day again
        int requests = backend.requests().size();
        fragment.onRefresh();
        // The count is already 7 before the refresh, so the wait also needs exactly one new
        // request; that request, at index requests, must be for today.
        waitFor(() -> backend.requests().size() == requests + 1 && fragment.adapter.getCount() == 7);
        assertTrue(backend.requests().get(requests).startsWith("GET /api/v2/current-affairs/" + today + "/notes"));
    }
}
