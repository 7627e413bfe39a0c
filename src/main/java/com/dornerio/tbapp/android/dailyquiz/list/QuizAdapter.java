/*
 * Holds quizzes and subjects in one mixed list and picks a row layout by each item's class.
 * addItem and clear send no change events, so callers must notify the adapter themselves. The
 * click listeners are read at bind time, so set them before rows are bound.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;

import java.util.ArrayList;

/** Rows of the daily quiz list: quizzes and subjects, in the order they are added. */
public class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int QUIZ = 0;
    private static final int SUBJECT = 1;

    /**
     * Typed as Object so both kinds share one list; the order of addItem calls is the display
     * order.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private DailyQuizSubjectViewHolder.SubjectClickListener subjectClickListener;
    private DailyQuizViewHolder.QuizClickListener quizClickListener;

    public void setSubjectClickListener(DailyQuizSubjectViewHolder.SubjectClickListener listener) {
        subjectClickListener = listener;
    }

    public void setQuizClickListener(DailyQuizViewHolder.QuizClickListener listener) {
        quizClickListener = listener;
    }

    public void addItem(Object item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a DailyQuizQuizItem counts as a subject and is cast to
        // DailyQuizSubjectDataItem when bound.
        return items.get(position) instanceof DailyQuizQuizItem ? QUIZ : SUBJECT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == QUIZ) {
            return new DailyQuizViewHolder(inflater.inflate(R.layout.list_item_daily_quiz, parent, false));
        }
        return new DailyQuizSubjectViewHolder(inflater.inflate(R.layout.list_item_daily_quiz_subject, parent, false));
    }

    /** First and last are counted within the row's own kind, which the shadows and divider follow. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // For items quiz, quiz, subject: position 1 is the last quiz, and position 2 is both the
        // first and the last subject.
        boolean first = position == 0 || getItemViewType(position - 1) != type;
        // Checking for the final position first keeps position + 1 inside the list.
        boolean last = position == items.size() - 1 || getItemViewType(position + 1) != type;
        // Both holders take last before first, in that argument order.
        if (type == QUIZ) {
            ((DailyQuizViewHolder) holder).bind((DailyQuizQuizItem) items.get(position), quizClickListener, last, first);
        } else {
            ((DailyQuizSubjectViewHolder) holder).bind((DailyQuizSubjectDataItem) items.get(position), subjectClickListener, last, first);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
