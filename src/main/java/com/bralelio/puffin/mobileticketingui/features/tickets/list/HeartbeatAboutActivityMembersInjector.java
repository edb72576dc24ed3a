/*
 * Static setters that copy four dependencies into the fields of a HeartbeatAboutActivity:
 * heartbeat preferences, a ticket database, a permit database and a ticketing repository. Each
 * method writes exactly one field without checks, so the fields must not be private, and the
 * caller decides the order and whether any are skipped.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;

/**
 * Copies each injected dependency into its HeartbeatAboutActivity field.
 */
public final class HeartbeatAboutActivityMembersInjector {
  public static void injectHeartbeatPreferences(
      HeartbeatAboutActivity instance, HeartbeatPreferences heartbeatPreferences) {
    instance.heartbeatPreferences = heartbeatPreferences;
  }

  public static void injectTicketStore(HeartbeatAboutActivity instance, TicketDatabase ticketStore) {
    instance.ticketStore = ticketStore;
  }

  public static void injectPermitStore(HeartbeatAboutActivity instance, PermitsDatabase permitStore) {
    instance.permitStore = permitStore;
  }

  /**
   * The repository lands in the field named ticketSyncer, so trace its use by that name rather
   * than by its type.
   */
  public static void injectTicketSyncer(HeartbeatAboutActivity instance, TicketingRepository ticketSyncer) {
    instance.ticketSyncer = ticketSyncer;
  }
}
