package gateway;

/**
 * Stand-in for the online payment gateways (Kushki, PayU, Stripe): a billing service that is not
 * rebuilt here. It charges nothing and answers unpaid; only a test's own call to approveCharges
 * makes it answer paid.
 */
public final class PaymentGateway {

    private static boolean approving;

    private PaymentGateway() {
    }

    public static void approveCharges(boolean approve) {
        approving = approve;
    }

    /**
     * Returns whether the charge was paid.
     */
    public static boolean charge(String gateway, String credential, String amount, String currency) {
        return approving;
    }
}
