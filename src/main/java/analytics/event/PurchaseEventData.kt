/*
 * Mutable holder of purchase details; quantity, price and discount are plain Ints starting at 0,
 * and the text fields start empty.
 */
package analytics.event

class PurchaseEventData {
    var isRecurring: Boolean = false
    var productName: String = ""
    var paymentMethod: String = ""
    var quantity: Int = 0
    var price: Int = 0
    var productCategory: String = ""
    var discount: Int = 0
    var couponCode: String = ""
    var orderStatus: String = ""
    var currency: String = ""
}
