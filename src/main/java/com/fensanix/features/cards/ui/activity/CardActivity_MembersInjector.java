/*
 * Dagger MembersInjector for CardActivity. injectMembers takes a value from the factory provider
 * and writes it into the activity's viewModelFactory field. This must happen before the activity
 * first reads its view model, because the lateinit field throws while unset. The static
 * injectViewModelFactory writes one given value directly.
 */
package com.fensanix.features.cards.ui.activity;

import com.fensanix.features.cards.ui.viewmodel.CardViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of CardActivity from their providers.
 */
public final class CardActivity_MembersInjector implements MembersInjector<CardActivity> {
  private final Provider<CardViewModel.Factory> viewModelFactoryProvider;

  public CardActivity_MembersInjector(Provider<CardViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CardActivity> create(Provider<CardViewModel.Factory> viewModelFactoryProvider) {
    return new CardActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CardActivity instance) {
    // The provider is asked once per activity instance injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CardActivity instance, CardViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
