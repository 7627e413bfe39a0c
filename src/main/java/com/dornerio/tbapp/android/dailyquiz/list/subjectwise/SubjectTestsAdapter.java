/*
 * Shows a subject's quizzes in a RecyclerView and narrows them through an Android Filter. items
 * holds every quiz added and shown holds the rows on screen; each filter run rebuilds shown and
 * redraws it. With a FilterAdapters set, that object does the filtering from its own lists and
 * reruns this filter after each apply. Without one, titles in items are matched here.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.dailyquiz.list.DailyQuizViewHolder;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A subject's quizzes. Its filter keeps the quizzes whose title holds the text and, once a
 * FilterAdapters is set, that pass its applied filters; when none is left of a list that has
 * quizzes, the screen shows its no-result view.
 */
public class SubjectTestsAdapter extends RecyclerView.Adapter<DailyQuizViewHolder> implements Filterable {

    /**
     * Every quiz added; plain title search runs over this list.
     */
    private final ArrayList<DailyQuizQuizItem> items = new ArrayList<>();
    /**
     * The rows drawn now; binding and the item count read only this list.
     */
    private final ArrayList<DailyQuizQuizItem> shown = new ArrayList<>();
    private DailyQuizViewHolder.QuizClickListener listener;
    private FilterAdapters filterController;
    private RecyclerView recyclerView;

    public void setQuizSelectionListener(DailyQuizViewHolder.QuizClickListener listener) {
        this.listener = listener;
    }

    public void setFilterController(final FilterAdapters filterController) {
        this.filterController = filterController;
        // Each apply in the panel reruns the filter with the stored search text, so the text and
        // the new choices act together.
        filterController.setOnFiltersApplied(() -> getFilter().filter(filterController.getSearchQuery()));
    }

    public void clearItems() {
        items.clear();
        shown.clear();
        notifyDataSetChanged();
    }

    /**
     * No notify is sent here, so the new rows appear on the next redraw.
     */
    public void addItems(List<DailyQuizQuizItem> quizzes) {
        items.addAll(quizzes);
        shown.addAll(quizzes);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public DailyQuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DailyQuizViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_daily_quiz, parent, false));
    }

    @Override
    public void onBindViewHolder(DailyQuizViewHolder holder, int position) {
        // The holder is told whether its row is the last and whether it is the first: position 0
        // of three gets false, then true.
        holder.bind(shown.get(position), listener, position == shown.size() - 1, position == 0);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                ArrayList<DailyQuizQuizItem> result;
                // With a controller set, the quizzes come from the lists given to its setQuizzes,
                // not from items.
                if (filterController != null) {
                    result = filterController.filter(String.valueOf(text));
                } else {
                    result = new ArrayList<>();
                    String query = String.valueOf(text).toLowerCase(Locale.getDefault());
                    for (DailyQuizQuizItem item : items) {
                        if (item.quiz.title.toLowerCase(Locale.getDefault()).contains(query)) result.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                shown.clear();
                shown.addAll((List<DailyQuizQuizItem>) results.values);
                notifyDataSetChanged();
                // The no-result view is only switched when the list sits in a context that is the
                // screen's view.
                if (recyclerView != null && recyclerView.getContext() instanceof DailyQuizSubjectListView) {
                    DailyQuizSubjectListView view = (DailyQuizSubjectListView) recyclerView.getContext();
                    // An empty result from a list that has quizzes means the filters hid
                    // everything; an empty list itself shows nothing here.
                    if (shown.isEmpty() && !items.isEmpty()) view.showNoFilter();
                    else view.hideNoFilterView();
                }
            }
        };
    }
}
