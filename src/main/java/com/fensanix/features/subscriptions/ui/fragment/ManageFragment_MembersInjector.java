/*
 * Dagger members injector for ManageFragment: injectMembers fetches a
 * SubscriptionsViewModel.Factory from its provider and assigns it to the fragment's
 * viewModelFactory field.
 */
package com.fensanix.features.subscriptions.ui.fragment;

import com.fensanix.features.subscriptions.ui.viewmodel.SubscriptionsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of ManageFragment from their providers.
 */
public final class ManageFragment_MembersInjector implements MembersInjector<ManageFragment> {
  private final Provider<SubscriptionsViewModel.Factory> viewModelFactoryProvider;

  public ManageFragment_MembersInjector(Provider<SubscriptionsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Only keeps the provider; the factory is fetched when injectMembers runs.
   */
  public static MembersInjector<ManageFragment> create(Provider<SubscriptionsViewModel.Factory> viewModelFactoryProvider) {
    return new ManageFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ManageFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be reachable from this package; it can also be
   * called alone to set a factory by hand.
   */
  public static void injectViewModelFactory(ManageFragment instance, SubscriptionsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
