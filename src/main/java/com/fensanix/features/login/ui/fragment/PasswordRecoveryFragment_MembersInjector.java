/*
 * Gives PasswordRecoveryFragment the sign-in view model factory. create and the constructor only
 * keep the provider; nothing is fetched until injectMembers, which takes one factory from the
 * provider and passes it to injectViewModelFactory. That static method can be called on its own
 * when a component already has the factory.
 */
package com.fensanix.features.login.ui.fragment;

import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordRecoveryFragment_MembersInjector implements MembersInjector<PasswordRecoveryFragment> {
  private final Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider;

  public PasswordRecoveryFragment_MembersInjector(
      Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PasswordRecoveryFragment> create(
      Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider) {
    return new PasswordRecoveryFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PasswordRecoveryFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PasswordRecoveryFragment instance, UserAuthenticationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
