/*
 * Adapter for a release plan's categories that reuses ExamsAdapter's row holder and layout. Each
 * row's details text is built on every bind and is shown only for the row at openPosition. Opening
 * a row is therefore just a change of position plus redraws of the affected rows.
 */
package com.dornerio.tbapp.android.release_plan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.models.release_plan.CourseExam;

import java.util.ArrayList;

/**
 * Lists a release plan's categories; a tap opens one to show its items with their release dates
 * (closing the one open before) and scrolls it into view.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<ExamsAdapter.ExamViewHolder> {

    private final ArrayList<Category> categories;
    private final RecyclerView recyclerView;
    /**
     * At most one row is open; NO_POSITION means that all rows are closed.
     */
    private int openPosition = RecyclerView.NO_POSITION;

    public CategoriesAdapter(ArrayList<Category> categories, RecyclerView recyclerView) {
        this.categories = categories;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ExamsAdapter.ExamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ExamsAdapter.ExamViewHolder holder = new ExamsAdapter.ExamViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_release_plan, parent, false));
        holder.itemView.setOnClickListener(view -> {
            // Example: with row 2 open, a tap on row 5 opens 5 and redraws both 2 and 5; a second
            // tap on 5 closes it and redraws only that row.
            int clicked = holder.getBindingAdapterPosition();
            int previous = openPosition;
            openPosition = clicked == openPosition ? RecyclerView.NO_POSITION : clicked;
            // The old row must be redrawn so its details hide; otherwise two rows would look open.
            if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous);
            notifyItemChanged(clicked);
            recyclerView.smoothScrollToPosition(clicked);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExamsAdapter.ExamViewHolder holder, int position) {
        Category category = categories.get(position);
        // A category without items counts as 0 for the plural subtitle and builds an empty details
        // text.
        int count = category.items == null ? 0 : category.items.size();
        holder.title.setText(category.name);
        holder.subtitle.setText(holder.itemView.getResources()
                .getQuantityString(R.plurals.release_plan_items, count, count));
        StringBuilder details = new StringBuilder();
        for (int i = 0; i < count; i++) {
            CourseExam item = category.items.get(i);
            if (i > 0) details.append('\n');
            // One line per item, such as "Mock 1 - " followed by its release date, joined by
            // newlines.
            details.append(item.name).append(" - ").append(item.releaseDate);
        }
        holder.details.setText(details);
        holder.details.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
