/*
 * Static setters that write each dependency directly into a field of a VerificationActivity, so
 * those fields need at least package visibility for this code to compile. A caller supplies each
 * dependency with one call per field. Nothing here checks for null or enforces an order of calls.
 */
package com.bralelio.puffin.mobileticketingui.features.verification;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.facade.VerificationRequests;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;

/**
 * Field setters for VerificationActivity; each assigns the field of its name.
 */
public final class VerificationActivityInjector {
  public static void injectVerificationService(VerificationActivity instance,
      VerificationRequests verificationService) {
    instance.verificationService = verificationService;
  }

  public static void injectVerificationPresenter(VerificationActivity instance,
      VerificationPresenter verificationPresenter) {
    instance.verificationPresenter = verificationPresenter;
  }

  /**
   * The TicketingRepository is stored in the field named ticketLoader.
   */
  public static void injectTicketLoader(VerificationActivity instance,
      TicketingRepository ticketLoader) {
    instance.ticketLoader = ticketLoader;
  }

  public static void injectTicketStore(VerificationActivity instance, TicketDatabase ticketStore) {
    instance.ticketStore = ticketStore;
  }

  public static void injectPermitStore(VerificationActivity instance, PermitsDatabase permitStore) {
    instance.permitStore = permitStore;
  }

  public static void injectHeartbeatPreferences(VerificationActivity instance, HeartbeatPreferences heartbeatPreferences) {
    instance.heartbeatPreferences = heartbeatPreferences;
  }
}
