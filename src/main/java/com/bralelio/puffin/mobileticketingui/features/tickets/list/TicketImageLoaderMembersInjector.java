/*
 * Static setters that assign the application context and the PhotoPresenter onto a
 * TicketImageLoader; TicketImageLoaderFactory.get calls both right after construction.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import android.content.Context;

import com.bralelio.puffin.mobileticketingui.features.verification.PhotoPresenter;

public final class TicketImageLoaderMembersInjector {
  public static void injectAppContext(TicketImageLoader instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectVerificationLoader(
      TicketImageLoader instance, PhotoPresenter verificationLoader) {
    instance.verificationLoader = verificationLoader;
  }
}
