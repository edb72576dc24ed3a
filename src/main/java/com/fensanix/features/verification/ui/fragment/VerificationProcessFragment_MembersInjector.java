/*
 * Fills VerificationProcessFragment's viewModelFactory field. create wraps a provider in an
 * injector, and injectMembers takes one value from it. injectViewModelFactory then assigns the
 * field directly, which works because the fragment's field is internal rather than private.
 */
package com.fensanix.features.verification.ui.fragment;

import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of VerificationProcessFragment from their providers.
 */
public final class VerificationProcessFragment_MembersInjector implements MembersInjector<VerificationProcessFragment> {
  private final Provider<VerificationsViewModel.Factory> viewModelFactoryProvider;

  public VerificationProcessFragment_MembersInjector(Provider<VerificationsViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VerificationProcessFragment> create(Provider<VerificationsViewModel.Factory> viewModelFactoryProvider) {
    return new VerificationProcessFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VerificationProcessFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a factory already in hand can be set without building an injector.
   */
  public static void injectViewModelFactory(VerificationProcessFragment instance, VerificationsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
