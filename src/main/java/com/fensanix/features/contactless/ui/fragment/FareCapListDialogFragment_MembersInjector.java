/*
 * Supplies FareCapListDialogFragment with the ContactlessViewModel factory, written straight into
 * its field from the provider each time injectMembers runs.
 */
package com.fensanix.features.contactless.ui.fragment;

import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of FareCapListDialogFragment from their providers.
 */
public final class FareCapListDialogFragment_MembersInjector implements MembersInjector<FareCapListDialogFragment> {
  private final Provider<ContactlessViewModel.Factory> viewModelFactoryProvider;

  /**
   * Holds the provider, not a factory, so building this injector creates nothing.
   */
  public FareCapListDialogFragment_MembersInjector(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FareCapListDialogFragment> create(Provider<ContactlessViewModel.Factory> viewModelFactoryProvider) {
    return new FareCapListDialogFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FareCapListDialogFragment instance) {
    // One get() per injection: a scoped binding hands back the same factory each time, an unscoped
    // one a new factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(FareCapListDialogFragment instance, ContactlessViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
