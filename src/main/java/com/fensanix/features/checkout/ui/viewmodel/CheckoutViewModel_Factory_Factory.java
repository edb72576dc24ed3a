/*
 * Builds a CheckoutViewModel.Factory from four dependencies: the user repository, the user tickets
 * repository, the Stripe repository and the payments API service. Providers are stored by the
 * constructor or create and read only inside get(), which passes their current values to
 * newInstance. newInstance calls the Factory constructor directly, so its argument order must
 * match that constructor: user, tickets, Stripe, then payments.
 */
package com.fensanix.features.checkout.ui.viewmodel;

import com.fensanix.api.features.ticketing.checkout.PaymentsApiService;
import com.fensanix.api.repository.StripeRepository;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.tickets.api.repository.UserTicketsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutViewModel_Factory_Factory implements Factory<CheckoutViewModel.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserTicketsRepository> ticketsRepositoryProvider;

  private final Provider<StripeRepository> stripeRepositoryProvider;

  private final Provider<PaymentsApiService> paymentsApiProvider;

  public CheckoutViewModel_Factory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<UserTicketsRepository> ticketsRepositoryProvider,
      Provider<StripeRepository> stripeRepositoryProvider,
      Provider<PaymentsApiService> paymentsApiProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.stripeRepositoryProvider = stripeRepositoryProvider;
    this.paymentsApiProvider = paymentsApiProvider;
  }

  @Override
  public CheckoutViewModel.Factory get() {
    // Providers are read left to right. If one throws, the ones after it are not read and no
    // factory is returned.
    return newInstance(userRepositoryProvider.get(), ticketsRepositoryProvider.get(), stripeRepositoryProvider.get(), paymentsApiProvider.get());
  }

  public static CheckoutViewModel_Factory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserTicketsRepository> ticketsRepositoryProvider,
      Provider<StripeRepository> stripeRepositoryProvider,
      Provider<PaymentsApiService> paymentsApiProvider) {
    return new CheckoutViewModel_Factory_Factory(userRepositoryProvider, ticketsRepositoryProvider, stripeRepositoryProvider, paymentsApiProvider);
  }

  /**
   * Usable without any providers, for example when wiring the factory by hand. Arguments are
   * forwarded to the constructor unchecked.
   */
  public static CheckoutViewModel.Factory newInstance(UserRepository userRepository,
      UserTicketsRepository ticketsRepository, StripeRepository stripeRepository,
      PaymentsApiService paymentsApi) {
    return new CheckoutViewModel.Factory(userRepository, ticketsRepository, stripeRepository, paymentsApi);
  }
}
