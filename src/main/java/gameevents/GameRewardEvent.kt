/*
 * An analytics event that is named after its enum constant (GAME_REWARD_WON or
 * GAME_COUPON_CLAIMED). Its properties are filled from the campaign details when it is built,
 * under fixed keys.
 */
package gameevents

import analytics.event.CampaignDetails
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent

/** A gamification game's outcome: a reward won or its coupon claimed. */
class GameRewardEvent(campaignDetails: CampaignDetails, private val eventType: EventType) : AnalyticsEvent() {

    companion object {
        enum class EventType { GAME_REWARD_WON, GAME_COUPON_CLAIMED }
    }

    init {
        // Each campaign value is read once, here, so the event holds the values the details had
        // when it was built.
        properties["goalID"] = campaignDetails.goalId
        properties["goalTitle"] = campaignDetails.goalTitle
        properties["campaignID"] = campaignDetails.campaignId
        properties["campaignName"] = campaignDetails.campaignName
        properties["couponCode"] = campaignDetails.couponCode
        properties["screen"] = campaignDetails.screen
    }

    override fun getName(): String = eventType.name
}
