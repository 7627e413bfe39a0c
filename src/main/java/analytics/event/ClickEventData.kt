/*
 * Mutable holder of four click-related strings, each starting as an empty string.
 */
package analytics.event

class ClickEventData {
    var clickTarget: String = ""
    var clickScreen: String = ""
    var clickSection: String = ""
    var clickType: String = ""
}
