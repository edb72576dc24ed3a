/*
 * Static setters that write the payment submitter, payment-methods request, voucher requests and
 * ticket store straight into a BasketActivity's fields, one field per method. They keep no state
 * and check nothing, so a null argument is stored as given and a repeated call overwrites the
 * earlier value.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.basket;

import com.bralelio.puffin.mobileticketingapi.facade.PaymentMethodsRequest;
import com.bralelio.puffin.mobileticketingapi.facade.PaymentSubmitter;
import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

public final class BasketActivityInjector {
  public static void injectPaymentRequests(BasketActivity target, PaymentSubmitter paymentRequests) {
    target.paymentRequests = paymentRequests;
  }

  public static void injectPaymentMethodsService(BasketActivity target, PaymentMethodsRequest paymentMethodsService) {
    target.paymentMethodsService = paymentMethodsService;
  }

  public static void injectApiClient(BasketActivity target, VoucherRequests apiClient) {
    target.apiClient = apiClient;
  }

  public static void injectTopupStore(BasketActivity target, TicketDatabase topupStore) {
    target.topupStore = topupStore;
  }
}
