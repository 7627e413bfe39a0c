package paymentgateway;

/**
 * Stand-in for the payment provider (none is built in). It never takes a payment: every order
 * answers unpaid. Only a test's own call to answerPaid may make it answer paid.
 */
public final class PaymentGateway {

    private static boolean answerPaid;

    private PaymentGateway() {
    }

    /** Pays the order; true when the provider says it is paid. */
    public static boolean pay(String orderId, int amount) {
        return answerPaid;
    }

    /** For tests only. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }
}
