/*
 * Wraps each current-affairs analytics data holder in its own event type, so the event's class
 * tells which kind of data it carries.
 */
package analyticsevents

import analytics.event.ItemEventData
import analyticsdata.CardEventData
import analyticsdata.NewsViewedEventData
import analyticsdata.TranslationEventData

/** The analytics events of the current-affairs cards. */
class CardEvent(val data: CardEventData)

class LanguageEvent(val data: ItemEventData)

class NewsViewedEvent(val data: NewsViewedEventData)

class TranslationEvent(val data: TranslationEventData)
