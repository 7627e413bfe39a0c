/*
 * Robolectric tests for the two release-plan dialogs, both reading canned responses written in
 * setUp. CourseReleasePlanDialog is checked for its exam list and for the highlighted row. It is
 * also checked for reusing a shared DataHolder when it opens a second time.
 * ProductReleasePlanDialog is checked for the request it builds from the given tests and for
 * categories that expand on a tap. awaitList serves both tests: it waits for an adapter, then
 * forces a layout so rows can be looked up.
 */
package com.dornerio.tbapp.android.release_plan;

import static com.dornerio.tbapp.Screens.layout;
import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.common.data.DataHolder;
import com.dornerio.tbapp.models.misc.Test;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReleasePlanDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();
    private AppCompatActivity activity;

    @Before
    public void setUp() throws IOException {
        // The second exam shares its id with the course in this path, and the first test expects
        // that row, at position 1, to be the selected one.
        backend.write("GET/api/v1/courses/ssc-course/release-plan.json", "{\"success\":true,\"data\":{\"title\":\"SSC plan\","
                + "\"exams\":[{\"id\":\"ssc-chsl\",\"name\":\"CHSL\",\"releaseDate\":\"20 Jan\",\"testCount\":15},"
                + "{\"id\":\"ssc-course\",\"name\":\"CGL\",\"releaseDate\":\"05 Jan\",\"testCount\":20}]}}");
        // Two categories with one item each. The second test opens "Sectional" at position 1 and
        // expects its item as "name - releaseDate".
        backend.write("GET/api/v1/tests/release-plan.json", "{\"success\":true,\"data\":{\"title\":\"Plan\",\"categories\":["
                + "{\"name\":\"Full Tests\",\"items\":[{\"name\":\"Full Test 1\",\"releaseDate\":\"10 Jan\"}]},"
                + "{\"name\":\"Sectional\",\"items\":[{\"name\":\"Maths 1\",\"releaseDate\":\"12 Jan\"}]}]}}");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @org.junit.Test
    public void courseDialogListsTheSelectedCoursesExamsAndKeepsThemInTheDataHolder() {
        DataHolder dataHolder = new DataHolder();
        CourseReleasePlanDialog dialog = CourseReleasePlanDialog.newInstance(dataHolder);
        dialog.show(activity.getSupportFragmentManager(), "plan");
        // show() only schedules the transaction, and running it creates the dialog so getDialog()
        // is non-null.
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView exams = awaitList(dialog.getDialog().findViewById(R.id.exams));

        assertEquals("SSC plan", ((TextView) dialog.getDialog().findViewById(R.id.toolbar_title_tv)).getText().toString());
        assertEquals(2, exams.getAdapter().getItemCount());
        assertFalse(exams.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertTrue("the user's course stands out", exams.findViewHolderForAdapterPosition(1).itemView.isSelected());

        dialog.dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();
        // This dialog uses the same DataHolder. The request count is still 1 afterwards, which
        // shows the plan came from the holder instead of a second fetch.
        CourseReleasePlanDialog again = CourseReleasePlanDialog.newInstance(dataHolder);
        again.show(activity.getSupportFragmentManager(), "plan");
        activity.getSupportFragmentManager().executePendingTransactions();
        awaitList(again.getDialog().findViewById(R.id.exams));
        assertEquals("fetched once", 1, backend.requests().size());
    }

    @org.junit.Test
    public void productDialogForTestsListsCategoriesThatOpenOnATap() {
        Test test = new Test();
        test.id = "ft-1";
        ArrayList<Test> tests = new ArrayList<>();
        tests.add(test);
        // Only the tests list is given, and the request is expected to carry their ids as
        // ids=ft-1.
        ProductReleasePlanDialog dialog = ProductReleasePlanDialog.newInstance(null, tests, null);
        dialog.show(activity.getSupportFragmentManager(), "plan");
        activity.getSupportFragmentManager().executePendingTransactions();
        RecyclerView categories = awaitList(dialog.getDialog().findViewById(R.id.exams));

        assertTrue(backend.requests().get(0).startsWith("GET /api/v1/tests/release-plan?ids=ft-1 "));
        assertEquals(2, categories.getAdapter().getItemCount());
        View details = categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.release_plan_details);
        assertEquals(View.GONE, details.getVisibility());
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click's change is applied through the main looper, so the looper runs before the row
        // is read again.
        ShadowLooper.idleMainLooper();
        details = categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.release_plan_details);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("Maths 1 - 12 Jan", ((TextView) details).getText().toString());
    }

    /**
     * Rows only get view holders after a measure and layout, so without layout()
     * findViewHolderForAdapterPosition returns null. The 1080 by 1920 size leaves room for the few
     * rows used here.
     */
    private static RecyclerView awaitList(RecyclerView list) {
        waitFor(() -> list.getAdapter() != null);
        layout(list, 1080, 1920);
        return list;
    }
}
