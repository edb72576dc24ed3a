/*
 * Gives SelectSourceDialogFragment the ContactlessViewModel factory by reading the provider in
 * injectMembers and assigning the fragment's field.
 */
package com.fensanix.features.contactless.ui.fragment;

import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of SelectSourceDialogFragment from their providers.
 */
public final class SelectSourceDialogFragment_MembersInjector implements MembersInjector<SelectSourceDialogFragment> {
  private final Provider<ContactlessViewModel.Factory> viewModelFactoryProvider;

  /**
   * Keeps only the provider; nothing is resolved until injectMembers.
   */
  public SelectSourceDialogFragment_MembersInjector(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectSourceDialogFragment> create(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    return new SelectSourceDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectSourceDialogFragment instance) {
    // If the provider throws, the field stays as it was and the exception reaches the caller of
    // injectMembers.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SelectSourceDialogFragment instance, ContactlessViewModel.Factory viewModelFactory) {
    // Usable on its own to set the factory without any provider.
    instance.viewModelFactory = viewModelFactory;
  }
}
