/*
 * Sets TopupDetailsFragment's topup view model factory. injectMembers takes a value from the
 * stored provider and the static setter assigns it straight to the fragment's field.
 */
package com.fensanix.features.tickets.ui.fragment;

import com.fensanix.features.tickets.ui.viewmodel.TopupViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of TopupDetailsFragment from their providers.
 */
public final class TopupDetailsFragment_MembersInjector implements MembersInjector<TopupDetailsFragment> {
  private final Provider<TopupViewModel.Factory> viewModelFactoryProvider;

  public TopupDetailsFragment_MembersInjector(Provider<TopupViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TopupDetailsFragment> create(Provider<TopupViewModel.Factory> viewModelFactoryProvider) {
    return new TopupDetailsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopupDetailsFragment instance) {
    // Nothing is cached here: every injection calls get() again. A provider that builds new
    // objects therefore gives each fragment its own factory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TopupDetailsFragment instance, TopupViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
