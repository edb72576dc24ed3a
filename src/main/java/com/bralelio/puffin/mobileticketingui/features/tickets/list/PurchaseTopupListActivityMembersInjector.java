package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

public final class PurchaseTopupListActivityMembersInjector {
  /**
   * The ticketStore parameter is a TicketDatabase and is stored under the same field name.
   */
  public static void injectTicketStore(
      PurchaseTopupListActivity instance, TicketDatabase ticketStore) {
    instance.ticketStore = ticketStore;
  }

  public static void injectTopupLoader(PurchaseTopupListActivity instance, TicketingRepository topupLoader) {
    instance.topupLoader = topupLoader;
  }
}
