/*
 * Mutable holder of eight session strings; the duration is kept as text rather than a number, and
 * every field starts empty.
 */
package analytics.event

class SessionEventData {
    var sessionType: String = ""
    var sessionSource: String = ""
    var startScreen: String = ""
    var endScreen: String = ""
    var sessionReferrer: String = ""
    var sessionDuration: String = ""
    var sessionStatus: String = ""
    var sessionLabel: String = ""
}
