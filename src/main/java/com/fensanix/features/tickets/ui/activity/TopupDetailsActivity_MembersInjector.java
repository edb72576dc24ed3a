/*
 * Fills the viewModelFactory field of TopupDetailsActivity from a TopupViewModel.Factory provider.
 * injectMembers gets one factory per call and passes it to injectViewModelFactory, which assigns
 * the field. It runs from the activity's injector through ticketsComponent().inject. It must
 * complete before bindVm first reads the lazy viewModel, which uses the lateinit field.
 */
package com.fensanix.features.tickets.ui.activity;

import com.fensanix.features.tickets.ui.viewmodel.TopupViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of TopupDetailsActivity from their providers.
 */
public final class TopupDetailsActivity_MembersInjector implements MembersInjector<TopupDetailsActivity> {
  private final Provider<TopupViewModel.Factory> viewModelFactoryProvider;

  public TopupDetailsActivity_MembersInjector(Provider<TopupViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TopupDetailsActivity> create(Provider<TopupViewModel.Factory> viewModelFactoryProvider) {
    return new TopupDetailsActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopupDetailsActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(TopupDetailsActivity instance, TopupViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
