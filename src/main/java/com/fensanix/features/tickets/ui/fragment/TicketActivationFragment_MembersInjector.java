/*
 * Sets TicketActivationFragment's ticket view model factory and ticket details presenter.
 * injectMembers asks each stored provider for a value and hands it to the matching static setter,
 * which writes the field directly.
 */
package com.fensanix.features.tickets.ui.fragment;

import com.fensanix.features.tickets.ui.view.presenter.TicketDetailsPresenter;
import com.fensanix.features.tickets.ui.viewmodel.TicketViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of TicketActivationFragment from their providers.
 */
public final class TicketActivationFragment_MembersInjector implements MembersInjector<TicketActivationFragment> {
  private final Provider<TicketViewModel.Factory> viewModelFactoryProvider;

  private final Provider<TicketDetailsPresenter> viewPresenterProvider;

  public TicketActivationFragment_MembersInjector(Provider<TicketViewModel.Factory> viewModelFactoryProvider, Provider<TicketDetailsPresenter> viewPresenterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewPresenterProvider = viewPresenterProvider;
  }

  public static MembersInjector<TicketActivationFragment> create(Provider<TicketViewModel.Factory> viewModelFactoryProvider, Provider<TicketDetailsPresenter> viewPresenterProvider) {
    return new TicketActivationFragment_MembersInjector(viewModelFactoryProvider, viewPresenterProvider);
  }

  @Override
  public void injectMembers(TicketActivationFragment instance) {
    // The factory is assigned before the presenter. Each provider is asked once per call, so the
    // fragment gets whatever instances its providers return at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewPresenter(instance, viewPresenterProvider.get());
  }

  public static void injectViewModelFactory(TicketActivationFragment instance, TicketViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Because the field is written directly from this class, it cannot be private in
   * TicketActivationFragment.
   */
  public static void injectViewPresenter(TicketActivationFragment instance, TicketDetailsPresenter viewPresenter) {
    instance.viewPresenter = viewPresenter;
  }
}
