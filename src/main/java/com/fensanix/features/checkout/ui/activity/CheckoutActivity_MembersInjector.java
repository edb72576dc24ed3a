/*
 * Sets the three fields CheckoutActivity takes by injection, drawing each value from its provider
 * at the moment injectMembers runs. The static inject methods each write one field and are what
 * injectMembers calls, so a caller can also set a single field without any provider. Code in the
 * activity that reads these fields must run only after injection.
 */
package com.fensanix.features.checkout.ui.activity;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.cards.api.helpers.CardsApiHelper;
import com.fensanix.features.checkout.ui.viewmodel.CheckoutViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of CheckoutActivity from their providers.
 */
public final class CheckoutActivity_MembersInjector implements MembersInjector<CheckoutActivity> {
  private final Provider<CardsApiHelper> cardsApiHelperProvider;

  private final Provider<CheckoutViewModel.Factory> viewModelFactoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Providers are kept, not their values, so each injectMembers call asks them again; whether that
   * yields a new or a shared object depends on how each binding is scoped.
   */
  public CheckoutActivity_MembersInjector(Provider<CardsApiHelper> cardsApiHelperProvider, Provider<CheckoutViewModel.Factory> viewModelFactoryProvider, Provider<UserRepository> userRepositoryProvider) {
    this.cardsApiHelperProvider = cardsApiHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<CheckoutActivity> create(Provider<CardsApiHelper> cardsApiHelperProvider, Provider<CheckoutViewModel.Factory> viewModelFactoryProvider, Provider<UserRepository> userRepositoryProvider) {
    return new CheckoutActivity_MembersInjector(cardsApiHelperProvider, viewModelFactoryProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(CheckoutActivity instance) {
    // Fields are filled in this order, and a provider that throws stops the later fields from
    // being set.
    injectCardsApiHelper(instance, cardsApiHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectCardsApiHelper(CheckoutActivity instance, CardsApiHelper cardsApiHelper) {
    instance.cardsApiHelper = cardsApiHelper;
  }

  public static void injectViewModelFactory(CheckoutActivity instance, CheckoutViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUserRepository(CheckoutActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
