/*
 * Sets MenuDialogFragment's view model factory, the single field it takes by injection, from the
 * held provider.
 */
package com.fensanix.features.contactless.ui.fragment;

import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of MenuDialogFragment from their providers.
 */
public final class MenuDialogFragment_MembersInjector implements MembersInjector<MenuDialogFragment> {
  private final Provider<ContactlessViewModel.Factory> viewModelFactoryProvider;

  public MenuDialogFragment_MembersInjector(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * create and the constructor are equivalent; both just store the provider for later use.
   */
  public static MembersInjector<MenuDialogFragment> create(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    return new MenuDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MenuDialogFragment instance) {
    // The provider runs here, at injection time, so the fragment may use its factory only after
    // this call returns.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MenuDialogFragment instance, ContactlessViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
