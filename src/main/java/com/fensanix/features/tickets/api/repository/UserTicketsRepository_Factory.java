/*
 * Builds UserTicketsRepository instances for Dagger from three providers: a user repository, a
 * TicketsDatabaseSource and a TicketsApiService. The constructor stores the providers. get() asks
 * each for a value in that order and passes them to newInstance, which calls the repository
 * constructor with the same ordering. create offers a static route to the provider-backed form,
 * and newInstance a route to the repository itself.
 */
package com.fensanix.features.tickets.api.repository;

import com.fensanix.api.features.ticketing.tickets.TicketsApiService;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserTicketsRepository_Factory implements Factory<UserTicketsRepository> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TicketsDatabaseSource> ticketsSourceProvider;

  private final Provider<TicketsApiService> apiServiceProvider;

  public UserTicketsRepository_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<TicketsDatabaseSource> ticketsSourceProvider,
      Provider<TicketsApiService> apiServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ticketsSourceProvider = ticketsSourceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * A new repository is made on each call. If any provider throws, nothing is constructed.
   */
  @Override
  public UserTicketsRepository get() {
    return newInstance(userRepositoryProvider.get(), ticketsSourceProvider.get(), apiServiceProvider.get());
  }

  public static UserTicketsRepository_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<TicketsDatabaseSource> ticketsSourceProvider,
      Provider<TicketsApiService> apiServiceProvider) {
    return new UserTicketsRepository_Factory(userRepositoryProvider, ticketsSourceProvider, apiServiceProvider);
  }

  public static UserTicketsRepository newInstance(UserRepository userRepository,
      TicketsDatabaseSource ticketsSource, TicketsApiService apiService) {
    return new UserTicketsRepository(userRepository, ticketsSource, apiService);
  }
}
