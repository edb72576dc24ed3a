/*
 * Sets UserTicketListFragment's list adapter and ticketing view model factory. injectMembers gets
 * one value from each stored provider, adapter first, and passes each to a static setter that
 * assigns the fragment's field directly.
 */
package com.fensanix.features.tickets.ui.fragment;

import com.fensanix.features.tickets.ui.adapter.UserTicketListAdapter;
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of UserTicketListFragment from their providers.
 */
public final class UserTicketListFragment_MembersInjector implements MembersInjector<UserTicketListFragment> {
  private final Provider<UserTicketListAdapter> adapterProvider;

  private final Provider<TicketingViewModel.Factory> viewModelFactoryProvider;

  public UserTicketListFragment_MembersInjector(Provider<UserTicketListAdapter> adapterProvider, Provider<TicketingViewModel.Factory> viewModelFactoryProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UserTicketListFragment> create(Provider<UserTicketListAdapter> adapterProvider, Provider<TicketingViewModel.Factory> viewModelFactoryProvider) {
    return new UserTicketListFragment_MembersInjector(adapterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserTicketListFragment instance) {
    // Each call takes a fresh get() from both providers, so two fragments share an adapter only if
    // its provider returns the same one.
    injectAdapter(instance, adapterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The static setters can be called alone, without an injector, to place a chosen adapter or
   * factory.
   */
  public static void injectAdapter(UserTicketListFragment instance, UserTicketListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModelFactory(UserTicketListFragment instance, TicketingViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
