/*
 * Binds doubt card view holders inside a real DoubtActivity and exercises what taps set off:
 * upvotes that count at once and roll back on failure, opening a doubt and replacing it through a
 * new intent, rebinding a recycled card, and the block and delete dialogs of the options menu. The
 * test registers itself on the default EventBus, so DoubtEvents posted by those dialogs land in
 * events. The backend rule answers each endpoint only with what a test writes, so an endpoint left
 * unwritten fails. Request strings are matched as recorded: method, path with query, then body.
 */
package doubt.viewholder;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base_doubt.events.DoubtEvent;
import com.dornerio.tbapp.doubt.doubt.DoubtActivity;
import com.dornerio.tbapp.doubt.doubt.DoubtFragment;
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle;
import com.dornerio.tbapp.models.viewType.DoubtItemViewType;
import com.dornerio.tbapp.repo.repositories.DoubtsRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import prefs.ScreenUtils;

/** The doubt card, its votes, and the block-user and delete dialogs that its options menu opens. */
@RunWith(RobolectricTestRunner.class)
public class DoubtCardTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private DoubtActivity activity;
    /**
     * Filled in posting order by onEvent; each test instance starts with it empty.
     */
    private final List<DoubtEvent> events = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(DoubtActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        // Unregistering keeps the bus from holding this instance and delivering to it after the
        // test.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 finds subscriber methods by the name onEvent and the event type, so this method
     * must stay public and keep its name.
     */
    public void onEvent(DoubtEvent event) {
        events.add(event);
    }

    private DoubtItemViewHolder bind(DoubtItemViewType item) {
        // The FrameLayout is the parent to inflate against; all three flags are off here, unlike
        // the recycled-card test, which sets the second.
        DoubtItemViewHolder holder = DoubtItemViewHolder.Companion.create(LayoutInflater.from(activity),
                new FrameLayout(activity), activity.getSupportFragmentManager(), false, false, false);
        // A new repository each time, so its calls go to the backend rule.
        holder.bindItem(item, new DoubtsRepository());
        return holder;
    }

    /**
     * Ids d1, a1 and c1 fill the query of whichever endpoint the type picks; five upvotes with
     * upvoted false make one upvote read 6 Upvote.
     */
    private static DoubtItemViewType item(String type) {
        DoubtItemViewType item = new DoubtItemViewType();
        item.setId("d1");
        item.setAnswerId("a1");
        item.setCommentId("c1");
        item.setType(type);
        item.setUpVotes(5);
        item.setUpvoted(false);
        item.setAnswersCount(2);
        item.setCommentsCount(1);
        item.setCanBeDeleted(true);
        item.setCanBeReported(true);
        return item;
    }

    private TextView text(DoubtItemViewHolder holder, int id) {
        return holder.itemView.findViewById(id);
    }

    /** Upvotes this item's card with the server accepting at content ("METHOD/path.json"): it counts at once and sends request. */
    private void upvote(DoubtItemViewType item, String content, String request) throws Exception {
        // The success body is in place before the tap, so the count must still read 6 after the
        // server answers.
        backend.write(content, "{\"success\":true}");
        DoubtItemViewHolder holder = bind(item);
        assertEquals("5 Upvote", text(holder, R.id.upvote_tv).getText().toString());

        holder.itemView.findViewById(R.id.upvote_cl).performClick();
        // The count and the selected icon change on the tap itself, before any response.
        assertEquals("6 Upvote", text(holder, R.id.upvote_tv).getText().toString());
        assertTrue(holder.itemView.findViewById(R.id.upvote_iv).isSelected());
        // request is the recorded line to wait for; its trailing space marks where the path and
        // query end.
        waitFor(() -> backend.requested(request));
        assertEquals("6 Upvote", text(holder, R.id.upvote_tv).getText().toString());
    }

    @Test
    public void upvotingADoubtReachesTheServerAndCountsAtOnce() throws Exception {
        DoubtItemViewType item = item("doubt");
        upvote(item, "POST/api/v2/doubts/upvote.json", "POST /api/v2/doubts/upvote?doubtId=d1 ");
        // The item itself is updated too, not only its views.
        assertTrue(item.getUpvoted());
    }

    @Test
    public void aFailedCommentVoteRollsTheCardBack() throws Exception {
        // Nothing is written for the comment upvote endpoint, so the call fails and the card goes
        // back from 6 to 5.
        DoubtItemViewType comment = item("comment");
        DoubtItemViewHolder holder = bind(comment);

        holder.itemView.findViewById(R.id.upvote_cl).performClick();
        assertEquals("6 Upvote", text(holder, R.id.upvote_tv).getText().toString());
        waitFor(() -> "5 Upvote".equals(text(holder, R.id.upvote_tv).getText().toString()));
        // A comment vote names the doubt, the answer and the comment.
        assertTrue(backend.requested("POST /api/v2/comments/upvote?doubtId=d1&answerId=a1&commentId=c1 "));
        assertFalse(comment.getUpvoted());
        assertEquals("Unable to upvote. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerVoteGoesToTheAnswer() throws Exception {
        // An answer vote names the doubt and the answer, but no comment.
        upvote(item("answers"), "POST/api/v2/answers/upvote.json", "POST /api/v2/answers/upvote?doubtId=d1&answerId=a1 ");
    }

    @Test
    public void tappingADoubtOpensItAndANewIntentReplacesIt() {
        // Tapping the card starts DoubtActivity; that intent then builds a second activity.
        bind(item("doubt")).itemView.findViewById(R.id.doubt_item_cl).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        ActivityController<DoubtActivity> controller = Robolectric.buildActivity(DoubtActivity.class, opened).setup();
        assertEquals("d1", shownDoubtId(controller.get()));

        // A bundle whose doubt id is d2, sent as a new intent to the running activity.
        DoubtBundle other = new DoubtBundle("e1", "d2", "", null, false, null, null, false, false, false, null);
        controller.newIntent(new Intent(activity, DoubtActivity.class).putExtra("doubt_bundle", other));
        ShadowLooper.idleMainLooper();
        // The new doubt replaces the old fragment rather than stacking a second one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals("d2", shownDoubtId(controller.get()));
    }

    private static String shownDoubtId(DoubtActivity doubtActivity) {
        Fragment fragment = doubtActivity.getSupportFragmentManager().findFragmentByTag(DoubtFragment.Companion.getFragmentTag());
        // The shown doubt is read back from the fragment's arguments under doubt_bundle.
        return ((DoubtBundle) fragment.requireArguments().getParcelable("doubt_bundle")).getDoubtId();
    }

    @Test
    public void aRecycledCardShowsOnlyItsNewItem() {
        // Created with the second flag set, unlike bind, and reused for every bind below, as a
        // recycled holder would be.
        DoubtItemViewHolder holder = DoubtItemViewHolder.Companion.create(LayoutInflater.from(activity),
                new FrameLayout(activity), activity.getSupportFragmentManager(), false, true, false);
        DoubtsRepository repo = new DoubtsRepository();
        // my answer, thanked after answering from a test's analysis; it has no doubt tag
        DoubtItemViewType myAnswer = item("my_answer");
        myAnswer.setMyAnswerCount(3);
        // Marks d1 as answered from an analysis, which with a my_answer item shows the thank-you
        // view holding solve more.
        ScreenUtils.INSTANCE.setDoubtAnsweredFromAnalysis(true, "d1");
        holder.bindAnalysisItem("t1", "Mock 1", myAnswer, repo);
        holder.itemView.findViewById(R.id.solve_more_doubt_tv).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // Rebinding the same holder with another item must hide every view the previous bind
        // showed.
        holder.bindAnalysisItem("t1", "Mock 1", item("answer_doubt"), repo);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.doubt_item_container).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.analysis_thank_you_container).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.my_answer_cl).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.other_answers_include).getVisibility());

        // Back on a plain doubt, the actions and the options menu show again.
        holder.bindItem(item("doubt"), repo);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.doubt_actions).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.options_iv).getVisibility());
    }

    /** Opens the card's options menu and picks the item titled [title]. */
    private DialogFragment pickOption(DoubtItemViewHolder holder, String title, String tag) {
        // ShadowPopupMenu holds the menu the options tap opened; its listener is called directly
        // for each item with the matching title.
        holder.itemView.findViewById(R.id.options_iv).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        // The pick commits the dialog in a posted transaction, so the looper runs before the
        // lookup by tag; if no title matched, the assertNotNull fails.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void blockingTheUserOfADoubtPostsTheEventAndCloses() throws Exception {
        // The server accepts the block.
        backend.write("POST/api/v2/doubts/block-user.json", "{\"success\":true}");
        DoubtItemViewType doubt = item("doubt");
        // The user's name shows in the dialog title.
        doubt.setUser(new com.dornerio.tbapp.models.viewType.DoubtUser("u2", "Ravi", null));
        DialogFragment dialog = pickOption(bind(doubt), "Block user", "BlockDoubtUserFragment");
        TextView title = dialog.requireView().findViewById(R.id.title_tv);
        assertTrue(title.getText().toString().startsWith("Block Ravi?"));

        ((Button) dialog.requireView().findViewById(R.id.confirm_button)).performClick();
        // The event is posted only after the server accepted the block; the dialog then closes
        // with a toast.
        waitFor(() -> !events.isEmpty());
        assertEquals("doubt_user_blocked", events.get(0).getAction());
        assertEquals("d1", events.get(0).getDoubt().getDoubtId());
        // A doubt sends its own id as postId, with post type doubt.
        assertTrue(backend.requested("POST /api/v2/doubts/block-user {\"postId\":\"d1\",\"postType\":\"doubt\",\"reason\":\"\"}"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("BlockDoubtUserFragment"));
        assertEquals("User Blocked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedBlockToastsAndKeepsTheDialog() throws Exception {
        // The server answers with success false, so no event is posted and the dialog stays open.
        backend.write("POST/api/v2/doubts/block-user.json", "{\"success\":false}");
        DialogFragment dialog = pickOption(bind(item("answers")), "Block user", "BlockDoubtUserFragment");

        ((Button) dialog.requireView().findViewById(R.id.confirm_button)).performClick();
        waitFor(() -> backend.requested("POST /api/v2/doubts/block-user"));
        waitFor(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // For an answer, postId is the answer's id, a1.
        assertTrue(backend.requests().get(0).contains("\"postId\":\"a1\""));
        assertTrue(events.isEmpty());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("BlockDoubtUserFragment"));
    }

    @Test
    public void deletingAnAnswerConfirmsThroughTheServer() throws Exception {
        // The server accepts the delete.
        backend.write("DELETE/api/v2/doubts.json", "{\"success\":true}");
        DialogFragment dialog = pickOption(bind(item("answers")), "Delete", "DeleteDoubtFragment");

        ((Button) dialog.requireView().findViewById(R.id.confirm_button)).performClick();
        waitFor(() -> !events.isEmpty());
        // Deleting an answer sends both the doubt id and the answer id as query parameters.
        assertTrue(backend.requested("DELETE /api/v2/doubts?doubtId=d1&answerId=a1 "));
        assertEquals("doubt_deleted", events.get(0).getAction());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DeleteDoubtFragment"));
    }
}
