/*
 * Static setters that assign the payment submitter, payment-methods request and ticket database
 * straight onto a CheckoutActivity's fields; they keep no state and do no checks, and a later call
 * replaces the earlier value.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.basket;

import com.bralelio.puffin.mobileticketingapi.facade.PaymentMethodsRequest;
import com.bralelio.puffin.mobileticketingapi.facade.PaymentSubmitter;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

public final class CheckoutActivityInjector {
  public static void injectPaymentsHelper(CheckoutActivity target, PaymentSubmitter paymentsHelper) {
    target.paymentsHelper = paymentsHelper;
  }

  public static void injectPaymentMethodsHelper(CheckoutActivity target, PaymentMethodsRequest paymentMethodsHelper) {
    target.paymentMethodsHelper = paymentMethodsHelper;
  }

  public static void injectTicketDatabase(CheckoutActivity target, TicketDatabase ticketDatabase) {
    target.ticketDatabase = ticketDatabase;
  }
}
