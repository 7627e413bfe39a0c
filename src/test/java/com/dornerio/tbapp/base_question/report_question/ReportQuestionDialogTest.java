/*
 * Robolectric tests for ReportQuestionDialog over a DashboardActivity. show() opens the dialog
 * through showDialogWithModule for question q42 and finds it again by tag. click() taps a view and
 * runs the looper so selection changes and dialog transactions apply before the next check. One
 * test walks through the validation toasts to a successful POST whose body lists the chosen issues
 * and the module details. The other shows that a failed POST keeps the dialog open.
 */
package com.dornerio.tbapp.base_question.report_question;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.DashboardActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ReportQuestionDialogTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private DashboardActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    private ReportQuestionDialog show() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // These arguments reappear in the posted body: q42 as qid, TestInterface as source, en as
        // lang, t7 as moduleId and Test as moduleType.
        ReportQuestionDialog.showDialogWithModule(fragmentManager, "q42", false, "TestInterface", "en", "t7", "Test");
        // Runs the pending show transaction so the fragment can be found by its tag.
        ShadowLooper.idleMainLooper();
        return (ReportQuestionDialog) fragmentManager.findFragmentByTag("ReportQuestionDialog");
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void submitSendsTheReportAndCloses() throws Exception {
        backend.write("POST/api/v1/questions/report.json", "{\"success\":true}");
        ReportQuestionDialog dialog = show();
        View root = dialog.requireView();
        // a test shows no answer, so its answer and solution cannot be reported
        assertEquals(View.GONE, root.findViewById(R.id.container_wrong_answer).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.container_no_solution).getVisibility());
        EditText other = root.findViewById(R.id.other_edit_text);
        assertEquals(View.GONE, other.getVisibility());

        click(root, R.id.container_wrong_ques);
        click(root, R.id.container_other);
        // Choosing "other" reveals a free-text field, which has to be filled before submitting.
        assertTrue(root.findViewById(R.id.container_other).isSelected());
        assertEquals(View.VISIBLE, other.getVisibility());
        click(root, R.id.buttin_submit_flag_incorrect);
        // With "other" selected and its text empty, submit only shows a toast and sends nothing.
        assertEquals(activity.getString(R.string.tell_us_more_about_the_issue), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.posted().isEmpty());

        other.setText("The options repeat");
        click(root, R.id.buttin_submit_flag_incorrect);
        // The POST completes off the main thread, so the test waits for the success toast.
        waitFor(() -> activity.getString(R.string.thank_you_we_r_working).equals(ShadowToast.getTextOfLatestToast()));
        // Lets the dismissal take effect before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ReportQuestionDialog"));
        // types lists the chosen issues in the order they were tapped.
        assertEquals("POST /api/v1/questions/report {\"qid\":\"q42\",\"types\":[\"Wrong question\",\"other\"],"
                + "\"text\":\"The options repeat\",\"lang\":\"en\",\"source\":\"TestInterface\",\"moduleId\":\"t7\","
                + "\"moduleType\":\"Test\"}", backend.posted().get(0));
    }

    @Test
    public void serverErrorKeepsTheDialogOpen() throws Exception {
        ReportQuestionDialog dialog = show();
        View root = dialog.requireView();
        // Nothing is selected yet, so submit asks for an issue instead of posting.
        click(root, R.id.buttin_submit_flag_incorrect);
        assertEquals(activity.getString(R.string.select_an_issue), ShadowToast.getTextOfLatestToast());

        click(root, R.id.container_format_issue);
        // No POST response is written in this test, so the request fails and the server-error
        // toast appears.
        click(root, R.id.buttin_submit_flag_incorrect);
        waitFor(() -> activity.getString(R.string.server_error_occurred).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isAdded());
        assertFalse(dialog.isRemoving());
        // Exactly one request went out, because the first, empty submit posted nothing.
        assertEquals(1, backend.posted().size());
    }
}
