/*
 * Mutable holder of screen attributes: five state flags that start false, a page index, and twelve
 * strings that start empty.
 */
package analytics.event

class ScreenEventData {
    var isEnabled: Boolean = false
    var isVisible: Boolean = false
    var isLoaded: Boolean = false
    var isActive: Boolean = false
    var isDismissed: Boolean = false
    var screenName: String = ""
    var screenTitle: String = ""
    /**
     * Starts at -1, below any valid index, so an unset page differs from index 0.
     */
    var pageIndex: Int = -1
    var buttonText: String = ""
    var sourceName: String = ""
    var errorMessage: String = ""
    var contentType: String = ""
    var sectionName: String = ""
    var userToken: String = ""
    var subtitle: String = ""
    var description: String = ""
    var tabName: String = ""
    var label: String = ""
}
