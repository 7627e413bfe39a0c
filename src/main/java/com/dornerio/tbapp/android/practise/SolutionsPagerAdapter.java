/*
 * Builds each solution page on demand. instantiateItem inflates the page, renders the question as
 * generated HTML in a WebView with a JavaScript bridge for taps, and wires the bookmark, report
 * and ask-a-friend controls to event buses. Live pages are kept in views by position until
 * destroyItem removes them, so the screen can reach a page's views through getViews. The bookmarks
 * list is shared state that the checkboxes change in place.
 */
package com.dornerio.tbapp.android.practise;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.LiveEventBus;
import com.dornerio.tbapp.base_question.report_question.ReportQuestionDialog;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventAskAFriend;
import com.dornerio.tbapp.models.events.EventQuestionBookmarked;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.test.QuestionTypeConstants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page per solved question: the question, its options with the right and the marked one, and
 * the solution, in a WebView, with bookmark, report and ask-a-friend actions.
 */
public class SolutionsPagerAdapter extends PagerAdapter {

    public enum QuestionState { CORRECT, WRONG, PARTIAL, SKIPPED, UNSEEN }

    /** A tap on an image: an option's row index, or -1 for the question. */
    public interface ImageListener {
        void onImageClicked(int imageHandlerPosition);
    }

    /** Content a page needs from the server, such as a comprehension passage. */
    public interface ContentListener {
        void loadPassage(String passageId, String quizId);
    }

    private final Context context;
    private ArrayList<Questions.Question> questions;
    private final String entityId;
    private final ImageListener imageListener;
    private final ContentListener contentListener;
    /**
     * Holds the pages currently instantiated, keyed by position. instantiateItem fills it, and
     * destroyItem and release empty it.
     */
    private final HashMap<Integer, View> views = new HashMap<>();
    /**
     * Holds the bookmarked question ids and is never null, because setBookmarks replaces null with
     * an empty list. The list passed in is the one the checkboxes change, so the caller sees every
     * toggle.
     */
    private ArrayList<String> bookmarks = new ArrayList<>();
    /**
     * Read each time a page's HTML is built, so a change affects only pages built afterwards.
     */
    private String language;

    public SolutionsPagerAdapter(Context context, ArrayList<Questions.Question> questions, String courseId, String section,
                                 boolean isSolution, QuestionTypeConstants.FROM from, ImageListener imageListener,
                                 ContentListener contentListener, String language, String entityId) {
        this.context = context;
        // Kept by reference; changes to it show only after notifyDataSetChanged, which
        // setQuestions calls.
        this.questions = questions;
        this.imageListener = imageListener;
        this.contentListener = contentListener;
        this.language = language;
        this.entityId = entityId;
    }

    public void setTestMode(boolean testMode) {
        // The pages show the same solution in every mode.
    }

    public void setLanguage(String language) {
        // Pages already built keep their old language until they are rebuilt, for example by
        // setQuestions.
        this.language = language;
    }

    public void setBookmarks(ArrayList<String> bookmarks) {
        this.bookmarks = bookmarks == null ? new ArrayList<>() : bookmarks;
    }

    public void setQuestions(ArrayList<Questions.Question> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    public HashMap<Integer, View> getViews() {
        return views;
    }

    public QuestionState getQuestionState(int position) {
        Questions.Question question = questions.get(position);
        // An empty or null marked option counts as SKIPPED. Otherwise an exact string match with
        // correctOption gives CORRECT and anything else gives WRONG, so only these three states
        // come out. For example, marked "B" with correct "C" gives WRONG.
        if (TextUtils.isEmpty(question.markedOption)) return QuestionState.SKIPPED;
        return question.markedOption.equals(question.correctOption) ? QuestionState.CORRECT : QuestionState.WRONG;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based, so position 0 is titled "1".
        return String.valueOf(position + 1);
    }

    @Override
    public int getItemPosition(Object object) {
        // Because every page answers POSITION_NONE, each data change destroys and re-creates all
        // live pages, which then pick up new questions, language and bookmarks.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page View itself is the key object that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_solution_page, container, false);
        Questions.Question question = questions.get(position);
        WebView webView = page.findViewById(R.id.complete_webview);
        // JavaScript must be on for the onclick handlers in the generated HTML to reach the
        // bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered as "ImageHandler" to match the calls in html(). It forwards the index
        // unchanged: -1 for the question, or the option's row index. Bridge methods may be called
        // off the main thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onImageClick(int index) {
                imageListener.onImageClicked(index);
            }
        }, "ImageHandler");
        webView.loadDataWithBaseURL(null, html(question), "text/html", "UTF-8", null);
        // The passage is requested only when the question has a passage id but no comprehension
        // text yet in the current language. entityId is passed as the quiz id, and the HTML
        // already loaded is not changed by this call.
        if (!TextUtils.isEmpty(question.passageId) && TextUtils.isEmpty(question.getComprehension(language))) {
            contentListener.loadPassage(question.passageId, entityId);
        }
        CheckBox bookmark = page.findViewById(R.id.solution_bookmark);
        // The checkbox has already toggled by the time the click listener runs, so isChecked is
        // the new state: checked adds the id, and unchecked removes one occurrence of it.
        bookmark.setChecked(bookmarks.contains(question._id));
        bookmark.setOnClickListener(v -> {
            if (bookmark.isChecked()) bookmarks.add(question._id); else bookmarks.remove(question._id);
            // The event carries only the new checked state, not the question id.
            LiveEventBus.INSTANCE.post("bookmark_question_event", new EventQuestionBookmarked(bookmark.isChecked()));
        });
        // Posts only the page position on the live bus.
        page.findViewById(R.id.solution_report).setOnClickListener(v -> LiveEventBus.INSTANCE.post("report_question_event", position));
        // Goes over the greenrobot EventBus instead, again with only the position.
        page.findViewById(R.id.solution_ask_friend).setOnClickListener(v -> EventBus.getDefault().post(new EventAskAFriend(position)));
        container.addView(page);
        // Lets getViews find the page. Instantiating the same position again replaces the entry.
        views.put(position, page);
        return page;
    }

    private String html(Questions.Question question) {
        // Builds the page in order: an optional passage, the question (a tap sends -1), an ordered
        // list of options that each tap with their row index, then an optional solution.
        StringBuilder html = new StringBuilder("<html><body>");
        String comprehension = question.getComprehension(language);
        if (!TextUtils.isEmpty(comprehension)) html.append("<div>").append(comprehension).append("</div>");
        html.append("<div onclick=\"ImageHandler.onImageClick(-1)\">").append(question.getHTMLValue(language)).append("</div><ol>");
        // Each option row is a key and its text. Column 0 is compared with correctOption and
        // markedOption, and column 1 is shown.
        String[][] options = Questions.stringToArray(question.getOptionsColumn(language));
        for (int i = 0; i < options.length; i++) {
            String key = options[i][0];
            // The correct label wins, so a marked answer that is also correct shows only "
            // (correct)". For example, with correct B and marked C, B gets " (correct)" and C gets
            // " (your answer)".
            String mark = key.equals(question.correctOption) ? " (correct)" : key.equals(question.markedOption) ? " (your answer)" : "";
            html.append("<li onclick=\"ImageHandler.onImageClick(").append(i).append(")\">").append(options[i][1]).append(mark).append("</li>");
        }
        html.append("</ol>");
        String solution = question.getSolution(language);
        if (!TextUtils.isEmpty(solution)) html.append("<h4>Solution</h4><div>").append(solution).append("</div>");
        return html.append("</body></html>").toString();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page from both the pager and views, so views holds only live pages.
        container.removeView((View) object);
        views.remove(position);
    }

    public void release() {
        // Drops only the references; pages still in the container stay attached.
        views.clear();
    }

    public void onQuestionReported(int position, ViewPager pager, String entityId, String type) {
        // context must be a FragmentActivity, because the dialog needs its fragment manager. type
        // is passed in two argument places.
        ReportQuestionDialog.showDialogWithModule(((FragmentActivity) context).getSupportFragmentManager(),
                questions.get(position)._id, true, type, language, entityId, type);
    }

    public void askAFriend(int position, ViewPager pager) {
        // Shares the question's HTML value in the current language as text, with a null second
        // argument.
        Common.shareText(context, null, questions.get(position).getHTMLValue(language));
    }

    public void updateLikeState(ViewPager pager, int position, int state) {
        // The pages have no like control; the activity shows the like on the page's WebView.
    }
}
