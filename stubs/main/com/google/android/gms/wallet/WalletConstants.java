// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served here): the payment
// sheet needs Play services and a payment service, so the stand-in answers "not ready" and "cancelled"
// unless a test's own call sets Wallet.standIn. Only the members the app calls.
package com.google.android.gms.wallet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * readAllowedPaymentMethods, absent from Google Pay's class, adds PAYMENT_METHOD_CARD once per
 * allowedPaymentMethods entry whatever its type; bad JSON throws IllegalArgumentException.
 */
public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;
    public static final int PAYMENT_METHOD_CARD = 1;
    public static final int PAYMENT_METHOD_TOKENIZED_CARD = 2;
    public static final int PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY = 1;
    public static final int TOTAL_PRICE_STATUS_FINAL = 3;

    /** A Google Pay v2 request's allowedPaymentMethods array: each entry stands for a card method. */
    static void readAllowedPaymentMethods(String json, List<Integer> into) {
        try {
            JSONArray methods = new JSONObject(json).optJSONArray("allowedPaymentMethods");
            for (int i = 0; methods != null && i < methods.length(); i++) {
                into.add(PAYMENT_METHOD_CARD);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
