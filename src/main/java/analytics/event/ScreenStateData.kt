/*
 * Mutable pair of a screen name and its state, both empty by default.
 */
package analytics.event

class ScreenStateData {
    var screenName: String = ""
    var screenState: String = ""
}
