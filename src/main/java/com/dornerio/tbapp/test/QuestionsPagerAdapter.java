/*
 * Builds each test question page on demand for a ViewPager. The live pages are kept in
 * questionViews, so the screen can rebind, pause or destroy them by position. Every bind rebuilds
 * a page's HTML from the question, the current language and the response in the shared responses
 * map, so the page shows whatever answer is stored at that moment. Mark-for-review and report taps
 * are only posted on LiveEventBus and change no state here, so the mark icon changes only on a
 * later bind. Pages are released through destroyItem or destroy, which destroy their WebViews.
 */
package com.dornerio.tbapp.test;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.dornerio.tbapp.base.LiveEventBus;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The question pages of a test. Each page is a header (number, mark-for-review and report icons)
 * and a WebView with the comprehension, question and options; an option tapped in the page calls
 * the screen's onAnswered through the JavaScript interface "Android", a tapped image onImageClicked.
 */
public class QuestionsPagerAdapter extends PagerAdapter {

    /**
     * The activity also serves as the JavaScript interface named Android and as the source of
     * strings and drawables.
     */
    private final TestQuestionsActivity activity;
    private final List<TestQuestion> questions;
    /**
     * Responses by question id, read live and never copied. The map may be null, and every read
     * treats null as no answers.
     */
    private final Map<String, TestResponse> responses;
    /**
     * Holds the question count of each section in pager order. It is read only when
     * sectionTimeShared is true.
     */
    private final int[] questionCounts;
    private final boolean sectionTimeShared;
    /**
     * Passed to the question's getters for comprehension, text and options. setLanguage affects
     * only later binds.
     */
    private String language;
    /** The pages alive now, by position. */
    public final Map<Integer, QuestionView> questionViews = new HashMap<>();

    /** One page's views. */
    public static class QuestionView {
        final WebView webView;
        final TextView numberText;
        final ImageView markForReviewIcon;
        final View reportIcon;

        QuestionView(View root) {
            webView = root.findViewById(R.id.test_question_webview);
            numberText = root.findViewById(R.id.test_question_number_tv);
            markForReviewIcon = root.findViewById(R.id.test_question_mark_review_iv);
            reportIcon = root.findViewById(R.id.test_question_report_iv);
        }

        public ImageView getMarkForReviewIcon() {
            return markForReviewIcon;
        }
    }

    public QuestionsPagerAdapter(TestQuestionsActivity activity, List<TestQuestion> questions, Map<String, TestResponse> responses,
                                 boolean isEnglish, int[] questionCounts, boolean sectionTimeShared, String language) {
        this.activity = activity;
        this.questions = questions;
        this.responses = responses;
        this.questionCounts = questionCounts;
        this.sectionTimeShared = sectionTimeShared;
        // A non-empty language wins; otherwise isEnglish picks the default. For example, (true,
        // null) gives English and (false, "") gives Hindi.
        this.language = language != null && !language.isEmpty() ? language : isEnglish ? "English" : "Hindi";
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public TestQuestion getQuestion(int position) {
        return questions.get(position);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_test_question, container, false);
        page.setTag(questions.get(position)._id);
        QuestionView questionView = new QuestionView(page);
        // JavaScript must be on for the onclick handlers in the generated HTML to reach the
        // activity.
        questionView.webView.getSettings().setJavaScriptEnabled(true);
        // Exposes the activity as Android to the page's scripts. From API 17 on, only its methods
        // annotated @JavascriptInterface are callable.
        questionView.webView.addJavascriptInterface(activity, "Android");
        // Recorded by position so that refresh, visibility and destroy calls can reach the page
        // later.
        questionViews.put(position, questionView);
        bind(position, questionView);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The entry is removed so questionViews holds only live pages. A page already released by
        // destroy() is no longer in the map, so its WebView is not destroyed twice.
        QuestionView questionView = questionViews.remove(position);
        if (questionView != null) questionView.webView.destroy();
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same.
        return view == object;
    }

    /** Pages are built again on notifyDataSetChanged, so a cleared answer shows. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /** Binds the page again, when it is alive. */
    public void refreshQuestionView(int position, View view) {
        QuestionView questionView = questionViews.get(position);
        // The given view is only checked for null; the page bound is the one stored for the
        // position. A position with no live page is ignored.
        if (view != null && questionView != null) bind(position, questionView);
    }

    /** The page came into view: its number and marks are brought up to date. */
    public void onQuestionVisible(int position, boolean refresh) {
        QuestionView questionView = questionViews.get(position);
        // With refresh false, or with no live page at that position, nothing happens.
        if (refresh && questionView != null) bind(position, questionView);
    }

    /** The page left view, for the app going to the background: its WebView stops. */
    public void onQuestionHidden(int position) {
        QuestionView questionView = questionViews.get(position);
        // A paused WebView is resumed by the onResume at the start of bind.
        if (questionView != null) questionView.webView.onPause();
    }

    public void destroy() {
        // Releases every live page's WebView and forgets the pages. A later destroyItem for them
        // then only removes the view.
        for (QuestionView questionView : questionViews.values()) questionView.webView.destroy();
        questionViews.clear();
    }

    private void bind(int position, QuestionView questionView) {
        TestQuestion question = questions.get(position);
        // This response is read once for the icon and the checked option. The click handler looks
        // it up again, so it acts on the state at tap time.
        TestResponse response = responses == null ? null : responses.get(question._id);
        questionView.webView.onResume();
        int[] section = section(position);
        // Numbers within the section. With shared section time and counts {10, 15}, position 12
        // gives {10, 15}, so the text gets 12 - 10 + 1 = 3 of 15.
        questionView.numberText.setText(activity.getString(R.string.test_question_number, position - section[0] + 1, section[1]));
        boolean bookmarked = response != null && response.isBookmarked;
        ImageView markIcon = questionView.markForReviewIcon;
        markIcon.setImageDrawable(ContextCompat.getDrawable(activity, bookmarked
                ? R.drawable.ic_test_question_marked_for_review : R.drawable.ic_test_question_mark_for_review));
        // Posts the wanted new state, the opposite of the current one. A question with no response
        // asks to be bookmarked.
        markIcon.setOnClickListener(view -> {
            TestResponse current = responses == null ? null : responses.get(question._id);
            LiveEventBus.INSTANCE.post("bookmark_question_event",
                    new BookmarkQuestionEvent(position, current == null || !current.isBookmarked));
        });
        // Sends only the page position.
        questionView.reportIcon.setOnClickListener(view -> LiveEventBus.INSTANCE.post("report_question_event", position));
        // The whole document is reloaded on each bind, so a changed answer or language shows only
        // after a bind.
        questionView.webView.loadDataWithBaseURL(null, html(position, question, response), "text/html", "utf-8", null);
    }

    /** The first position and the size of the section holding the position; the whole pager when it holds one section. */
    private int[] section(int position) {
        // Numbering runs over the whole pager when section time is not shared, or when the
        // position lies past every count.
        if (sectionTimeShared) {
            int start = 0;
            for (int count : questionCounts) {
                // With counts {5, 8}, position 3 returns {0, 5}. Position 6 is past the first 5,
                // so it returns {5, 8}.
                if (position < start + count) return new int[]{start, count};
                start += count;
            }
        }
        return new int[]{0, questions.size()};
    }

    private String html(int position, TestQuestion question, TestResponse response) {
        StringBuilder html = new StringBuilder("<html><body>");
        String comprehension = question.getComprehension(language);
        if (!TextUtils.isEmpty(comprehension)) {
            // A tap on the comprehension, like a tap on the question below, calls onImageClicked
            // with -1.
            html.append("<div onclick=\"Android.onImageClicked(-1)\">").append(comprehension).append("</div><hr>");
        }
        html.append("<div onclick=\"Android.onImageClicked(-1)\">").append(question.getHTMLValue(language)).append("</div>");
        // Each option is a pair: [0] is the value sent on tap and matched against markedOption,
        // and [1] is the text shown.
        String[][] options = Questions.stringToArray(question.getOptionsColumn(language));
        for (int i = 0; i < options.length; i++) {
            String prompt = options[i][0];
            // An option is checked only when its prompt equals the stored markedOption. A null
            // prompt never matches.
            boolean checked = response != null && prompt != null && prompt.equals(response.markedOption);
            // All radios share the name option, so at most one shows selected. A tap calls
            // onAnswered with the page position, the prompt in single quotes and null.
            html.append("<p><label><input type=\"radio\" name=\"option\"").append(checked ? " checked" : "")
                    .append(" onclick=\"Android.onAnswered(").append(position).append(", '").append(prompt).append("', null)\"> ")
                    .append(options[i][1]).append("</label></p>");
        }
        return html.append("</body></html>").toString();
    }
}
