/*
 * Enums and mutable data holders for current-affairs analytics; their string fields start empty,
 * not null.
 */
package analyticsdata

/** Why the reader left a card. */
enum class CardChangeSource { dateChanged, batchComplete, exit }

enum class TranslationStatus { Success, Failed }

class NewsViewedEventData {
    var source = ""
    var language = ""
    var title = ""
    var date = ""
}

class TranslationEventData {
    var source = ""
    var previousLanguage = ""
    var title = ""
    var date = ""
    var language = ""
    /**
     * A translation counts as failed until Success is set.
     */
    var translationStatus = TranslationStatus.Failed
}
