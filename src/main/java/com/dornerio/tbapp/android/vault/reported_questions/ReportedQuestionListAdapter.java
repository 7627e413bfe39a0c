/*
 * Shows reported questions in a RecyclerView, mixing question rows with load-more rows that share
 * one click listener. setItems installs the list and adds the load-more rows. getItemViewType maps
 * each row's ItemType to its int, onCreateViewHolder maps that int back to a layout and holder,
 * and onBindViewHolder fills each holder according to its class.
 */
package com.dornerio.tbapp.android.vault.reported_questions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.blog.BlogViewHolders;
import com.dornerio.tbapp.android.reportedquestion.viewholder.ReportedQuestionViewHolder;
import com.dornerio.tbapp.android.reportedquestion.model.ReportedQuestionItem;

import java.util.ArrayList;

public class ReportedQuestionListAdapter extends RecyclerView.Adapter {

    /**
     * The int values double as RecyclerView view types, so each must be distinct and match the
     * checks in onCreateViewHolder.
     */
    public enum ItemType {
        REPORTED_QUESTION(0),
        LOAD_MORE(1);

        int value;

        ItemType(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The adapter reads this list directly for counts, types and binding; setItems swaps it for
     * the caller's list.
     */
    ArrayList<ReportedQuestionItem> items;
    Context context;
    View.OnClickListener clickListener;
    RecyclerView recyclerView;

    public ReportedQuestionListAdapter(Context context, ArrayList<ReportedQuestionItem> items, RecyclerView recyclerView, View.OnClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        this.recyclerView = recyclerView;
    }

    /**
     * Adds rows to the passed list itself, so the caller's list grows too. With three questions
     * and loadMore true, the list becomes five rows: load-more, the three questions, then
     * load-more. With loadMore false it becomes four rows.
     */
    public void setItems(ArrayList<ReportedQuestionItem> items, boolean loadMore){
        this.items = items;
        // Optionally prepend a load-more row, then always append one
        if(loadMore){
            items.add(0, new ReportedQuestionItem(context.getString(R.string.load_more_arrow), ItemType.LOAD_MORE));
           }

        this.items.add(new ReportedQuestionItem(context.getString(R.string.load_more_arrow), ItemType.LOAD_MORE));
        // Rebinds every row, because the prepended entry may have shifted all positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ReportedQuestionViewHolder){
            ReportedQuestionViewHolder questionHolder = (ReportedQuestionViewHolder) holder;
            // The position passed here counts any leading load-more row.
            questionHolder.bind(items.get(position).question, position);
        } else if(holder instanceof BlogViewHolders.LoadMoreViewHolder){
            BlogViewHolders.LoadMoreViewHolder moreViewHolder = (BlogViewHolders.LoadMoreViewHolder) holder;
            moreViewHolder.textView.setText(context.getString(R.string.load_more_arrow));
            // The top and bottom load-more rows share the constructor's listener.
            moreViewHolder.layout.setOnClickListener(clickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view=null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Only these two view types produce a holder; any other value leaves it null.
        if(viewType == ItemType.REPORTED_QUESTION.getValue()){
            view = layoutInflater.inflate(R.layout.list_item_vault_webview, parent, false);
            holder = new ReportedQuestionViewHolder(view);
        } else if(viewType == ItemType.LOAD_MORE.getValue()){
            view = layoutInflater.inflate(R.layout.dashboard_item_got_to_blogs, parent, false);
            holder = new BlogViewHolders.LoadMoreViewHolder(view);
        }

        return holder;
    }
}
