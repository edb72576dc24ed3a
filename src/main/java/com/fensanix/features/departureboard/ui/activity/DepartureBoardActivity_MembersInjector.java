/*
 * Sets DepartureBoardActivity's DepartureViewModel factory from its provider at each injectMembers
 * call; the static setter does the same from a given value.
 */
package com.fensanix.features.departureboard.ui.activity;

import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the departure board host with the graph view model factory.
 */
public final class DepartureBoardActivity_MembersInjector implements MembersInjector<DepartureBoardActivity> {
  private final Provider<DepartureViewModel.Factory> viewModelFactoryProvider;

  public DepartureBoardActivity_MembersInjector(Provider<DepartureViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * No provider is read when the injector is made; resolution happens only inside injectMembers.
   */
  public static MembersInjector<DepartureBoardActivity> create(Provider<DepartureViewModel.Factory> viewModelFactoryProvider) {
    return new DepartureBoardActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DepartureBoardActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DepartureBoardActivity instance, DepartureViewModel.Factory viewModelFactory) {
    // Direct assignment, so the activity must read the factory only after injection has run.
    instance.viewModelFactory = viewModelFactory;
  }
}
