/*
 * Two static setters that store the ticketing repository and the ticket database on
 * TopupCategoryActivity, which then uses them for fetching, saving, disposing and closing.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

public final class TopupCategoryActivityMembersInjector {
  public static void injectTopupService(TopupCategoryActivity instance, TicketingRepository topupService) {
    instance.topupService = topupService;
  }

  public static void injectTopupStore(TopupCategoryActivity instance, TicketDatabase topupStore) {
    instance.topupStore = topupStore;
  }
}
