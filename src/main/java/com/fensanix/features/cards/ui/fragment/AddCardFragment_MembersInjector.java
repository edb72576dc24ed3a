/*
 * Dagger MembersInjector for AddCardFragment. Each injectMembers call asks the provider for a
 * CardViewModel.Factory and writes it into the fragment's viewModelFactory field. It does so
 * through the static injectViewModelFactory, which also serves callers that already hold a
 * factory.
 */
package com.fensanix.features.cards.ui.fragment;

import com.fensanix.features.cards.ui.viewmodel.CardViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of AddCardFragment from their providers.
 */
public final class AddCardFragment_MembersInjector implements MembersInjector<AddCardFragment> {
  private final Provider<CardViewModel.Factory> viewModelFactoryProvider;

  public AddCardFragment_MembersInjector(Provider<CardViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddCardFragment> create(Provider<CardViewModel.Factory> viewModelFactoryProvider) {
    return new AddCardFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddCardFragment instance) {
    // A fresh provider value is fetched for each fragment instance injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AddCardFragment instance, CardViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
