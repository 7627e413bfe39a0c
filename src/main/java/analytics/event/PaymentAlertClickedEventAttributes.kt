/*
 * Immutable data class of payment-alert click attributes; no property has a default, so all seven
 * values must be given at construction.
 */
package analytics.event

data class PaymentAlertClickedEventAttributes(
    val productName: String,
    val productID: String,
    val screen: String,
    val amount: Double,
    val paymentAlertType: String,
    val clickText: String,
    val category: String,
)
