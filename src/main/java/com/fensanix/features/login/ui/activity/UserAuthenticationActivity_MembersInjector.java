/*
 * Sets the view model factory field of a UserAuthenticationActivity. injectMembers takes a value
 * from the provider on each call, so whether screens share one factory depends on how the provider
 * is bound. The static injectViewModelFactory assigns a given factory without needing an injector
 * instance.
 */
package com.fensanix.features.login.ui.activity;

import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAuthenticationActivity_MembersInjector implements MembersInjector<UserAuthenticationActivity> {
  private final Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider;

  public UserAuthenticationActivity_MembersInjector(
      Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UserAuthenticationActivity> create(
      Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider) {
    return new UserAuthenticationActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserAuthenticationActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(UserAuthenticationActivity instance, UserAuthenticationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
