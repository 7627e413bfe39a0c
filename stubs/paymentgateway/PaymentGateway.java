/*
 * Stand-in for the payment provider (none is built in). It never takes a payment: every order
 * answers unpaid.
 */
package paymentgateway;

public final class PaymentGateway {

    private PaymentGateway() {
    }

    /** Pays the order; true when the provider says it is paid. */
    public static boolean pay(String orderId, int amount) {
        return false;
    }
}
