/*
 * Sets RegisterPreferencesFragment's view model factory field, the same factory type the other
 * sign-in screens get. Construction only keeps the provider. injectMembers asks it for a factory
 * each time it is called and writes that into the fragment through the static
 * injectViewModelFactory, which a component may also call directly.
 */
package com.fensanix.features.login.ui.fragment;

import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPreferencesFragment_MembersInjector implements MembersInjector<RegisterPreferencesFragment> {
  private final Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider;

  public RegisterPreferencesFragment_MembersInjector(
      Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RegisterPreferencesFragment> create(
      Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider) {
    return new RegisterPreferencesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RegisterPreferencesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(RegisterPreferencesFragment instance, UserAuthenticationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
