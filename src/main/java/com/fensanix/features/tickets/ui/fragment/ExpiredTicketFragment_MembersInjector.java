/*
 * Sets ExpiredTicketFragment's ticket view model factory. injectMembers gets a factory from the
 * stored provider, and the static setter assigns it to the fragment's field.
 */
package com.fensanix.features.tickets.ui.fragment;

import com.fensanix.features.tickets.ui.viewmodel.TicketViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of ExpiredTicketFragment from their providers.
 */
public final class ExpiredTicketFragment_MembersInjector implements MembersInjector<ExpiredTicketFragment> {
  private final Provider<TicketViewModel.Factory> viewModelFactoryProvider;

  public ExpiredTicketFragment_MembersInjector(Provider<TicketViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ExpiredTicketFragment> create(Provider<TicketViewModel.Factory> viewModelFactoryProvider) {
    return new ExpiredTicketFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ExpiredTicketFragment instance) {
    // get() is called again for each fragment injected, so whether fragments share one factory
    // depends on how the provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ExpiredTicketFragment instance, TicketViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
