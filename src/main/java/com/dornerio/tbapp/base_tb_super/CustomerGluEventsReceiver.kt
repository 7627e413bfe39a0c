/*
 * Handles two broadcast actions, each carrying a JSON string in the "data" extra. A deeplink event
 * stores any coupon from the payload, picks the screen to open and navigates there. An analytics
 * event builds CampaignDetails from the payload and SuperSessionStore, tracks a game reward event
 * for two known event names, then stores the payload's coupon. Both paths share SuperSessionStore,
 * so a coupon saved by one broadcast is read by later ones. Any exception, such as malformed JSON
 * or a missing required key, is printed and the broadcast is otherwise dropped.
 */
package com.dornerio.tbapp.base_tb_super

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dornerio.tbapp.analytics.AnalyticsTracker
import com.dornerio.tbapp.models.params.SuperPitchDeeplinkParams
import analytics.event.CampaignDetails
import gameevents.GameRewardEvent
import org.json.JSONObject
import tbsuper.NavigationHandler
import tbsuper.SuperSessionStore

class CustomerGluEventsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // The action is matched ignoring case. A null intent or action compares as not equal,
            // so nothing runs.
            if (intent?.action.equals("CUSTOMERGLU_DEEPLINK_EVENT", true)) {
                val jsonObject = intent?.getStringExtra("data")?.let { JSONObject(it) }
                // getString throws when "deepLink" is absent, so the catch below ends handling
                // before the coupon is stored or any navigation starts.
                val deeplink = jsonObject?.getString("deepLink")
                val couponCode = jsonObject?.optString("coupon_code", null)

                couponCode?.let { SuperSessionStore.setCouponCode(it) }

                context?.let {
                    val deeplinkParams = SuperPitchDeeplinkParams()
                    // Example: "/HOME" matches ignoring case and is replaced by the pass link or
                    // the purchase link. Any other non-empty path such as "/tests" is passed on
                    // unchanged.
                    deeplinkParams.deeplink =
                        if (deeplink.isNullOrEmpty() || deeplink.equals("/home", true)) {
                            if (SuperSessionStore.hasSuperPass()) {
                                "testbook://tbapp/pass?ids=&coupon=$couponCode"
                            } else {
                                "testbook://tbapp/purchase/super?goalId=${SuperSessionStore.getGoalId()}" +
                                        "&couponCode=${SuperSessionStore.getCouponCode()}"
                            }
                        } else deeplink
                    val event = Triple(
                        context, deeplinkParams,
                        NavigationHandler.NavigationType.NAVIGATE_VIA_DEEPLINK
                    )
                    // The pending-deeplink flag is cleared before navigating, so this link is
                    // treated as already handled.
                    SuperSessionStore.setPendingDeeplink(false)
                    NavigationHandler.navigate(event)
                }
            }

            if (intent?.action.equals("CUSTOMERGLU_ANALYTICS_EVENT", true)) {
                val jsonObject = intent?.getStringExtra("data")?.let { JSONObject(it) }
                val eventName = jsonObject?.getString("event_name")
                // getJSONObject throws when "campaign_details" is missing, so no event is tracked
                // and no coupon is stored.
                val campaignDetails = jsonObject?.getJSONObject("campaign_details")
                val campaignId = campaignDetails?.getString("campaign_id")
                val campaignName = campaignDetails?.getString("campaign_name")

                val campaignDetailsModel = CampaignDetails()
                campaignDetailsModel.goalId = SuperSessionStore.getGoalId()
                campaignDetailsModel.goalTitle = SuperSessionStore.getGoalTitle()
                campaignDetailsModel.campaignId = campaignId ?: ""
                campaignDetailsModel.campaignName = campaignName ?: ""
                // A coupon in the payload wins. Otherwise the stored coupon is used, and "" if
                // neither exists.
                campaignDetailsModel.couponCode = if (campaignDetails?.has("coupon_code") == true)
                    campaignDetails.getString("coupon_code") ?: ""
                else SuperSessionStore.getCouponCode() ?: ""
                campaignDetailsModel.screen = SuperSessionStore.getScreen()

                // Any other event name tracks nothing, but the coupon step below still runs.
                val eventType = when (eventName) {
                    "GAME_PLAYED" -> GameRewardEvent.Companion.EventType.GAME_REWARD_WON
                    "BUTTON_CLICKED" -> GameRewardEvent.Companion.EventType.GAME_COUPON_CLAIMED
                    else -> null
                }

                eventType?.let {
                    AnalyticsTracker.trackEvent(
                        GameRewardEvent(campaignDetailsModel, it),
                        context
                    )
                }
                // getString throws when "coupon_code" is absent. Because this is the last step,
                // the event has already been tracked by then and only the exception is printed.
                campaignDetails?.getString("coupon_code")
                    ?.let { SuperSessionStore.setCouponCode(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
