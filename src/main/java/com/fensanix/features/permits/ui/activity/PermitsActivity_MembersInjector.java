/*
 * Only one field, the permits view model factory, is set. injectMembers takes a factory from the
 * provider on each call and writes it through the static injectViewModelFactory, which assigns the
 * field directly. create and the constructor just keep the provider for later.
 */
package com.fensanix.features.permits.ui.activity;

import com.fensanix.features.permits.ui.viewmodel.PermitsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of PermitsActivity from their providers.
 */
public final class PermitsActivity_MembersInjector implements MembersInjector<PermitsActivity> {
  private final Provider<PermitsViewModel.Factory> viewModelFactoryProvider;

  public PermitsActivity_MembersInjector(Provider<PermitsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PermitsActivity> create(Provider<PermitsViewModel.Factory> viewModelFactoryProvider) {
    return new PermitsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PermitsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PermitsActivity instance, PermitsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
