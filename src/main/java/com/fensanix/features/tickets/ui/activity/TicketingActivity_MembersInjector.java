/*
 * Fills the viewModelFactory field of TicketingActivity. injectMembers takes one
 * TicketingViewModel.Factory from the provider and hands it to injectViewModelFactory, which
 * writes the internal field. This runs through ticketsComponent().inject in the activity's
 * injector. It must finish before the lazily built viewModel is first read, because reading the
 * unset lateinit factory would throw.
 */
package com.fensanix.features.tickets.ui.activity;

import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of TicketingActivity from their providers.
 */
public final class TicketingActivity_MembersInjector implements MembersInjector<TicketingActivity> {
  private final Provider<TicketingViewModel.Factory> viewModelFactoryProvider;

  public TicketingActivity_MembersInjector(Provider<TicketingViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TicketingActivity> create(Provider<TicketingViewModel.Factory> viewModelFactoryProvider) {
    return new TicketingActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TicketingActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TicketingActivity instance, TicketingViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
