/*
 * Fills VerificationActivity's viewModelFactory field. create wraps a provider in an injector, and
 * injectMembers takes one value from that provider. It passes the value to injectViewModelFactory,
 * which assigns the field directly, so the field cannot be private.
 */
package com.fensanix.features.verification.ui.activity;

import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of VerificationActivity from their providers.
 */
public final class VerificationActivity_MembersInjector implements MembersInjector<VerificationActivity> {
  private final Provider<VerificationsViewModel.Factory> viewModelFactoryProvider;

  public VerificationActivity_MembersInjector(Provider<VerificationsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VerificationActivity> create(Provider<VerificationsViewModel.Factory> viewModelFactoryProvider) {
    return new VerificationActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VerificationActivity instance) {
    // A value is fetched on each call; whether it is a new instance depends on how the provider is
    // bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VerificationActivity instance, VerificationsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
