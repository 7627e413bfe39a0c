/*
 * Hosts GoalSubscriptionFragment inside a bottom sheet that is held fully expanded with a cleared
 * container background. newInstance packs the goal, coupon and attribution strings into arguments.
 * onCreateView reads them back under the same keys and, on first creation only, puts the child
 * fragment in fragmentContainer with those values plus isEDA false and bottomSheet true. While the
 * sheet is started, a global layout listener re-expands it on every layout pass. startPayment
 * forwards a chosen subscription to the hosting BasePaymentActivity.
 */
package com.dornerio.tbapp.base_tb_super.goalsubscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.base_tb_super.R
import com.dornerio.tbapp.models.tb_super.goalpage.GoalSubscription
import com.dornerio.tbapp.payment.BasePaymentActivity

class GoalSubscriptionBottomSheet : BottomSheetDialogFragment() {
    /**
     * Filled only from the arguments in onCreateView, which throws if goal_id or goal_title is
     * missing.
     */
    private lateinit var goalId: String
    private lateinit var goalTitle: String
    private lateinit var screen: String
    private var couponCode: String = ""
    private var couponCategory: String = ""
    private var appliedFromId: String = ""
    private var appliedFromType: String = ""
    private var appliedFromFor: String = ""
    private var appliedFromComponent: String = ""
    private var goalSubsIds: String = ""
    private var payMode: String = ""
    private var partners: String = ""
    /**
     * Kept in a field so that the same instance added in onStart can be removed in onStop.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { expandSheet(this) }

    companion object Factory {
        fun newInstance(
            goalId: String,
            goalTitle: String = "",
            screen: String = "",
            couponCode: String = "",
            couponCategory: String = "",
            appliedFromId: String = "",
            appliedFromType: String = "",
            appliedFromFor: String = "",
            appliedFromComponent: String = "",
            goalSubsId: String = "",
            payMode: String = "",
            partners: String = "",
        ): GoalSubscriptionBottomSheet {
            val fragment = GoalSubscriptionBottomSheet()
            val args = Bundle()
            // Each key must match its read in onCreateView exactly, including the mixed-case
            // "coupon_Code".
            args.putString("goal_id", goalId)
            args.putString("goal_title", goalTitle)
            args.putString("screen", screen)
            args.putString("coupon_Code", couponCode)
            args.putString("coupon_category", couponCategory)
            args.putString("appliedFromId", appliedFromId)
            args.putString("appliedFromFor", appliedFromFor)
            args.putString("appliedFromComponent", appliedFromComponent)
            args.putString("appliedFromType", appliedFromType)
            // The goalSubsId parameter is stored under the plural key "goalSubsIds".
            args.putString("goalSubsIds", goalSubsId)
            args.putString("pay_mode", payMode)
            args.putString("partners", partners)
            fragment.arguments = args
            return fragment
        }
    }

    private fun expandSheet(sheet: GoalSubscriptionBottomSheet) {
        // The cast relies on the dialog being the BottomSheetDialog that BottomSheetDialogFragment
        // creates. design_bottom_sheet is the Material container that carries the
        // BottomSheetBehavior.
        val dialog = sheet.dialog as BottomSheetDialog
        val bottomSheet = dialog
            .findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)

        // The peek height is set to the measured height, so collapsed and expanded show the same
        // amount. Example: a sheet 900 px tall gets a peek height of 900 and cannot rest half
        // open.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = bottomSheet.height
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let { bundle ->
            goalId = bundle.getString("goal_id")
                ?: throw IllegalArgumentException("Goal Id Missing")
            goalTitle = bundle.getString("goal_title")
                ?: throw IllegalArgumentException("Goal Title Missing")
            screen = bundle.getString("screen") ?: ""
            couponCode = bundle.getString("coupon_Code", "")
            couponCategory = bundle.getString("coupon_category") ?: ""
            appliedFromComponent = bundle.getString("appliedFromComponent") ?: ""
            appliedFromFor = bundle.getString("appliedFromFor") ?: ""
            appliedFromType = bundle.getString("appliedFromType") ?: ""
            appliedFromId = bundle.getString("appliedFromId") ?: ""
            goalSubsIds = bundle.getString("goalSubsIds") ?: ""
            payMode = bundle.getString("pay_mode") ?: ""
            partners = bundle.getString("partners") ?: ""
        }
        // After re-creation the child fragment manager restores the child itself, and replacing it
        // again would discard the restored instance for a fresh one.
        if (savedInstanceState == null) {
            // An empty goalId leaves the container empty.
            if (goalId.isNotEmpty()) {
                // The positional arguments mixed with the named ones must follow
                // GoalSubscriptionFragment.newInstance's parameter order exactly.
                childFragmentManager.beginTransaction().replace(
                    R.id.fragmentContainer,
                    GoalSubscriptionFragment.newInstance(
                        goalId,
                        goalTitle,
                        goalSubsIds,
                        couponCode,
                        isEDA = false,
                        screen,
                        bottomSheet = true,
                        couponCategory,
                        appliedFromId,
                        appliedFromType,
                        appliedFromFor,
                        appliedFromComponent,
                        payMode,
                        partners,
                    )
                ).commit()
            }
        }
        return inflater.inflate(
            R.layout.fragment_goal_subscription_bottom_sheet,
            container,
            false
        )
    }

    /**
     * Adding the listener in onStart and removing it in onStop limits re-expansion to the time the
     * sheet is visible.
     */
    override fun onStart() {
        super.onStart()
        view?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onStop() {
        super.onStop()
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    fun startPayment(goalSubscription: GoalSubscription) {
        val context = this.context
        // Any other host makes this throw instead of silently skipping the payment.
        if (context !is BasePaymentActivity) {
            throw IllegalArgumentException("ERROR: GoalSubscriptionBottomSheet should be added in BasePaymentActivity")
        }
        context.startPayment(goalSubscription)
    }
}
