package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import com.bralelio.android.baseapi.features.wrongdatetime.WrongDateTimeBanner;
import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;

public final class MyTicketListActivityMembersInjector {
  public static void injectTicketList(MyTicketListActivity instance, TicketDatabase ticketList) {
    instance.ticketList = ticketList;
  }

  public static void injectPermitList(MyTicketListActivity instance, PermitsDatabase permitList) { instance.permitList = permitList; }

  public static void injectTicketLoader(MyTicketListActivity instance, TicketingRepository ticketLoader) {
    instance.ticketLoader = ticketLoader;
  }

  /**
   * Receives an Object and casts it. Anything other than a HeartbeatController throws a
   * ClassCastException.
   */
  public static void injectListView(MyTicketListActivity instance, Object listView) {
    instance.listView = (HeartbeatController) listView;
  }

  /**
   * The ticketNotifier field is given a TicketImageLoader.
   */
  public static void injectTicketNotifier(
      MyTicketListActivity instance, TicketImageLoader ticketNotifier) {
    instance.ticketNotifier = ticketNotifier;
  }

  public static void injectWrongDateTimeChecker(
      MyTicketListActivity instance, WrongDateTimeBanner wrongDateTimeChecker) {
    instance.wrongDateTimeChecker = wrongDateTimeChecker;
  }
}
