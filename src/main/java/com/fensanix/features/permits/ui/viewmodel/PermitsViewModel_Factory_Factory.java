/*
 * Supplies PermitsViewModel.Factory objects to Dagger, using a tickets repository and a user
 * repository fetched from the providers kept in its fields. get() resolves both providers and
 * hands the values to newInstance, which passes them straight to the Factory constructor in the
 * same order.
 */
package com.fensanix.features.permits.ui.viewmodel;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.tickets.api.repository.UserTicketsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermitsViewModel_Factory_Factory implements Factory<PermitsViewModel.Factory> {
  private final Provider<UserTicketsRepository> ticketsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public PermitsViewModel_Factory_Factory(Provider<UserTicketsRepository> ticketsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PermitsViewModel.Factory get() {
    return newInstance(ticketsRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static PermitsViewModel_Factory_Factory create(
      Provider<UserTicketsRepository> ticketsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PermitsViewModel_Factory_Factory(ticketsRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Takes the tickets repository before the user repository, the order the Factory constructor
   * expects. It builds the target from ready values with no providers involved.
   */
  public static PermitsViewModel.Factory newInstance(UserTicketsRepository ticketsRepository,
      UserRepository userRepository) {
    return new PermitsViewModel.Factory(ticketsRepository, userRepository);
  }
}
