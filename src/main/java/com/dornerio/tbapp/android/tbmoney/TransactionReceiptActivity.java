/*
 * Shows the receipt for one transaction whose id arrives in the "transId" extra, which start puts
 * on the intent. onCreate requests the receipt details through ProfileApi, passing a loading
 * dialog. The resulting PaymentLog reaches onEventMainThread through EventBus while the activity
 * is registered between onStart and onStop. The handler builds a mixed list of rows: a header
 * first, a product row for the first bundle if there is one, and a total row last. It hands that
 * list to TransactionReceiptAdapter, which chooses each row's layout by its class. The header
 * amount is the cost minus the coupon and coins discounts, the same figure the total row shows as
 * paid.
 */
package com.dornerio.tbapp.android.tbmoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.caapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenVisitEvent;
import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.base.ui.dialogs.LoadingDialog;
import com.dornerio.tbapp.base.utils.ToolbarUtils;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventTransactionReceiptDetails;
import com.dornerio.tbapp.volley.ProfileApi;

import java.util.ArrayList;
import java.util.Date;

public class TransactionReceiptActivity extends BaseActivity {

    RecyclerView recyclerView;
    TransactionReceiptAdapter adapter;
    ProfileApi profileApi;
    public String transactionId;
    /**
     * Created in onCreate and handed to fetchReceiptDetails together with the transaction id.
     */
    private LoadingDialog loadingDialog;

    /**
     * Target of the toolbar's method reference. The View parameter is there only to match
     * View.OnClickListener.
     */
    private void onToolbarBackClicked(@SuppressWarnings("unused") View view) {
        onBackPressed();
    }

    /**
     * Puts the id under "transId", the same key onCreate reads, so launching through this method
     * meets onCreate's requirement that extras exist.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, TransactionReceiptActivity.class);
        starter.putExtra("transId", id);
        context.startActivity(starter);
    }

    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // Registers the toolbar as the support action bar before initToolbar sets its title and
        // click handling.
        setSupportActionBar(toolbar);
        ToolbarUtils.initToolbar(toolbar, getString(com.dornerio.tbapp.R.string.order_summary), "")
                .setOnClickListener(
                        this::onToolbarBackClicked
                );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dornerio.tbapp.R.layout.activity_transaction_reciept);
        // Requires the launching intent to carry extras, as start provides.
        transactionId = getIntent().getExtras().getString("transId");

        recyclerView = (RecyclerView) findViewById(com.dornerio.tbapp.R.id.reciept_recycler_view);

        LinearLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        setupToolbar();

        profileApi = new ProfileApi();

        loadingDialog = new LoadingDialog(this);
        // The response is delivered later as an event, so the adapter is only created in
        // onEventMainThread.
        profileApi.fetchReceiptDetails(this, transactionId, loadingDialog);
    }


    /**
     * Builds the receipt rows from one PaymentLog. A null log leaves the list without an adapter.
     */
    public void onEventMainThread(EventTransactionReceiptDetails.PaymentLog paymentLog) {
        if (paymentLog == null) {
            return;
        }

        // Raw list because it holds three unrelated row classes. The adapter tells them apart with
        // instanceof.
        ArrayList items = new ArrayList<>();


        if (paymentLog.bundles != null && paymentLog.bundles.length > 0) {
            // Only the first bundle is described. The total bundle count is passed separately as
            // the last argument.
            EventTransactionReceiptDetails.PaymentLog.TransactionBundles bundles = paymentLog.bundles[0];
            // Position is fixed at 1, so the product row is always labelled "1.". The whole order
            // cost becomes totalCost and the bundle's own cost becomes unitCost. A null tests
            // array counts as 0 tests.
            items.add(new ProductItem(TransactionReceiptAdapter.ItemType.RECIEPT_PRODUCTS, bundles.name, paymentLog.cost, bundles.cost, 1,
                    bundles.tests != null ? bundles.tests.length : 0, bundles.isGroupPurchase,
                    bundles.quantity, bundles.groupPurchaseDiscount, paymentLog.gstData,
                    bundles.type, paymentLog.bundles.length));
        }
        // Both discounts stay 0 unless the checks below apply, so with no discounts the header
        // amount equals paymentLog.cost.
        int couponDiscount = 0;
        int coinsDiscount = 0;
        // The total row starts with the undiscounted cost, and discounts are attached through the
        // setters only when present.
        TotalItem totalItem = new TotalItem(TransactionReceiptAdapter.ItemType.TOTAL_ITEM, paymentLog.cost, paymentLog.gstData, paymentLog.bundles);
        if (paymentLog.coins != null && paymentLog.coins.expensed > 0) {
            totalItem.setCoins(paymentLog.coins.expensed);
            coinsDiscount = paymentLog.coins.expensed;
        }

        // A coupon counts only with a positive amount and a non-empty code, so a positive amount
        // without a code adds no discount.
        if (paymentLog.coupons != null && paymentLog.coupons.amount > 0 && paymentLog.coupons.coupon_code != null && !
                TextUtils.isEmpty(paymentLog.coupons.coupon_code)) {
            totalItem.setCoupon(paymentLog.coupons.amount, paymentLog.coupons.coupon_code);
            couponDiscount = paymentLog.coupons.amount;
        }

        items.add(totalItem);

        // The header is inserted at index 0 after the other rows, so it comes first. Example: cost
        // 500, coupon 50 and coins 20 give a header amount of 430.
        items.add(0, new HeaderItem(TransactionReceiptAdapter.ItemType.RECIEPT_HEADER,
                paymentLog.status, paymentLog.cost - couponDiscount - coinsDiscount, paymentLog._id,
                Common.parseDate(paymentLog.createdOn)));
        // A fresh adapter replaces any earlier one for each response received.
        adapter = new TransactionReceiptAdapter(items);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.logEvent(new ScreenVisitEvent("OrderSummary", "", false), this);
        // Registered after super.onStart and removed in onStop, so responses are only handled
        // while the activity is started.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Header row data. itemType supplies the adapter's view type, and amount is the cost after
     * both discounts.
     */
    public class HeaderItem {
        TransactionReceiptAdapter.ItemType itemType;
        String status;
        int amount;
        String orderId;
        Date date;

        public HeaderItem(TransactionReceiptAdapter.ItemType itemType, String status, int amount, String orderId, Date date) {
            this.itemType = itemType;
            this.status = status;
            this.orderId = orderId;
            this.date = date;
            this.amount = amount;
        }
    }


    /**
     * Product row data. position is the number shown before the name, and totalCost is divided by
     * quantity for group purchases.
     */
    public class ProductItem {
        public TransactionReceiptAdapter.ItemType itemType;
        public String name;
        public int totalCost;
        public int unitCost;
        public int quantity;
        public int position;
        public int testCount;
        public boolean isGroupPurchase;
        public int groupPurchaseDiscount;
        EventTransactionReceiptDetails.PaymentLog.GSTData gstData;
        public String bundleType;
        int bundleCount;

        public ProductItem(TransactionReceiptAdapter.ItemType itemType, String name, int totalCost, int unitCost, int position, int testCount,
                           boolean isGroupPurchase, int quantity, int groupPurchaseDiscount,
                           EventTransactionReceiptDetails.PaymentLog.GSTData gstData, String type, int bundleCount) {
            this.name = name;
            this.itemType = itemType;
            this.totalCost = totalCost;
            this.unitCost = unitCost;
            this.position = position;
            this.testCount = testCount;
            this.isGroupPurchase = isGroupPurchase;
            this.quantity = quantity;
            this.groupPurchaseDiscount = groupPurchaseDiscount;
            this.gstData = gstData;
            this.bundleType = type;
            this.bundleCount = bundleCount;
        }
    }

    /**
     * Total row data. total is the cost before discounts, and the discount fields stay 0 until
     * setCoupon or setCoins is called.
     */
    public class TotalItem {
        public TransactionReceiptAdapter.ItemType type;
        public int coinsDiscount;
        public String couponCode;
        public int couponDiscount;
        public int total;
        EventTransactionReceiptDetails.PaymentLog.GSTData gstData;
        EventTransactionReceiptDetails.PaymentLog.TransactionBundles[] bundles;

        public TotalItem(TransactionReceiptAdapter.ItemType type, int total, EventTransactionReceiptDetails.PaymentLog.GSTData gstData,
                         EventTransactionReceiptDetails.PaymentLog.TransactionBundles[] bundles) {
            this.type = type;
            this.total = total;
            this.gstData = gstData;
            this.bundles = bundles;
        }

        public void setCoupon(int couponAmount, String couponCode) {
            couponDiscount = couponAmount;
            this.couponCode = couponCode;
        }

        public void setCoins(int coins) {
            coinsDiscount = coins;
        }
    }
}
