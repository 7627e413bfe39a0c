/*
 * Creates the goal-subscription fragment with all its inputs packed into its arguments bundle, so
 * the fragment reads them back after being recreated. The class adds nothing else to Fragment.
 */
package com.dornerio.tbapp.base_tb_super.goalsubscription

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The subscription plans of a goal, which GoalSubscriptionBottomSheet hosts. A navigation target:
 * its own screen is not part of this app's code.
 */
class GoalSubscriptionFragment : Fragment() {

    companion object {
        fun newInstance(
            goalId: String,
            goalTitle: String,
            goalSubsIds: String,
            couponCode: String,
            isEDA: Boolean,
            screen: String,
            bottomSheet: Boolean,
            couponCategory: String,
            appliedFromId: String,
            appliedFromType: String,
            appliedFromFor: String,
            appliedFromComponent: String,
            payMode: String,
            partners: String,
        ) = GoalSubscriptionFragment().apply {
            // The keys mix styles, such as "coupon_Code", "pay_mode" and "goalSubsIds", and must
            // be read with exactly this spelling and case; the two flags go in as Booleans and
            // every other value as a String.
            arguments = bundleOf(
                "goal_id" to goalId, "goal_title" to goalTitle, "goalSubsIds" to goalSubsIds,
                "coupon_Code" to couponCode, "isEDA" to isEDA, "screen" to screen, "bottomSheet" to bottomSheet,
                "coupon_category" to couponCategory, "appliedFromId" to appliedFromId,
                "appliedFromType" to appliedFromType, "appliedFromFor" to appliedFromFor,
                "appliedFromComponent" to appliedFromComponent, "pay_mode" to payMode, "partners" to partners
            )
        }
    }
}
