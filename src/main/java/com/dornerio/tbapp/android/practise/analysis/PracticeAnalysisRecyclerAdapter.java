/*
 * Shows the practice analysis screen as one RecyclerView list of mixed rows: section titles,
 * progress bars, a speed line, breakdown rows and a nested horizontal subject comparison. Rows are
 * AnalysisItem objects held in a SortedList whose order comes from
 * AnalysisItem.sortedListCallback(). Callers fill the list through addSectionHeader and empty it
 * with clear. getItemViewType reports each item's ViewType value, onCreateViewHolder turns that
 * value back into a holder kind, and onBindViewHolder casts the item to the subclass that holder
 * expects. Each holder keeps its bound item as the view tag so that binding the same instance
 * again does no work.
 */
package com.dornerio.tbapp.android.practise.analysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.dornerio.tbapp.R;
import com.dornerio.caapp.TBApplication;

public class PracticeAnalysisRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Single source of rows for the adapter; its positions are the adapter positions used by
     * getItemViewType, onBindViewHolder and getItemCount.
     */
    SortedList<AnalysisItem> sortedItems;

    /**
     * The int value is what RecyclerView receives as the view type; fromValue maps it back, and
     * any number outside 0 to 4 becomes NOTHING, for which onCreateViewHolder returns null.
     */
    public enum ViewType {
        NOTHING(-1), SECTION_NAME(0), PROGRESS(1), SPEED(2), BREAKDOWN(3), SUBJECT_BREAKDOWN(4);

        public final int value;

        private ViewType(int value) {
            this.value = value;
        }

        public static ViewType fromValue(int value) {
            switch (value) {
                case 0:
                    return SECTION_NAME;
                case 1:
                    return PROGRESS;
                case 2:
                    return SPEED;
                case 3:
                    return BREAKDOWN;
                case 4:
                    return SUBJECT_BREAKDOWN;
                default:
                    return NOTHING;
            }
        }
    }

    private class SectionNameViewHolder extends RecyclerView.ViewHolder {

        public SectionNameViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(AnalysisSection section) {

            // Identity check on the tag: a recycled view that is rebound to the very same section
            // keeps its text, and only a different instance triggers a lookup and setText.
            if (itemView.getTag() == section) {
                return;
            } else {
                itemView.setTag(section);
            }

            TextView textView = itemView.findViewById(R.id.dashSectionName);
            textView.setText(section.name);

        }
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;
        private final ProgressBar progressBar;
        private final TextView progressText;

        public ProgressViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.practice_progress_item_name);
            progressBar = itemView.findViewById(R.id.practice_progress_item_bar);
            progressText = (TextView) itemView.findViewById(R.id.practice_progress_item_progress_text);

        }

        public void bind(ProgressItem item, boolean isFirst) {

            if (itemView.getTag() == item)
                return;
            else
                itemView.setTag(item);

            nameText.setText(item.name);
            // With the maximum fixed at 100, item.progress is read as a percentage; for example,
            // progress 42 fills 42 of 100 and the label reads "42%".
            progressBar.setMax(100);
            progressBar.setProgress(item.progress);
            // Setting progress color
            progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), item.progressDrawableRes));
            progressText.setText(item.progress + "%");
            itemView.findViewById(R.id.top_shadow).setVisibility(isFirst ? View.VISIBLE : View.GONE);

        }

    }

    private class SpeedViewHolder extends RecyclerView.ViewHolder {

        TextView speedText;

        public SpeedViewHolder(View itemView) {
            super(itemView);

            speedText = (TextView) itemView.findViewById(R.id.practice_speed_text);

        }

        public void bind(SpeedItem item, boolean isLast) {

            if (itemView.getTag() == item)
                return;
            else
                itemView.setTag(item);

            // The rate is joined directly to the localized unit string from the adapter's context,
            // so speed 30 shows as "30" followed by that string.
            speedText.setText(item.speed + context.getString(R.string.ques_per_hour));
            itemView.findViewById(R.id.bottom_shadow).setVisibility(isLast ? View.VISIBLE : View.GONE);

        }

    }

    private class BreakdownViewHolder extends RecyclerView.ViewHolder {

        public BreakdownViewHolder(View itemView) {
            super(itemView);

        }

        public void bind(final BreakdownItem item) {

            if (itemView.getTag() == item)
                return;
            else
                itemView.setTag(item);

        }

    }

    private class SubjectBreakdownViewHolder extends RecyclerView.ViewHolder {
        private SubjectCompareAdapter subjectAdapter;

        public SubjectBreakdownViewHolder(View itemView) {
            super(itemView);

        }

        public void bind(final SubjectCompareItem item) {
            if (itemView.getTag() == item)
                return;
            else {
                itemView.setTag(item);
            }
            // The inflated layout for this row is itself a RecyclerView, so the cast relies on
            // list_item_analysis_sectional_compare having a RecyclerView as its root.
            RecyclerView recyclerView = (RecyclerView) itemView;
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            int itemHeight = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.test_analysis_sectional_compare_item_height);
            // The height is sized to hold every row, with no inner scrolling: one row per subject
            // plus one more row. For example, 3 subjects with a 48px item height give (3 + 1) * 48
            // = 192px.
            layoutParams.height = (item.subjects.size() + 1) * itemHeight;
            recyclerView.setLayoutParams(layoutParams);
            // A new layout manager and SubjectCompareAdapter are built each time a different item
            // is bound; the tag check above means the same item does not rebuild them.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            subjectAdapter = new SubjectCompareAdapter(itemView.getContext(), item);
            recyclerView.setAdapter(subjectAdapter);
        }
    }

    public enum AnalysisSection {

        /**
         * Each name is read from the application's resources when the enum class first loads, so
         * TBApplication.getInstance() must already be set by then, and the strings stay as
         * resolved at that moment.
         */
        PROGRESS(TBApplication.getInstance().getApplicationContext().getString(R.string.progress_in_practice), 0),
        CHAPTERS_BREAKDOWN(TBApplication.getInstance().getApplicationContext().getString(R.string.chapters_breakdown), 1),
        QUESTIONS_BREAKDOWN(TBApplication.getInstance().getApplicationContext().getString(R.string.questions_breakdown), 2),
        TIME_BREAKDOWN(TBApplication.getInstance().getApplicationContext().getString(R.string.time_breakdown), 4),
        SUBJECT_BREAKDOWN(TBApplication.getInstance().getApplicationContext().getString(R.string.subject_breakdown), 5);

        public String name;
        public int position;

        AnalysisSection(String name, int position) {
            this.name = name;
            this.position = position;
        }

    }

    public PracticeAnalysisRecyclerAdapter(Context context) {
        this.context = context;
        sortedItems = new SortedList<>(AnalysisItem.class, AnalysisItem.sortedListCallback());
    }


    /**
     * Inserts the item at its sorted index and then adds a SECTION_NAME header for the item's
     * section, unless the row just before the new item belongs to the same section.
     */
    public void addSectionHeader(AnalysisItem item) {
        int index = sortedItems.add(item);
        // Index 0 has no predecessor, so the first item always gets a header. A later item whose
        // predecessor shares its section, such as a second PROGRESS row, returns early and adds no
        // duplicate header.
        if (index != 0) {
            if (sortedItems.get(index - 1).section == item.section) {
                return;
            }
        }
        sortedItems.add(new SectionHeaderItem(item.section, ViewType.SECTION_NAME, 0));
    }

    public void clear() {
        sortedItems.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The viewType argument is the value returned by getItemViewType, so each branch inflates
        // the layout that matches the holder built for it.
        switch (ViewType.fromValue(viewType)) {
            case SECTION_NAME:
                return new SectionNameViewHolder(inflater.inflate(R.layout.dashboard_section_item, parent, false));
            case PROGRESS:
                return new ProgressViewHolder(inflater.inflate(R.layout.list_item_practice_analysis_progress, parent, false));
            case SPEED:
                return new SpeedViewHolder(inflater.inflate(R.layout.list_item_practice_analysis_speed, parent, false));
            case BREAKDOWN:
                return new BreakdownViewHolder(inflater.inflate(R.layout.list_item_practice_analysis_breakdown, parent, false));
            case SUBJECT_BREAKDOWN:
                return new SubjectBreakdownViewHolder(inflater.inflate(R.layout.list_item_analysis_sectional_compare, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AnalysisItem item = sortedItems.get(position);
        // isFirst is true for the first row or a row whose predecessor has a different view type;
        // it is passed to ProgressViewHolder. isLast is true for the last row or a row followed by
        // a different section; it is passed to SpeedViewHolder.
        boolean isFirst = (position == 0 || sortedItems.get(position - 1).viewType != item.viewType);
        boolean isLast = (position == getItemCount() - 1 || sortedItems.get(position + 1).section != item.section);

        // Holder type and item class must agree: each item's viewType has to match its concrete
        // class, or the cast in the chosen branch throws ClassCastException.
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).bind((ProgressItem) item, isFirst);
        }
        else if (holder instanceof SectionNameViewHolder) {
            ((SectionNameViewHolder) holder).bind(item.section);
        }
        else if (holder instanceof SpeedViewHolder) {
            ((SpeedViewHolder) holder).bind((SpeedItem) item, isLast);
        }
        else if (holder instanceof BreakdownViewHolder) {
            ((BreakdownViewHolder) holder).bind((BreakdownItem) item);
        }
        else if (holder instanceof SubjectBreakdownViewHolder) {
            ((SubjectBreakdownViewHolder) holder).bind((SubjectCompareItem) item);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The enum's int value is what onCreateViewHolder later decodes with ViewType.fromValue.
        return sortedItems.get(position).viewType.value;
    }

    @Override
    public int getItemCount() {
        return sortedItems.size();
    }

}
