/*
 * Mutable field holders for doubt and answer analytics events, filled one field at a time. Every
 * string starts empty and every number starts at zero, so a field that is never set reads as that
 * default.
 */
package eventbuilders

/** The fields of a doubt analytics event opened from a test analysis. */
class DoubtEventBuilder {
    var doubtId: String = ""
    var tagName: String = ""
    var testId: String = ""
    var testName: String = ""
    var source: String = ""
}

/** The fields of an answer analytics event. */
class AnswerEventBuilder {
    var doubtId: String = ""
    var answersCount: String = ""
    var solved: Int = 0
    var hasImage: Int = 0
    var subject: String = ""
    var entityType: String = ""
}
