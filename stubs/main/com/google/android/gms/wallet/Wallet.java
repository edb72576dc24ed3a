// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served here): the payment
// sheet needs Play services and a payment service, so the stand-in answers "not ready" and "cancelled"
// unless a test's own call sets Wallet.standIn. Only the members the app calls.
package com.google.android.gms.wallet;

import android.content.Context;

/**
 * getPaymentsClient ignores the context, keeping only the environment; standIn, absent from Google
 * Pay, holds answers a test may set.
 */
public final class Wallet {
    /** What the stand-in answers: not ready and no payment data, unless a test sets them. */
    public static final class StandIn {
        public boolean readyToPay;
        public PaymentData paymentData;
    }

    public static final StandIn standIn = new StandIn();

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
        return new PaymentsClient(options.environment);
    }

    public static final class WalletOptions {
        final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
