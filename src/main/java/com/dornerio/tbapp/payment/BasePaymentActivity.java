/*
 * Gives selling screens a shared payment entry and a blocking progress dialog. startPayment turns
 * a goal subscription into a ToPurchaseModel and hands it to the contract. The contract's launch
 * only shows a toast, so no purchase result comes back from it. onUiChangeShowTransactionSuccess
 * closes the progress dialog; subclasses add what follows a purchase.
 */
package com.dornerio.tbapp.payment;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.payment.ToPurchaseModel;
import com.dornerio.tbapp.models.tb_super.goalpage.GoalSubscription;

/** A screen that can sell: it opens the payment screens and hears of a finished purchase. */
public abstract class BasePaymentActivity extends AppCompatActivity {

    /**
     * Built on first use and then reused, so repeated calls change one dialog's message instead of
     * stacking dialogs.
     */
    private ProgressDialog progressDialog;

    /** Starts the payment for a product; subclasses hand their purchases to it. */
    public final PaymentIntentContract openAllPaymentIntentContract = new PaymentIntentContract();

    /** Opens the payment screens for the product. */
    public abstract void openAllPaymentActivity(ToPurchaseModel model);

    /** Starts the payment for a goal's subscription plan. */
    public void startPayment(GoalSubscription goalSubscription) {
        openAllPaymentIntentContract.launch(new ToPurchaseModel(goalSubscription.getId(), goalSubscription.getTitle(), goalSubscription.getPrice()));
    }

    /** A purchase went through; the screen unlocks what was bought. */
    public void onUiChangeShowTransactionSuccess(Object result) {
        hideProgressDialog();
    }

    /** A progress dialog that the user cannot dismiss. */
    public void showProgressDialogBlocking(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        // Skipped while the activity is finishing, since a dialog cannot be shown on a window that
        // is going away.
        if (!isFinishing()) progressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * The payment step. No payment service is built in, so a payment never completes: the user is
     * told so and nothing is unlocked.
     */
    public class PaymentIntentContract {

        /**
         * An inner class, so the toast uses the enclosing activity as its context; the model is
         * not read.
         */
        public void launch(ToPurchaseModel model) {
            Toast.makeText(BasePaymentActivity.this, R.string.payment_not_completed, Toast.LENGTH_SHORT).show();
        }
    }
}
