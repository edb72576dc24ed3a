/*
 * Stand-in for Stripe's servers (they can't be reached here), behind the served Stripe 20.x
 * library. While the earlier generation's base URL points at the stand-in server (the
 * bralelio.api.url setting), the Stripe object made here sends its requests to StripeService
 * instead of the network; without that setting it is the library's own Stripe. Written in Java
 * because the library's constructors that take a network client are Kotlin-internal.
 */
package com.bralelio.standin.payments;

import android.content.Context;

import com.stripe.android.PaymentController;
import com.stripe.android.Stripe;
import com.stripe.android.core.Logger;
import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.networking.StripeApiRepository;

import java.lang.reflect.Proxy;
import java.util.Collections;

import kotlinx.coroutines.Dispatchers;

public final class StripeStandIn {

    private StripeStandIn() {
    }

    public static Stripe create(Context context, String key) {
        if (System.getProperty("bralelio.api.url") == null) {
            return new Stripe(context, key);
        }
        // Fraud signals, on by default in the library, go off for the whole process, including
        // plain Stripe objects made later.
        Stripe.Companion.setAdvancedFraudSignalsEnabled(false);
        AnalyticsRequestExecutor noAnalytics = request -> { };
        StripeApiRepository repository = new StripeApiRepository(context, () -> key, null, Logger.Companion.noop(),
                Dispatchers.getIO(), Collections.<String>emptySet(), StripeService.INSTANCE, noAnalytics);
        // Only card tokens are asked of the service; confirming payments is not.
        PaymentController noPayments = (PaymentController) Proxy.newProxyInstance(
                PaymentController.class.getClassLoader(), new Class<?>[]{PaymentController.class},
                (proxy, method, args) -> {
                    // The library's controller would confirm payments; here every call throws.
                    throw new UnsupportedOperationException(method.getName());
                });
        return new Stripe(repository, noPayments, key, null);
    }
}
