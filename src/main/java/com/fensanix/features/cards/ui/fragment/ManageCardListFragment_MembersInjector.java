/*
 * Dagger MembersInjector for ManageCardListFragment. injectMembers takes a CardViewModel.Factory
 * from its provider and stores it in the fragment's viewModelFactory field through
 * injectViewModelFactory. The list fragment then has the factory it needs when it asks for the
 * shared card view model.
 */
package com.fensanix.features.cards.ui.fragment;

import com.fensanix.features.cards.ui.viewmodel.CardViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of ManageCardListFragment from their providers.
 */
public final class ManageCardListFragment_MembersInjector implements MembersInjector<ManageCardListFragment> {
  private final Provider<CardViewModel.Factory> viewModelFactoryProvider;

  public ManageCardListFragment_MembersInjector(Provider<CardViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ManageCardListFragment> create(Provider<CardViewModel.Factory> viewModelFactoryProvider) {
    return new ManageCardListFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ManageCardListFragment instance) {
    // A fresh provider value is fetched for each fragment instance injected.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ManageCardListFragment instance, CardViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
