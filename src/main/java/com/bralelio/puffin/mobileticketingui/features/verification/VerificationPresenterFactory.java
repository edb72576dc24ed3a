/*
 * Dagger factory that builds a VerificationPresenter and fills its three public fields from
 * providers. get delegates to newVerificationPresenter, which calls each provider once for every
 * presenter it builds. Whether two presenters share instances depends on what the providers
 * return.
 */
package com.bralelio.puffin.mobileticketingui.features.verification;

import android.content.Context;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.facade.VerificationRequests;

public final class VerificationPresenterFactory implements dagger.internal.Factory<VerificationPresenter> {
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<VerificationRequests> photoRepositoryProvider;

  private javax.inject.Provider<TicketingRepository> ticketingRepositoryProvider;

  public VerificationPresenterFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<VerificationRequests> photoRepositoryProvider,
      javax.inject.Provider<TicketingRepository> ticketingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.photoRepositoryProvider = photoRepositoryProvider;
    this.ticketingRepositoryProvider = ticketingRepositoryProvider;
  }

  @Override
  public VerificationPresenter get() {
    return newVerificationPresenter();
  }

  public VerificationPresenter newVerificationPresenter() {
    VerificationPresenter instance = new VerificationPresenter();
    // Order does not matter here; each setter writes one independent field.
    VerificationPresenterInjector.injectContext(instance, contextProvider.get());
    VerificationPresenterInjector.injectPhotoRepository(instance, photoRepositoryProvider.get());
    VerificationPresenterInjector.injectTicketingRepository(instance, ticketingRepositoryProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with none of its fields injected, unlike get.
   */
  public static VerificationPresenter create() {
    return new VerificationPresenter();
  }
}
