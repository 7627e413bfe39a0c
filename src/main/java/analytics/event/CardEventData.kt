/*
 * Mutable holder of six string fields describing a card, all empty by default.
 */
package analytics.event

class CardEventData {
    var cardType: String = ""
    var cardTitle: String = ""
    var cardSubtitle: String = ""
    var cardAction: String = ""
    var cardStatus: String = ""
    var cardCategory: String = ""
}
