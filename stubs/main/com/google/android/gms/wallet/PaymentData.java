// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served here): the payment
// sheet needs Play services and a payment service, so the stand-in answers "not ready" and "cancelled"
// unless a test's own call sets Wallet.standIn. Only the members the app calls.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;

/** The sheet's answer, in Google Pay's v2 JSON: the card's details and the gateway's token text. */
public final class PaymentData {
    static final String EXTRA_JSON = "com.google.android.gms.wallet.PaymentData.json";
    private final String json;
    private final PaymentMethodToken paymentMethodToken;

    /** An answer that carries the gateway's token alone. */
    public PaymentData(String token) {
        try {
            this.json = new JSONObject().put("paymentMethodData", new JSONObject().put("tokenizationData",
                    new JSONObject().put("token", token))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.paymentMethodToken = new PaymentMethodToken(token);
    }

    private PaymentData(String json, String token) {
        this.json = json;
        this.paymentMethodToken = new PaymentMethodToken(token);
    }

    /** The Google Pay v2 answer: its paymentMethodData.tokenizationData.token is the gateway's token. */
    public static PaymentData fromJson(String json) {
        try {
            return new PaymentData(json, new JSONObject(json).getJSONObject("paymentMethodData")
                    .getJSONObject("tokenizationData").getString("token"));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJson() {
        return json;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }

    void putIntoIntent(Intent intent) {
        intent.putExtra(EXTRA_JSON, json);
    }

    public static PaymentData getFromIntent(Intent intent) {
        String json = intent.getStringExtra(EXTRA_JSON);
        return json == null ? null : fromJson(json);
    }
}
