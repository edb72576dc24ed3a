package com.bralelio.puffin.mobileticketingui.features.verification;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.facade.VerificationRequests;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;

/**
 * Field setters for VerificationActivity; the method names do not match the fields they assign, so
 * go by the parameter type.
 */
public final class VerificationActivityInjector {
  public static void injectPhotoRepository(VerificationActivity instance,
      VerificationRequests verificationService) {
    instance.verificationService = verificationService;
  }

  public static void injectPhotoPresenter(VerificationActivity instance,
      VerificationPresenter verificationPresenter) {
    instance.verificationPresenter = verificationPresenter;
  }

  public static void injectVerificationRepository(VerificationActivity instance,
      TicketingRepository ticketLoader) {
    instance.ticketLoader = ticketLoader;
  }

  public static void injectNavigator(VerificationActivity instance, TicketDatabase ticketStore) {
    instance.ticketStore = ticketStore;
  }

  public static void injectPermitStore(VerificationActivity instance, PermitsDatabase permitStore) {
    instance.permitStore = permitStore;
  }

  public static void injectSyncStatus(VerificationActivity instance, HeartbeatPreferences syncStatus) {
    instance.syncStatus = syncStatus;
  }
}
