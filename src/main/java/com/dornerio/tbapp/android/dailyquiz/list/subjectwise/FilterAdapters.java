/*
 * Holds the filter state of the subject list and does the filtering. Each of the two OptionAdapter
 * grids holds tentative choices, which taps toggle, and applied choices, which only applyFilters
 * copies in; filter() reads just the applied ones together with the search text. setQuizzes must
 * run first, because it stores the upcoming and completed lists and builds the grids' options from
 * them. The panel's presenter calls refreshFilters, applyFilters and resetFilters, and the list
 * adapter reruns its filter through onFiltersApplied.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentManager;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The filters of a subject's quiz list: an exam grid and a quiz-state grid (upcoming, completed),
 * the search text, and the panel (DailyQuizFilterFragment) that shows the grids in the container.
 * Choices made in the grids narrow the list once applied.
 */
public class FilterAdapters {

    public interface FilterListener {
        void onFilterReset();
    }

    /** A grid of choices; a tap checks or unchecks one. */
    static class OptionAdapter extends BaseAdapter {
        /** Each option's label: a String, or the Integer id of a string resource. */
        final List<Object> options = new ArrayList<>();
        /**
         * Positions in options that are ticked in the grid but not yet applied.
         */
        final Set<Integer> chosen = new HashSet<>();
        /**
         * Positions copied from chosen on apply; an empty set lets everything through.
         */
        final Set<Integer> applied = new HashSet<>();

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, so its text, check state and click listener are
            // all set again below.
            final CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_quiz_filter, parent, false));
            Object option = options.get(position);
            if (option instanceof Integer) view.setText((Integer) option);
            else view.setText((String) option);
            view.setChecked(chosen.contains(position));
            view.setOnClickListener(v -> {
                // The listener keeps this row's position. Set.remove returns false when the
                // position was not chosen, so each tap toggles it.
                if (!chosen.remove(position)) chosen.add(position);
                view.setChecked(chosen.contains(position));
            });
            return view;
        }

        boolean accepts(Object option) {
            // An empty applied set means this grid filters nothing. Otherwise the option is found
            // by equals: with options "Alpha" and "Beta" and applied {1}, accepts("Beta") is true.
            // An option that is not listed gives -1, which is never applied.
            return applied.isEmpty() || applied.contains(options.indexOf(option));
        }
    }

    /**
     * These boxed resource ids serve as grid labels and also as the state passed to accepts, which
     * finds them by equals.
     */
    private static final Integer UPCOMING = R.string.upcoming;
    private static final Integer COMPLETED = R.string.completed;

    private final FragmentManager fragmentManager;
    private final int containerId;
    final OptionAdapter examsAdapter = new OptionAdapter();
    final OptionAdapter quizStateAdapter = new OptionAdapter();
    private final ArrayList<DailyQuizQuizItem> upcoming = new ArrayList<>();
    private final ArrayList<DailyQuizQuizItem> completed = new ArrayList<>();
    private String searchQuery = "";
    private FilterListener filterListener;
    private Runnable onFiltersApplied;

    public FilterAdapters(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    void setOnFiltersApplied(Runnable onFiltersApplied) {
        this.onFiltersApplied = onFiltersApplied;
    }

    /** The exam grid offers each exam of these quizzes, the state grid each state that has quizzes. */
    public void setQuizzes(ArrayList<DailyQuizQuizItem> upcomingQuizzes, ArrayList<DailyQuizQuizItem> completedQuizzes) {
        upcoming.clear();
        upcoming.addAll(upcomingQuizzes);
        completed.clear();
        completed.addAll(completedQuizzes);
        // A TreeSet drops duplicate exams and keeps them in natural String order, so grid
        // positions follow that order.
        TreeSet<String> exams = new TreeSet<>();
        for (DailyQuizQuizItem item : upcoming) exams.addAll(item.quiz.exams);
        for (DailyQuizQuizItem item : completed) exams.addAll(item.quiz.exams);
        examsAdapter.options.clear();
        examsAdapter.options.addAll(exams);
        quizStateAdapter.options.clear();
        // A state is offered only when it has quizzes; with only completed quizzes, COMPLETED sits
        // at position 0.
        if (!upcoming.isEmpty()) quizStateAdapter.options.add(UPCOMING);
        if (!completed.isEmpty()) quizStateAdapter.options.add(COMPLETED);
    }

    public boolean hasFilters() {
        return examsAdapter.getCount() + quizStateAdapter.getCount() > 0;
    }

    public int getAppliedFilterCount() {
        return examsAdapter.applied.size() + quizStateAdapter.applied.size();
    }

    int getChosenFilterCount() {
        return examsAdapter.chosen.size() + quizStateAdapter.chosen.size();
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery == null ? "" : searchQuery;
    }

    /** Opens the filter panel over the list. */
    public void showFilters() {
        DailyQuizFilterFragment fragment = new DailyQuizFilterFragment();
        fragment.setAdapters(this);
        // Replacing the container and adding the change to the back stack lets applyFilters close
        // the panel by popping it.
        fragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    /** The grids show the applied choices again, dropping choices not applied. */
    public void refreshFilters() {
        // Unapplied ticks are thrown away, so a reopened panel shows what the list is really
        // filtered by.
        for (OptionAdapter adapter : new OptionAdapter[]{examsAdapter, quizStateAdapter}) {
            adapter.chosen.clear();
            adapter.chosen.addAll(adapter.applied);
            adapter.notifyDataSetChanged();
        }
    }

    /** Applies the grids' choices, closes the panel and narrows the list. */
    void applyFilters() {
        for (OptionAdapter adapter : new OptionAdapter[]{examsAdapter, quizStateAdapter}) {
            adapter.applied.clear();
            adapter.applied.addAll(adapter.chosen);
        }
        // The panel closes before the list filters again, and the callback runs only if the list
        // adapter has set one.
        fragmentManager.popBackStack();
        if (onFiltersApplied != null) onFiltersApplied.run();
    }

    /** Drops every choice; the listener shows the whole list again. */
    public void resetFilters() {
        for (OptionAdapter adapter : new OptionAdapter[]{examsAdapter, quizStateAdapter}) {
            adapter.applied.clear();
            adapter.chosen.clear();
            adapter.notifyDataSetChanged();
        }
        searchQuery = "";
        if (filterListener != null) filterListener.onFilterReset();
    }

    /** Upcoming then completed quizzes whose title holds the text and that pass the applied filters. */
    ArrayList<DailyQuizQuizItem> filter(String text) {
        // The text is lowercased with the device locale, as titles are below, so matching ignores
        // case; an empty text keeps every title.
        String query = text == null ? "" : text.toLowerCase(Locale.getDefault());
        ArrayList<DailyQuizQuizItem> result = new ArrayList<>();
        // Upcoming items come first, so the result keeps that order whatever the filters are.
        for (DailyQuizQuizItem item : upcoming) if (matches(item, UPCOMING, query)) result.add(item);
        for (DailyQuizQuizItem item : completed) if (matches(item, COMPLETED, query)) result.add(item);
        return result;
    }

    private boolean matches(DailyQuizQuizItem item, Integer state, String query) {
        if (!item.quiz.title.toLowerCase(Locale.getDefault()).contains(query)) return false;
        if (!quizStateAdapter.accepts(state)) return false;
        // With no exam applied, any exam list passes, even an empty one. With exams applied, one
        // shared exam is enough: a quiz of "Alpha" and "Beta" passes when only "Beta" is applied.
        if (examsAdapter.applied.isEmpty()) return true;
        for (String exam : item.quiz.exams) {
            if (examsAdapter.accepts(exam)) return true;
        }
        return false;
    }

    String getSearchQuery() {
        return searchQuery;
    }
}
