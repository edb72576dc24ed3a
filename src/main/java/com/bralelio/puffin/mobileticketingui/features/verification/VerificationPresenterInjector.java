/*
 * Static setters that write the presenter's public context, photoRepository and
 * ticketingRepository fields; the factory calls all three for every presenter it builds.
 */
package com.bralelio.puffin.mobileticketingui.features.verification;

import android.content.Context;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.facade.VerificationRequests;

public final class VerificationPresenterInjector {
  /**
   * No null check is made; the argument is stored as given.
   */
  public static void injectContext(VerificationPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectPhotoRepository(VerificationPresenter instance,
      VerificationRequests photoRepository) {
    instance.photoRepository = photoRepository;
  }

  public static void injectTicketingRepository(VerificationPresenter instance,
      TicketingRepository ticketingRepository) {
    instance.ticketingRepository = ticketingRepository;
  }
}
