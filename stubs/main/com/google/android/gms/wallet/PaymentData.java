// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served here): the payment
// sheet needs Play services and a payment service, so the stand-in answers "not ready" and "cancelled"
// unless a test's own call sets Wallet.standIn. Only the members the app calls.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;

/** The sheet's answer: the gateway's token text, carried in the result intent. */
public final class PaymentData {
    static final String EXTRA_TOKEN = "com.google.android.gms.wallet.PaymentData.token";
    private final PaymentMethodToken paymentMethodToken;

    public PaymentData(String token) {
        this.paymentMethodToken = new PaymentMethodToken(token);
    }

    /** The Google Pay v2 answer: its paymentMethodData.tokenizationData.token is the gateway's token. */
    public static PaymentData fromJson(String json) {
        try {
            return new PaymentData(new JSONObject(json).getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData").getString("token"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJson() {
        try {
            // Gives back only the token, nested as in the v2 answer; the library's toJson returns
            // the full JSON the data was made from.
            return new JSONObject().put("paymentMethodData", new JSONObject().put("tokenizationData",
                    new JSONObject().put("token", paymentMethodToken.getToken()))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }

    void putIntoIntent(Intent intent) {
        intent.putExtra(EXTRA_TOKEN, paymentMethodToken.getToken());
    }

    public static PaymentData getFromIntent(Intent intent) {
        String token = intent.getStringExtra(EXTRA_TOKEN);
        return token == null ? null : new PaymentData(token);
    }
}
