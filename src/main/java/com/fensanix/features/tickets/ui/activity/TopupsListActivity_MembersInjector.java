/*
 * Fills both injected fields of TopupsListActivity. injectMembers gets a
 * TopupListActivityStatePresenter and a TicketingViewModel.Factory from their providers and writes
 * them through injectStatePresenter and then injectViewModelFactory. The two setters do not depend
 * on each other, so the order only decides which provider is asked first. create wraps both
 * providers, and the static setters let a component assign either field with an object it already
 * holds.
 */
package com.fensanix.features.tickets.ui.activity;

import com.fensanix.features.tickets.ui.view.presenter.TopupListActivityStatePresenter;
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of TopupsListActivity from their providers.
 */
public final class TopupsListActivity_MembersInjector implements MembersInjector<TopupsListActivity> {
  private final Provider<TopupListActivityStatePresenter> statePresenterProvider;

  private final Provider<TicketingViewModel.Factory> viewModelFactoryProvider;

  public TopupsListActivity_MembersInjector(Provider<TopupListActivityStatePresenter> statePresenterProvider, Provider<TicketingViewModel.Factory> viewModelFactoryProvider) {
    this.statePresenterProvider = statePresenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TopupsListActivity> create(Provider<TopupListActivityStatePresenter> statePresenterProvider, Provider<TicketingViewModel.Factory> viewModelFactoryProvider) {
    return new TopupsListActivity_MembersInjector(statePresenterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopupsListActivity instance) {
    // Each call asks both providers again, so injecting the same activity twice may replace both
    // objects, depending on how the providers are scoped.
    injectStatePresenter(instance, statePresenterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectStatePresenter(TopupsListActivity instance, TopupListActivityStatePresenter statePresenter) {
    instance.statePresenter = statePresenter;
  }

  public static void injectViewModelFactory(TopupsListActivity instance, TicketingViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
