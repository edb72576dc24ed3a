/*
 * Sets RegisterFragment's two injected fields, its registration presenter and the sign-in view
 * model factory. Both providers are kept at construction and asked for values only when
 * injectMembers runs, presenter first and factory second. Each field also has its own static
 * setter for a component that already holds the value.
 */
package com.fensanix.features.login.ui.fragment;

import com.fensanix.features.login.ui.view.presenter.RegistrationViewPresenter;
import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<RegistrationViewPresenter> presenterProvider;

  private final Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider;

  public RegisterFragment_MembersInjector(
      Provider<RegistrationViewPresenter> presenterProvider,
      Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RegisterFragment> create(
      Provider<RegistrationViewPresenter> presenterProvider,
      Provider<UserAuthenticationViewModel.Factory> viewModelFactoryProvider) {
    return new RegisterFragment_MembersInjector(presenterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    // Each call takes new values from both providers, so injecting twice may give the fragment
    // different objects.
    injectPresenter(instance, presenterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPresenter(RegisterFragment instance, RegistrationViewPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewModelFactory(RegisterFragment instance, UserAuthenticationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
