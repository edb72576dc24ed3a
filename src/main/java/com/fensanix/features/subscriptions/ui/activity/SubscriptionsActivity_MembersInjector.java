/*
 * Dagger members injector for SubscriptionsActivity: injectMembers fetches a
 * SubscriptionsViewModel.Factory from its provider and assigns it to the activity's
 * viewModelFactory field.
 */
package com.fensanix.features.subscriptions.ui.activity;

import com.fensanix.features.subscriptions.ui.viewmodel.SubscriptionsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of SubscriptionsActivity from their providers.
 */
public final class SubscriptionsActivity_MembersInjector implements MembersInjector<SubscriptionsActivity> {
  private final Provider<SubscriptionsViewModel.Factory> viewModelFactoryProvider;

  public SubscriptionsActivity_MembersInjector(Provider<SubscriptionsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SubscriptionsActivity> create(Provider<SubscriptionsViewModel.Factory> viewModelFactoryProvider) {
    return new SubscriptionsActivity_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * Fetches from the provider on each call, so each injected activity gets the provider's current
   * factory.
   */
  @Override
  public void injectMembers(SubscriptionsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct field write, usable on its own to set the factory without a provider.
   */
  public static void injectViewModelFactory(SubscriptionsActivity instance, SubscriptionsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
