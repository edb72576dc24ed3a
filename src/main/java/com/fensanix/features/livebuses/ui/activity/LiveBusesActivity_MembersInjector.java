/*
 * Sets the view model factory field of a LiveBusesActivity from a Dagger provider. injectMembers
 * asks the provider for a factory on every call and passes it to the static
 * injectViewModelFactory, which a component can also call directly with a factory it already
 * holds. The field is assigned directly, so it must be visible from this package.
 */
package com.fensanix.features.livebuses.ui.activity;

import com.fensanix.features.livebuses.ui.viewmodel.LiveBusesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the live buses host with its view model factory.
 */
public final class LiveBusesActivity_MembersInjector implements MembersInjector<LiveBusesActivity> {
  private final Provider<LiveBusesViewModel.Factory> viewModelFactoryProvider;

  public LiveBusesActivity_MembersInjector(Provider<LiveBusesViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LiveBusesActivity> create(Provider<LiveBusesViewModel.Factory> viewModelFactoryProvider) {
    return new LiveBusesActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LiveBusesActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LiveBusesActivity instance, LiveBusesViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
