package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;

/**
 * Copies each injected dependency into its HeartbeatAboutActivity field. The parameter names do
 * not always match the field names, for example preferences is stored in ticketStore.
 */
public final class HeartbeatAboutActivityMembersInjector {
  public static void injectHeartbeatState(
      HeartbeatAboutActivity instance, HeartbeatPreferences heartbeatState) {
    instance.heartbeatPreferences = heartbeatState;
  }

  public static void injectPreferences(HeartbeatAboutActivity instance, TicketDatabase preferences) {
    instance.ticketStore = preferences;
  }

  public static void injectPermitStore(HeartbeatAboutActivity instance, PermitsDatabase permitStore) {
    instance.permitStore = permitStore;
  }

  public static void injectTopupService(HeartbeatAboutActivity instance, TicketingRepository topupService) {
    instance.ticketSyncer = topupService;
  }
}
