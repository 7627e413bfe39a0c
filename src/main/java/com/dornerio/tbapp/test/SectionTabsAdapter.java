/*
 * Shows one tab per section title in a RecyclerView. The tab at the selected index is marked
 * selected, and taps go to one optional listener. titles is public and held as given; the adapter
 * is not told when it changes.
 */
package com.dornerio.tbapp.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The tabs of a test's sections; the selected one is highlighted. */
public class SectionTabsAdapter extends RecyclerView.Adapter<SectionTabsAdapter.TabHolder> {

    public interface OnSectionClickListener {
        void onSectionClicked(int position);
    }

    public final List<CharSequence> titles;
    /**
     * Starts at 0, so the first tab shows selected before any setSelectedSection call. It is not
     * checked against the title count.
     */
    private int selectedSection;
    private OnSectionClickListener listener;

    public SectionTabsAdapter(List<CharSequence> titles) {
        this.titles = titles;
    }

    public void setOnSectionClickListener(OnSectionClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedSection(int selectedSection) {
        this.selectedSection = selectedSection;
        // A full refresh, because both the previously selected tab and the new one need rebinding.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_section_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.itemView.setSelected(position == selectedSection);
        holder.itemView.setOnClickListener(view -> {
            // Reads the holder's position at tap time rather than at bind time. It is NO_POSITION
            // (-1) while the item is being removed.
            if (listener != null) listener.onSectionClicked(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TabHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.test_section_tab_title);
        }
    }
}
