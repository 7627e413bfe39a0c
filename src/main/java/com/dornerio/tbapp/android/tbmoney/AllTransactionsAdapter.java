/*
 * Binds each transaction of the given list to a list_item_transaction row, showing its name, its
 * cost after a rupee sign, its formatted creation date and its status. Tapping a row opens
 * TransactionReceiptActivity for that transaction's _id.
 */
package com.dornerio.tbapp.android.tbmoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.models.events.EventTransactionsResponse;

import java.util.ArrayList;

/** Lists the user's transactions; a tap opens the transaction's receipt. */
public class AllTransactionsAdapter extends RecyclerView.Adapter<AllTransactionsAdapter.TransactionViewHolder> {

    private final ArrayList<EventTransactionsResponse.TransactionResponse.AllTransactions> transactions;

    public AllTransactionsAdapter(ArrayList<EventTransactionsResponse.TransactionResponse.AllTransactions> transactions) {
        // The constructor keeps the caller's list itself, so later changes to that list appear
        // only after the caller notifies the adapter.
        this.transactions = transactions;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new TransactionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_transaction, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        EventTransactionsResponse.TransactionResponse.AllTransactions transaction = transactions.get(position);
        holder.name.setText(transaction.name);
        holder.amount.setText("₹ " + transaction.cost);
        holder.date.setText(DateUtils2.formatDate(Common.parseDate(transaction.createdOn)));
        holder.status.setText(transaction.status);
        // The listener is set again on every bind, so a recycled row opens the receipt of the
        // transaction it now shows.
        holder.itemView.setOnClickListener(view -> TransactionReceiptActivity.start(view.getContext(), transaction._id));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    static class TransactionViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per row view and reused on every bind.
         */
        final TextView name, amount, date, status;

        TransactionViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.transaction_name);
            amount = itemView.findViewById(R.id.transaction_amount);
            date = itemView.findViewById(R.id.transaction_date);
            status = itemView.findViewById(R.id.transaction_status);
        }
    }
}
