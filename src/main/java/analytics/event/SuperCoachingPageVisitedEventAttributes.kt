/*
 * Data class of page-visit attributes whose screen defaults to SuperCoaching, with the other
 * fields empty.
 */
package analytics.event

data class SuperCoachingPageVisitedEventAttributes(
    var productID: String = "",
    var productName: String = "",
    var screen: String = "SuperCoaching",
    var productType: String = "",
)
