// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served here): the payment
// sheet needs Play services and a payment service, so the stand-in answers "not ready" and "cancelled"
// unless a test's own call sets Wallet.standIn. Only the members the app calls.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;
    public static final int PAYMENT_METHOD_CARD = 1;
    public static final int PAYMENT_METHOD_TOKENIZED_CARD = 2;
    public static final int PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY = 1;
    public static final int TOTAL_PRICE_STATUS_FINAL = 3;
}
