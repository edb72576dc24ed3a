/*
 * Static setters that place the ticket store and widget-prompt preferences into
 * PaymentSuccessActivity's public fields, which onCreate, onDestroy and setupWidgetPrompt read
 * without null checks.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation;

import com.bralelio.puffin.mobileticketingui.analytics.PromptPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

public final class PaymentSuccessInjector {
  public static void injectTicketStore(PaymentSuccessActivity target, TicketDatabase ticketStore) {
    target.ticketStore = ticketStore;
  }

  public static void injectWidgetPrompts(PaymentSuccessActivity target, PromptPreferences widgetPrompts) {
    target.widgetPrompts = widgetPrompts;
  }
}
