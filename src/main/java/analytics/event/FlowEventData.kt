/*
 * Mutable holder for one flow step: a completion flag that starts false, plus six strings that
 * start empty.
 */
package analytics.event

class FlowEventData {
    var isCompleted: Boolean = false
    var flowName: String = ""
    var stepName: String = ""
    var sourceScreen: String = ""
    var targetScreen: String = ""
    var errorCode: String = ""
    var flowSource: String = ""
}
