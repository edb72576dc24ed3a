/*
 * Constructs ActiveTicketPresenter objects for Dagger from a UserRepository and a PicassoDelegate.
 * get reads both providers on every call and passes the values to newInstance, so each call to get
 * yields a new presenter.
 */
package com.fensanix.features.tickets.ui.view.presenter;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.core_ui.delegate.PicassoDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActiveTicketPresenter_Factory implements Factory<ActiveTicketPresenter> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PicassoDelegate> picassoDelegateProvider;

  public ActiveTicketPresenter_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<PicassoDelegate> picassoDelegateProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.picassoDelegateProvider = picassoDelegateProvider;
  }

  @Override
  public ActiveTicketPresenter get() {
    // Providers are read left to right, the user repository before the Picasso delegate.
    return newInstance(userRepositoryProvider.get(), picassoDelegateProvider.get());
  }

  public static ActiveTicketPresenter_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<PicassoDelegate> picassoDelegateProvider) {
    return new ActiveTicketPresenter_Factory(userRepositoryProvider, picassoDelegateProvider);
  }

  /**
   * Lets a component that already holds both dependencies build a presenter without creating this
   * factory.
   */
  public static ActiveTicketPresenter newInstance(UserRepository userRepository,
      PicassoDelegate picassoDelegate) {
    return new ActiveTicketPresenter(userRepository, picassoDelegate);
  }
}
