/*
 * Exercises Common's static helpers from a started DashboardActivity: the question-flag dialog,
 * error display, server date parsing, and the bookmark-unsave, language-change and app-update
 * dialogs. Dialogs are driven by clicking their views. Outcomes are read from toasts, dialog
 * state, preferences and the requests the backend rule recorded. Only the report endpoint is given
 * an answer up front; the other posts are checked as sent.
 */
package com.dornerio.tbapp.general;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.base.language.LanguagePrefs;
import com.dornerio.tbapp.libs.ResultCallback;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.prefs.BlogBookmarkPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Set;


@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private Activity activity;

    @Before
    public void start() throws Exception {
        backend.write("POST/api/v1/questions/report.json", "{\"success\":true,\"message\":\"Reported\"}");
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @Test
    public void flagDialogNeedsTwentyCharactersThenReportsToTheServer() throws Exception {
        // A one-element array lets the anonymous callback store the value it receives, which a
        // captured local variable could not.
        @SuppressWarnings("unchecked")
        HashMap<String, ?>[] result = new HashMap[1];
        Dialog dialog = Common.showFlagDialog(activity, "q42", false, "Test", new ResultCallback<HashMap<String, ?>, Boolean>(null, false) {
            @Override
            public void onResult(HashMap<String, ?> value) {
                result[0] = value;
            }
        }, "t7", "TestInterface", "Test");
        // Clicking the two containers chooses the types Formatting issue and other, in that order,
        // as the result's types list later shows.
        dialog.findViewById(R.id.container_format_issue).performClick();
        dialog.findViewById(R.id.container_other).performClick();
        EditText text = dialog.findViewById(R.id.other_edit_text);

        // This text is 19 characters, eight letters, a space and ten letters, one short of 20, so
        // submit shows the tell-us-more toast, keeps the dialog open and never calls back.
        text.setText("nineteen characters");
        dialog.findViewById(R.id.buttin_submit_flag_incorrect).performClick();
        // Idling the main looper runs pending main-thread work before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.tell_us_more_about_the_issue), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(result[0]);

        // Three exclamation marks make exactly 20, which is enough: the dialog closes and the
        // callback gets the types and the text as value.
        text.setText("twenty characters!!!");
        dialog.findViewById(R.id.buttin_submit_flag_incorrect).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Formatting issue", "other"), result[0].get("types"));
        assertEquals("twenty characters!!!", result[0].get("value"));
        // The thank-you toast follows the server's answer, so it is awaited rather than read at
        // once.
        waitFor(() -> activity.getString(R.string.thank_you_we_r_working).equals(ShadowToast.getTextOfLatestToast()));
        String request = backend.posted().get(0);
        // Only the start of the body is pinned: qid, testId, types and text, in that order; later
        // fields are not checked.
        assertTrue(request, request.startsWith("POST /api/v1/questions/report {\"qid\":\"q42\",\"testId\":\"t7\","
                + "\"types\":[\"Formatting issue\",\"other\"],\"text\":\"twenty characters!!!\""));
    }

    @Test
    public void flagDialogWithNothingChosenStaysOpen() {
        // With no type chosen and no callback, submit keeps the dialog open with the same toast
        // and posts nothing.
        Dialog dialog = Common.showFlagDialog(activity, "q42", false, "Test", null, "t7", "TestInterface", "Test");
        dialog.findViewById(R.id.buttin_submit_flag_incorrect).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.tell_us_more_about_the_issue), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.posted().isEmpty());
    }

    @Test
    public void showErrorFallsBackToTheServerErrorText() {
        Common.showError(activity, "");
        ShadowLooper.idleMainLooper();
        // the snackbar's text view is found in the activity's content
        assertTrue(activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // Given the application context and a null message, the error becomes a toast carrying the
        // server-error string.
        Common.showError(activity.getApplicationContext(), null);
        assertEquals(activity.getString(R.string.server_error_occurred), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parseDateReadsTheServersFormats() {
        // 90_000 ms is 1 min 30 s after the epoch, and the .250 fraction adds 250 ms, so UTC forms
        // both with and without milliseconds parse.
        assertEquals(90_000L, Common.parseDate("1970-01-01T00:01:30Z").getTime());
        assertEquals(90_250L, Common.parseDate("1970-01-01T00:01:30.250Z").getTime());
        // The year-one timestamp comes back as the epoch, while text that is not a timestamp gives
        // null.
        assertEquals(0L, Common.parseDate("0001-01-01T00:00:00Z").getTime());
        assertNull(Common.parseDate("yesterday"));
        assertNull(Common.parseDate(""));
        // secondsBetween takes the later date first: 3:00 minus 1:30 is 90 seconds.
        assertEquals(90, Common.secondsBetween(Common.parseDate("1970-01-01T00:03:00Z"), Common.parseDate("1970-01-01T00:01:30Z")));
    }

    private String awaitRequest() {
        // The post may arrive after the click returns, so the first one is awaited before it is
        // read.
        waitFor(() -> !backend.posted().isEmpty());
        return backend.posted().get(0);
    }

    @Test
    public void unsavingABookmarkedPostTellsTheServer() throws Exception {
        // The id is already in the bookmark prefs, and both the post and the icon start saved, so
        // yes has a bookmark to remove.
        activity.getSharedPreferences("blog_bookmarks", Context.MODE_PRIVATE).edit().putStringSet("ids", Set.of("b1")).commit();
        BlogPost post = new BlogPost();
        post.id = "b1";
        post.title = "Syllabus changes";
        post.saved = true;
        ImageView icon = new ImageView(activity);
        icon.setSelected(true);
        Common.showUnsaveDialog(activity, "Home", post, new BlogBookmarkPrefs(activity), icon, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();

        assertFalse(post.saved);
        assertFalse(icon.isSelected());
        assertEquals(activity.getString(R.string.article_removed), ShadowToast.getTextOfLatestToast());
        String request = awaitRequest();
        assertTrue(request, request.startsWith("POST /api/v1/blog/bookmarks "));
        assertTrue(request, request.contains("\"ids\":[\"b1\"],\"saved\":false"));
    }

    @Test
    public void choosingALanguageSetsTheAppLanguageAndUpdatesTheProfile() throws Exception {
        Common.showLanguageChangeDialog(activity, "Yes", "No", false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing yes sets the app language to Hindi and closes the dialog, then posts the
        // language to the student profile.
        dialog.findViewById(R.id.button_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hindi", LanguagePrefs.getAppLanguage());
        String request = awaitRequest();
        assertTrue(request, request.startsWith("POST /api/v1/students/me {\"language\":"));
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() {
        // Status -1 with a message gives the forced form of the update dialog: no dismiss button,
        // and back does not close it.
        activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit()
                .putInt("app_update_status", -1).putString("app_update_message", "Update now").commit();
        Common.showUpdateDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.button_no).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
