/*
 * Receipt reply tree: data holds one payment log with its bundles, tax split, coins spent and
 * coupon, each of which is null when the reply omits it.
 */
package com.dornerio.tbapp.models.events;

/** The server's answer to the receipt fetch; its payment log is posted on EventBus. */
public class EventTransactionReceiptDetails {
    public boolean success;
    public PaymentLog data;

    public static class PaymentLog {
        public String _id;
        public String status;
        public int cost;
        public String createdOn;
        /**
         * One entry per bundle bought; null when absent, so check before looping.
         */
        public TransactionBundles[] bundles;
        public GSTData gstData;
        public Coins coins;
        public Coupons coupons;

        public static class TransactionBundles {
            public String name;
            public String type;
            public int cost;
            public String[] tests;
            public boolean isGroupPurchase;
            public int quantity;
            public int groupPurchaseDiscount;
        }

        /**
         * Pass tax and course tax are kept as separate ints.
         */
        public static class GSTData {
            public int passGST;
            public int courseGST;
        }

        public static class Coins {
            public int expensed;
        }

        public static class Coupons {
            public int amount;
            public String coupon_code;
        }
    }
}
