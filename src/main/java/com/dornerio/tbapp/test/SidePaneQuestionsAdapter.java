/*
 * Keeps a state per question id (not visited, not answered, answered) and reads mark-for-review
 * live from the shared responses. It draws them in an ExpandableListView: a summary group first,
 * then one group per section, whose children are rows of five numbered cells or one text row per
 * question. The constructor seeds the states from existing responses. markCurrent turns a
 * not-visited question into not answered, and updateAnswerState sets answered or not answered.
 * Seconds per section are counted here one call at a time, and each change calls
 * notifyDataSetChanged, which redraws all groups.
 */
package com.dornerio.tbapp.test;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornerio.caapp.events.EventGoToQuestion;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.models.misc.Section;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The side pane's questions: group 0 sums up the states, group n + 1 is section n with its
 * questions, as a grid of numbers or a list. Each question is not visited, not answered
 * (visited) or answered, and may be marked for review; tapping one posts EventGoToQuestion.
 */
public class SidePaneQuestionsAdapter extends BaseExpandableListAdapter {

    /**
     * Cells per grid row; the value is also used as the weight of a list row's single cell.
     */
    private static final int GRID_COLUMNS = 5;
    private static final int NOT_VISITED = 0;
    private static final int NOT_ANSWERED = 1;
    private static final int ANSWERED = 2;
    /** Not a state: counts the questions marked for review, whatever their state. */
    private static final int MARKED = -1;

    private final List<Section> sections;
    private final Map<String, TestResponse> responses;
    private final String language;
    private final ExpandableListView list;
    /**
     * States by question id. An id that is not present reads as NOT_VISITED through state().
     */
    private final Map<String, Integer> states = new HashMap<>();
    /** Each question's text without its HTML, worked out on first show. */
    private final Map<String, String> plainTexts = new HashMap<>();
    /**
     * Seconds per section index. They start at 0 and are raised only by updateSectionTime.
     */
    private final int[] secondsInSection;
    /**
     * Drawn bold in the pane; null until a question is made current.
     */
    private String currentQuestionId;
    /**
     * Starts at 0. When sectionTimeShared is false, only this section's cells respond to taps.
     */
    private int currentSection;
    /**
     * True lets a tap jump to a question in any section.
     */
    private boolean sectionTimeShared = true;
    private boolean gridView = true;

    public SidePaneQuestionsAdapter(List<Section> sections, Map<String, TestResponse> responses, String language, ExpandableListView list) {
        this.sections = sections;
        this.responses = responses;
        this.language = language;
        this.list = list;
        secondsInSection = new int[sections.size()];
        for (Section section : sections) {
            for (TestQuestion question : section.questions) {
                TestResponse response = responses == null ? null : responses.get(question._id);
                // Having a response counts as a visit even without an answer, so such a question
                // starts as NOT_ANSWERED.
                states.put(question._id, response == null ? NOT_VISITED : isAnswered(response) ? ANSWERED : NOT_ANSWERED);
            }
        }
    }

    private static boolean isAnswered(TestResponse response) {
        // Answered means either a single markedOption that is not empty and not the text "null",
        // or at least one multi-marked option. && binds tighter than ||, so these are two whole
        // alternatives.
        return response.markedOption != null && !response.markedOption.isEmpty() && !"null".equals(response.markedOption)
                || response.multiMarkedOptions != null && response.multiMarkedOptions.length > 0;
    }

    public void setSectionTimeShared(boolean sectionTimeShared) {
        this.sectionTimeShared = sectionTimeShared;
    }

    public void setGridView(boolean gridView) {
        this.gridView = gridView;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int section, int position) {
        // A section or position outside the lists throws.
        markCurrent(section, sections.get(section).questions[position]._id);
    }

    public void setCurrentQuestion(int section, String questionId) {
        // A null id changes nothing; the current section and question stay as they were.
        if (questionId != null) markCurrent(section, questionId);
    }

    private void markCurrent(int section, String questionId) {
        currentSection = section;
        currentQuestionId = questionId;
        // Showing a question counts as visiting it. An answered question keeps ANSWERED.
        if (state(questionId) == NOT_VISITED) states.put(questionId, NOT_ANSWERED);
        notifyDataSetChanged();
    }

    /** skip: the answer was cleared or left empty. */
    public void updateAnswerState(int section, String questionId, boolean skip) {
        // Overwrites whatever state the question had, NOT_VISITED included.
        states.put(questionId, skip ? NOT_ANSWERED : ANSWERED);
        notifyDataSetChanged();
    }

    /** The question's mark for review changed in the responses. */
    public void updateBookmark(int section, String questionId) {
        // Nothing is stored here: isMarked reads the responses map, so a redraw is enough.
        notifyDataSetChanged();
    }

    /** One more second spent in the section; shown when the pane is open. */
    public void updateSectionTime(int section) {
        // The count grows even while the pane is hidden; only the redraw waits until the list is
        // shown.
        secondsInSection[section]++;
        if (list.isShown()) notifyDataSetChanged();
    }

    private int state(String questionId) {
        Integer state = states.get(questionId);
        return state == null ? NOT_VISITED : state;
    }

    private boolean isMarked(String questionId) {
        TestResponse response = responses == null ? null : responses.get(questionId);
        return response != null && response.isBookmarked;
    }

    private int count(int section, int state) {
        int count = 0;
        for (TestQuestion question : sections.get(section).questions) {
            // MARKED counts by the bookmark flag whatever the state, so one question can count
            // both as marked and as answered.
            if (state == MARKED ? isMarked(question._id) : state(question._id) == state) count++;
        }
        return count;
    }

    /** The count over all sections. */
    private int count(int state) {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) count += count(i, state);
        return count;
    }

    public int getSectionAnsweredCount(int section) {
        return count(section, ANSWERED);
    }

    public int getSectionSkippedCount(int section) {
        return count(section, NOT_ANSWERED);
    }

    public int getSectionNotVisitedCount(int section) {
        return count(section, NOT_VISITED);
    }

    public int getSectionMarkedCount(int section) {
        return count(section, MARKED);
    }

    public int getAnsweredCount() {
        return count(ANSWERED);
    }

    public int getMarkedCount() {
        return count(MARKED);
    }

    /**
     * Sums the section lengths, so sections of 20 and 25 give 45.
     */
    public int getQuestionCount() {
        int count = 0;
        for (Section section : sections) count += section.questions.length;
        return count;
    }

    @Override
    public int getGroupCount() {
        // One extra group, index 0, holds the summary, so section n is group n + 1.
        return sections.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The summary group has no children.
        if (groupPosition == 0) return 0;
        int questions = sections.get(groupPosition - 1).questions.length;
        // Rounds up to whole grid rows: 12 questions give (12 + 4) / 5 = 3 rows, the last with 2
        // cells.
        return gridView ? (questions + GRID_COLUMNS - 1) / GRID_COLUMNS : questions;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition == 0 ? null : sections.get(groupPosition - 1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // In grid mode a row stands for its first question. For example, row 2 gives question
        // index 10.
        return sections.get(groupPosition - 1).questions[gridView ? childPosition * GRID_COLUMNS : childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are bare positions, which shift when the grid/list mode changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Only a TextView is reused; anything else is replaced by a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 16, 24, 16);
        if (groupPosition == 0) {
            int answered = getAnsweredCount();
            int notVisited = count(NOT_VISITED);
            // The typeface is set on both branches because a reused view may come from a bold
            // section group.
            view.setTypeface(null, Typeface.NORMAL);
            view.setText(context.getString(R.string.test_side_pane_summary, answered,
                    getQuestionCount() - answered - notVisited, notVisited, getMarkedCount()));
        } else {
            int section = groupPosition - 1;
            view.setTypeface(null, Typeface.BOLD);
            view.setText(context.getString(R.string.test_side_pane_section, sections.get(section).title,
                    DateUtils2.formatDuration(secondsInSection[section])));
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        int section = groupPosition - 1;
        TestQuestion[] questions = sections.get(section).questions;
        // The row and its cells are built new on every call, and convertView is ignored.
        LinearLayout row = new LinearLayout(context);
        int first = gridView ? childPosition * GRID_COLUMNS : childPosition;
        // With 12 questions, grid row 2 covers positions 10 and 11. In list mode a row holds one
        // question.
        int last = gridView ? Math.min(first + GRID_COLUMNS, questions.length) : first + 1;
        for (int position = first; position < last; position++) {
            TestQuestion question = questions[position];
            TextView cell = new TextView(context);
            cell.setPadding(16, 16, 16, 16);
            cell.setGravity(gridView ? Gravity.CENTER : Gravity.START);
            // Numbers are 1-based within the section, so position 0 shows as 1.
            cell.setText(gridView ? String.valueOf(position + 1)
                    : (position + 1) + ". " + plainText(question));
            cell.setBackgroundColor(ContextCompat.getColor(context, colour(question._id)));
            if (question._id.equals(currentQuestionId)) cell.setTypeface(null, Typeface.BOLD);
            // The loop variable is copied into an effectively final local so the lambda can
            // capture it.
            int positionInSection = position;
            cell.setOnClickListener(view -> {
                // When section time is not shared, taps on another section's questions do nothing.
                if (sectionTimeShared || section == currentSection) {
                    EventBus.getDefault().post(new EventGoToQuestion(sections.get(section), positionInSection));
                }
            });
            // Zero width plus a weight shares out the row: five grid cells take equal fifths, and
            // a last row of 2 cells splits the width in halves.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, gridView ? 1f : GRID_COLUMNS));
        }
        return row;
    }

    private String plainText(TestQuestion question) {
        String text = plainTexts.get(question._id);
        if (text == null) {
            // Html.fromHtml drops the tags for the list text. The result is cached per id, so each
            // question is converted only once.
            text = Html.fromHtml(question.getHTMLValue(language)).toString().trim();
            plainTexts.put(question._id, text);
        }
        return text;
    }

    private int colour(String questionId) {
        // Marked wins over any state, so a marked answered question shows the marked colour.
        if (isMarked(questionId)) return R.color.test_question_marked;
        switch (state(questionId)) {
            case ANSWERED: return R.color.test_question_answered;
            case NOT_ANSWERED: return R.color.test_question_not_answered;
            default: return R.color.test_question_not_visited;
        }
    }
}
