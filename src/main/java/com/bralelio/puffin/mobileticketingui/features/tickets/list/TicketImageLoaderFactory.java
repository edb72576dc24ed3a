/*
 * Creates TicketImageLoader instances. get() builds one and fills its application context and
 * PhotoPresenter from the two providers, asking both on each call. newInstance leaves both fields
 * null.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import android.content.Context;

import com.bralelio.puffin.mobileticketingui.features.verification.PhotoPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketImageLoaderFactory implements Factory {
  private Provider<Context> contextProvider;

  private Provider<PhotoPresenter> verificationLoaderProvider;

  public TicketImageLoaderFactory(
      Provider<Context> contextProvider, Provider<PhotoPresenter> verificationLoaderProvider) {
    this.contextProvider = contextProvider;
    this.verificationLoaderProvider = verificationLoaderProvider;
  }

  @Override
  public TicketImageLoader get() {
    TicketImageLoader ticketImageLoader = new TicketImageLoader();
    TicketImageLoaderMembersInjector.injectAppContext(ticketImageLoader, contextProvider.get());
    TicketImageLoaderMembersInjector.injectVerificationLoader(ticketImageLoader, verificationLoaderProvider.get());
    return ticketImageLoader;
  }

  /**
   * verificationLoader must be set before loadTickets receives any ticket with a link href, since
   * a request calls start on it.
   */
  public static TicketImageLoader newInstance() {
    return new TicketImageLoader();
  }
}
