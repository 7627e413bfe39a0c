/*
 * Transactions reply: data wraps an array of payments, each with id, name, cost, status and
 * creation time.
 */
package com.dornerio.tbapp.models.events;

import java.io.Serializable;

/** The server's answer to the transactions fetch; its data is posted on EventBus. */
public class EventTransactionsResponse {
    public boolean success;
    public TransactionResponse data;

    public static class TransactionResponse {
        /**
         * Null when absent; only AllTransactions is Serializable, so one payment can ride in a
         * Bundle on its own.
         */
        public AllTransactions[] transactions;

        /** One payment of the user's. */
        public static class AllTransactions implements Serializable {
            public String _id;
            public String name;
            public int cost;
            public String status;
            public String createdOn;
        }
    }
}
