/*
 * Static setters that write six dependencies into MyTicketListActivity fields: ticket and permit
 * databases, a ticketing repository, the heartbeat controller, a ticket image loader and a
 * wrong-date-time banner. Each method assigns one field without checks, so the caller chooses the
 * order.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import com.bralelio.android.baseapi.features.wrongdatetime.WrongDateTimeBanner;
import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;

public final class MyTicketListActivityMembersInjector {
  public static void injectTicketStore(MyTicketListActivity instance, TicketDatabase ticketStore) {
    instance.ticketStore = ticketStore;
  }

  public static void injectPermitStore(MyTicketListActivity instance, PermitsDatabase permitStore) { instance.permitStore = permitStore; }

  public static void injectTicketLoader(MyTicketListActivity instance, TicketingRepository ticketLoader) {
    instance.ticketLoader = ticketLoader;
  }

  /**
   * The argument arrives as Object and is cast; anything other than a HeartbeatController throws
   * ClassCastException, while null is stored as is.
   */
  public static void injectHeartbeatController(MyTicketListActivity instance, Object heartbeatController) {
    instance.heartbeatController = (HeartbeatController) heartbeatController;
  }

  /**
   * The ticketImageLoader field is given a TicketImageLoader.
   */
  public static void injectTicketImageLoader(
      MyTicketListActivity instance, TicketImageLoader ticketImageLoader) {
    instance.ticketImageLoader = ticketImageLoader;
  }

  public static void injectWrongDateTimeChecker(
      MyTicketListActivity instance, WrongDateTimeBanner wrongDateTimeChecker) {
    instance.wrongDateTimeChecker = wrongDateTimeChecker;
  }
}
