/*
 * Mutable holder of four item strings, each empty until assigned.
 */
package analytics.event

class ItemEventData {
    var itemName: String = ""
    var itemType: String = ""
    var itemCategory: String = ""
    var itemSource: String = ""
}
