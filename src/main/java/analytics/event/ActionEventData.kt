/*
 * Mutable holder of eight string fields describing one user action, each starting as an empty
 * string until the caller assigns it.
 */
package analytics.event

class ActionEventData {
    var actionType: String = ""
    var actionScreen: String = ""
    var actionTarget: String = ""
    var actionSource: String = ""
    var actionResult: String = ""
    var actionLabel: String = ""
    var actionValue: String = ""
    var actionDetail: String = ""
}
