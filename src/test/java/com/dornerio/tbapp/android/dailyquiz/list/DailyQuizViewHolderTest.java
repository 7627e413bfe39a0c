/*
 * Binds one daily-quiz list row under Robolectric and checks how its expiry line reads for quizzes
 * ending at chosen offsets from now. The expected texts show hours rounded up below a day, days
 * rounded up below a week, and the line hidden beyond that.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DailyQuizViewHolderTest {

    /** The expiry line of a quiz available for that many more minutes. */
    private static DailyQuizViewHolder bindExpiringIn(long minutes) {
        Context context = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(context).inflate(R.layout.list_item_daily_quiz, new FrameLayout(context), false);
        DailyQuizViewHolder holder = new DailyQuizViewHolder(row);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // The pattern has no zone marker, so the formatter's zone decides which wall-clock time is
        // written; it is fixed to UTC rather than left to the machine default.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Test quiz = new Test();
        quiz.title = "Time and Work";
        // minutes is a long, so the product is computed in long arithmetic.
        quiz.availTill = format.format(new Date(System.currentTimeMillis() + minutes * 60_000));
        holder.bind(new DailyQuizQuizItem(null, quiz), test -> { }, false, false);
        return holder;
    }

    @org.junit.Test
    public void expiryShowsHoursWithinADayAndDaysWithinAWeek() {
        // 210 minutes is 3.5 hours and is expected as 4 hours, so a partial hour counts as a whole
        // one; even zero minutes left reads as 1 hour.
        assertEquals("Expires in 4 hours", bindExpiringIn(3 * 60 + 30).expiry.getText().toString());
        assertEquals("Expires in 1 hour", bindExpiringIn(0).expiry.getText().toString());
        // 50 h 30 min, a little over two days, is expected to read as 3 days, while 8 days is past
        // the shown range.
        assertEquals("Expires in 3 days", bindExpiringIn(50 * 60 + 30).expiry.getText().toString());
        assertEquals(View.VISIBLE, bindExpiringIn(50 * 60).expiry.getVisibility());
        assertEquals(View.GONE, bindExpiringIn(8 * 24 * 60).expiry.getVisibility());
    }
}
