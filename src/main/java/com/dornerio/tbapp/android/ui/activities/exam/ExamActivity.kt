/*
 * Shows an exam screen and takes its payment handling from BasePaymentActivity. onCreate sets the
 * layout, then builds an ExamFragment from the launch extras and puts it in exam_activity_fl.
 * Before a purchase model goes to the payment contract, it is tagged with the current analytics
 * screen name.
 */
package com.dornerio.tbapp.android.ui.activities.exam

import android.os.Bundle
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.base.utils.FragmentUtils
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.payment.BasePaymentActivity

class ExamActivity : BasePaymentActivity() {
    private fun initFragment() {
        val bundle = intent.extras
        if (bundle != null) {
            // An ExamFragment restored after recreation is kept rather than replaced, and with no
            // extras the container stays empty.
            var fragment = supportFragmentManager.findFragmentById(R.id.exam_activity_fl) as ExamFragment?

            if (fragment == null) {
                fragment = ExamFragment.ExamFragmentFactory.newInstance(bundle)
                FragmentUtils.replaceFragment(this, R.id.exam_activity_fl, fragment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exam_activity)
        initFragment()
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        val paymentContract: BasePaymentActivity.PaymentIntentContract = openAllPaymentIntentContract
        // setting this screen to toPurchaseModel
        purchaseModel.setScreen(Analytics.getCurrentScreenName())
        paymentContract.launch(purchaseModel)
    }

    companion object
}
