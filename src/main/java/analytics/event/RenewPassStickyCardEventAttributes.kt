/*
 * Data class pairing a screen name with a sticky-card state, both defaulting to empty.
 */
package analytics.event

data class RenewPassStickyCardEventAttributes(
    var screen: String = "",
    var state: String = "",
)
