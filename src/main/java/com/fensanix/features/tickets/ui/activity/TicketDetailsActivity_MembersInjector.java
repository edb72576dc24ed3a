/*
 * Fills the viewModelFactory field of TicketDetailsActivity. injectMembers takes one
 * TicketViewModel.Factory from its provider and passes it to injectViewModelFactory, which assigns
 * the field directly. The static create and injectViewModelFactory let a component either build
 * this injector from a provider or set the field with a factory it already holds. Each
 * injectMembers call asks the provider again.
 */
package com.fensanix.features.tickets.ui.activity;

import com.fensanix.features.tickets.ui.viewmodel.TicketViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of TicketDetailsActivity from their providers.
 */
public final class TicketDetailsActivity_MembersInjector implements MembersInjector<TicketDetailsActivity> {
  private final Provider<TicketViewModel.Factory> viewModelFactoryProvider;

  public TicketDetailsActivity_MembersInjector(Provider<TicketViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TicketDetailsActivity> create(Provider<TicketViewModel.Factory> viewModelFactoryProvider) {
    return new TicketDetailsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TicketDetailsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TicketDetailsActivity instance, TicketViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
