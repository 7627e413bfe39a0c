/*
 * Shows the user's transactions in a vertical list. The list starts from an ArrayList passed as a
 * serializable intent extra, or is empty if there is none. onCreate asks ProfileApi for fresh
 * transactions, and each pull-to-refresh asks again. Results arrive as an EventBus event in
 * onEventMainThread, which replaces the list and the adapter. The handler only receives events
 * while the activity is registered, between onStart and onStop.
 */
package com.dornerio.tbapp.android.tbmoney;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornerio.caapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenVisitEvent;
import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.base.utils.ToolbarUtils;
import com.dornerio.tbapp.base.utils.ViewUtils;
import com.dornerio.tbapp.models.events.EventTransactionsResponse;
import com.dornerio.tbapp.volley.ProfileApi;

import java.util.ArrayList;
import java.util.Arrays;

public class AllTransactionsActivity extends BaseActivity {
    RecyclerView recyclerView;
    AllTransactionsAdapter adapter;
    ArrayList<EventTransactionsResponse.TransactionResponse.AllTransactions> transactions;
    ProfileApi profileApi;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Extra key under which the caller may pass an initial ArrayList of transactions to show
     * before the fetch completes.
     */
    public final String transactionsExtraKey = "allTrans";

    /**
     * Sets the toolbar title to the transactions string with an empty subtitle, and makes a click
     * on the object returned by initToolbar navigate back.
     */
    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        ToolbarUtils.initToolbar(toolbar, getString(com.dornerio.tbapp.R.string.transactions), "")
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dornerio.tbapp.R.layout.activity_all_transactions);
        setupToolbar();
        recyclerView = (RecyclerView) findViewById(com.dornerio.tbapp.R.id.transactions_recycler_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(com.dornerio.tbapp.R.id.pull_to_refresh);

        profileApi = new ProfileApi();
        // The first fetch starts right away, and the list shows whatever the extra held until the
        // response event replaces it.
        profileApi.fetchTransactions(this, null);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh triggers the same fetch, and the spinner is cleared in
                // onEventMainThread when the response arrives.
                profileApi.fetchTransactions(AllTransactionsActivity.this, null);
            }
        });


        // All three checks are needed because an intent started without extras has no Bundle, and
        // a Bundle may lack the key. The cast that follows is unchecked and relies on the sender
        // storing this exact list type.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getSerializable(transactionsExtraKey) != null) {
            transactions = (ArrayList<EventTransactionsResponse.TransactionResponse.AllTransactions>) getIntent().getExtras().getSerializable(transactionsExtraKey);
        } else {
            transactions = new ArrayList<>();
        }

        LinearLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);


        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AllTransactionsAdapter(transactions);
        recyclerView.setAdapter(adapter);

    }


    /**
     * EventBus calls this on the main thread for each posted TransactionResponse. The spinner is
     * stopped first so it ends even when the response is null or empty. A null or empty
     * transactions array keeps the current list rather than clearing it.
     */
    public void onEventMainThread(EventTransactionsResponse.TransactionResponse transactionResponse) {
        refreshLayout.setRefreshing(false);

        if (transactionResponse == null) {
            return;
        }

        if (transactionResponse.transactions != null && transactionResponse.transactions.length > 0) {

            // The array is copied into a new ArrayList because Arrays.asList returns a fixed-size
            // view. A new adapter is set instead of notifying the old one.
            transactions = new ArrayList<>(Arrays.asList(transactionResponse.transactions));
            adapter = new AllTransactionsAdapter(transactions);
            recyclerView.setAdapter(adapter);
            ViewUtils.animateRecyclerView(recyclerView);
        }

    }

    @Override
    protected void onStart() {
        // Registration must happen before a response can be delivered, and it is undone in onStop
        // so events stop reaching an activity that is not visible.
        de.greenrobot.event.EventBus.getDefault().register(this);
        Analytics.logEvent(new ScreenVisitEvent("Transactions", "", false), this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }


}
