/*
 * Robolectric tests for the payment history list and the receipt screen, fed by canned JSON for
 * one transactions list and one receipt. The list test follows a tap in AllTransactionsActivity to
 * the intent for TransactionReceiptActivity. The receipt tests open that activity with a transId
 * extra through openReceipt, which waits for the adapter and lays the list out. Each row is then
 * read through text(). A path with no sample written acts as a server error, as in the p9 test.
 */
package com.dornerio.tbapp.android.tbmoney;

import static com.dornerio.tbapp.Screens.layout;
import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws IOException {
        // Two transactions, and only p1 gets a receipt here. Its cost of 590 is what the first row
        // is expected to show.
        backend.write("GET/api/v1/payments/transactions.json", "{\"success\":true,\"data\":{\"transactions\":["
                + "{\"_id\":\"p1\",\"name\":\"SSC Series\",\"cost\":590,\"status\":\"success\",\"createdOn\":\"2026-11-02T10:15:00Z\"},"
                + "{\"_id\":\"p2\",\"name\":\"Bank Course\",\"cost\":1180,\"status\":\"failed\",\"createdOn\":\"2026-10-21T08:40:00Z\"}]}}");
        // These are the figures the receipt test checks: bundle costs of 354 + 236 = 590 with tax
        // included, GST of 18, a coupon of 50 and 20 coins spent.
        backend.write("GET/api/v1/payments/p1/receipt.json", "{\"success\":true,\"data\":{\"_id\":\"p1\",\"status\":\"success\","
                + "\"cost\":590,\"createdOn\":\"2026-11-02T10:15:00Z\",\"bundles\":[{\"name\":\"SSC Series\",\"type\":\"globalPass\","
                + "\"cost\":354,\"tests\":[\"a\",\"b\"]},{\"name\":\"CHSL Series\",\"type\":\"globalPass\",\"cost\":236}],"
                + "\"gstData\":{\"passGST\":18,\"courseGST\":18},\"coins\":{\"expensed\":20},"
                + "\"coupons\":{\"amount\":50,\"coupon_code\":\"NEW50\"}}}");
    }

    @Test
    public void listShowsTheTransactionsAndATapOpensTheReceipt() {
        AllTransactionsActivity activity = Robolectric.buildActivity(AllTransactionsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.transactions_recycler_view);
        // The list fills only after the response arrives, so the test waits for both rows before
        // laying it out.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list, 1080, 1920);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("SSC Series", ((TextView) first.findViewById(R.id.transaction_name)).getText().toString());
        assertEquals("₹ 590", ((TextView) first.findViewById(R.id.transaction_amount)).getText().toString());
        first.performClick();
        // Robolectric records startActivity calls instead of launching them, so the receipt intent
        // is read back here.
        Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionReceiptActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1", started.getStringExtra("transId"));
    }

    @Test
    public void receiptTotalsMatchItsRows() {
        RecyclerView list = openReceipt("p1");

        // The rows are the header, one product row and the totals. The test expects the two
        // bundles to share that single product row.
        assertEquals(3, list.getAdapter().getItemCount());
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // The amount received is the cost less the coupon and the coins: 590 - 50 - 20 = 520.
        assertEquals("Payment of ₹ 520 received", text(header, R.id.reciept_header_title));
        View product = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1. SSC Series", text(product, R.id.product_name));
        // 500.0 is the 590 total with the 18% GST taken back out: 590 / 1.18 = 500.
        assertEquals("₹ 500.0", text(product, R.id.order_amount));
        View total = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("₹ 590", text(total, R.id.total_amount_text));
        // The GST line is the remainder: 590 - 500 = 90.0.
        assertEquals("₹ 90.0", text(total, R.id.total_gst_amount_text));
        assertEquals("- ₹ 50", text(total, R.id.coupon_amount_text));
        assertEquals("- ₹ 20", text(total, R.id.coins_amount_text));
        assertEquals("₹ 520", text(total, R.id.paid_amount_text));
    }

    @Test
    public void receiptWithNoBundlesShowsTheHeaderAndTotals() throws IOException {
        backend.write("GET/api/v1/payments/p3/receipt.json", "{\"success\":true,\"data\":{\"_id\":\"p3\",\"status\":\"success\","
                + "\"cost\":590,\"createdOn\":\"2026-11-02T10:15:00Z\",\"bundles\":[],\"gstData\":{\"passGST\":18,\"courseGST\":18}}}");
        RecyclerView list = openReceipt("p3");

        // An empty bundles array gives no product row, only the header and the totals. With no
        // coupons or coins, the paid amount equals the full 590.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Payment of ₹ 590 received", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.reciept_header_title));
        assertEquals("₹ 590", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.paid_amount_text));
    }

    @Test
    public void receiptTheServerDoesNotHaveShowsTheError() {
        TransactionReceiptActivity activity = Robolectric.buildActivity(TransactionReceiptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionReceiptActivity.class).putExtra("transId", "p9"))
                .setup().get();
        // No receipt sample exists for p9, so the only visible outcome is an error toast, and the
        // wait ends once any toast appears.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No content for /api/v1/payments/p9/receipt", ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.reciept_recycler_view);
        // On failure no adapter is ever attached, so the list stays empty.
        assertEquals(null, list.getAdapter());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the receipt of a payment and lays out its list. */
    private static RecyclerView openReceipt(String transId) {
        // Passing the intent to buildActivity makes the transId extra readable from onCreate
        // onward.
        TransactionReceiptActivity activity = Robolectric.buildActivity(TransactionReceiptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionReceiptActivity.class).putExtra("transId", transId))
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.reciept_recycler_view);
        waitFor(() -> list.getAdapter() != null);
        layout(list, 1080, 1920);
        return list;
    }
}
