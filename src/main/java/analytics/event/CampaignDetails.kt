/*
 * Holds the fields of a campaign analytics report, each an empty string until set.
 */
package analytics.event

/** A gamification campaign as analytics reports it, with the Super goal it ran in. */
class CampaignDetails {
    var goalId: String = ""
    var goalTitle: String = ""
    var campaignId: String = ""
    var campaignName: String = ""
    var couponCode: String = ""
    var screen: String = ""
}
