/*
 * Fills AccountActivity's viewModelFactory field. create() wraps a Provider, and injectMembers
 * asks it for a factory on each call, so whether screens share one factory depends on that
 * Provider. The static injectViewModelFactory lets a component assign a factory it already holds.
 */
package com.fensanix.features.account.ui.activity;

import com.fensanix.features.account.ui.viewmodel.AccountViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountActivity_MembersInjector implements MembersInjector<AccountActivity> {
  private final Provider<AccountViewModel.Factory> viewModelFactoryProvider;

  public AccountActivity_MembersInjector(
      Provider<AccountViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AccountActivity> create(
      Provider<AccountViewModel.Factory> viewModelFactoryProvider) {
    return new AccountActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AccountActivity instance, AccountViewModel.Factory viewModelFactory) {
    // Assigns the field directly, with no null check.
    instance.viewModelFactory = viewModelFactory;
  }
}
