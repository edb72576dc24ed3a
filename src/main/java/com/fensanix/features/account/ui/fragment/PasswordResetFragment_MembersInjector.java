/*
 * Fills PasswordResetFragment's viewModelFactory field. injectMembers calls the wrapped Provider
 * once per injection, so sharing between fragments depends on that Provider. The static
 * injectViewModelFactory assigns a given factory without going through a Provider at all.
 */
package com.fensanix.features.account.ui.fragment;

import com.fensanix.features.account.ui.viewmodel.AccountViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordResetFragment_MembersInjector implements MembersInjector<PasswordResetFragment> {
  private final Provider<AccountViewModel.Factory> viewModelFactoryProvider;

  public PasswordResetFragment_MembersInjector(
      Provider<AccountViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PasswordResetFragment> create(
      Provider<AccountViewModel.Factory> viewModelFactoryProvider) {
    return new PasswordResetFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PasswordResetFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PasswordResetFragment instance, AccountViewModel.Factory viewModelFactory) {
    // A plain field write, so a null factory is stored as given.
    instance.viewModelFactory = viewModelFactory;
  }
}
