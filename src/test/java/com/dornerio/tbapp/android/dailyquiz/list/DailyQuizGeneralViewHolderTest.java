/*
 * Builds a minimal view tree that holds only the two ids the holder looks up, then binds counts of
 * 3 and 10. The test checks the attempted-count text and that tapping the container passes the
 * holder's root view to the click callback.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerio.tbapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyQuizGeneralViewHolderTest {

    @Test
    public void bindShowsTheCountsAndTheContainerOpensTheList() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout root = new LinearLayout(context);
        TextView count = new TextView(context);
        count.setId(R.id.quiz_attempted_count);
        LinearLayout container = new LinearLayout(context);
        container.setId(R.id.quiz_progress_container);
        root.addView(count);
        root.addView(container);

        DailyQuizGeneralViewHolder holder = new DailyQuizGeneralViewHolder(root);
        View[] opened = new View[1];
        // The callback is expected to receive the root view rather than the container that was
        // tapped.
        holder.bind(3, 10, view -> opened[0] = view);
        assertEquals("3 of 10 quizzes attempted", count.getText().toString());

        container.performClick();
        assertSame(root, opened[0]);
    }
}
