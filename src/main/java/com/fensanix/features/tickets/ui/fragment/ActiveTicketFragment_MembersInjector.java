/*
 * Sets the presenter, toolbar presenter and view-model factory fields of an ActiveTicketFragment.
 * The providers passed to the constructor or to create are kept and consulted only when
 * injectMembers runs. injectMembers takes one value from each provider in turn and writes it
 * through the static inject methods. The fragment's fields must be non-private and visible in this
 * package for those direct assignments to compile.
 */
package com.fensanix.features.tickets.ui.fragment;

import com.fensanix.features.tickets.ui.view.presenter.ActiveTicketPresenter;
import com.fensanix.features.tickets.ui.view.presenter.ToolbarPresenter;
import com.fensanix.features.tickets.ui.viewmodel.TicketViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveTicketFragment_MembersInjector implements MembersInjector<ActiveTicketFragment> {
  private final Provider<ActiveTicketPresenter> viewPresenterProvider;

  private final Provider<ToolbarPresenter> toolbarPresenterProvider;

  private final Provider<TicketViewModel.Factory> viewModelFactoryProvider;

  public ActiveTicketFragment_MembersInjector(Provider<ActiveTicketPresenter> viewPresenterProvider,
      Provider<ToolbarPresenter> toolbarPresenterProvider,
      Provider<TicketViewModel.Factory> viewModelFactoryProvider) {
    this.viewPresenterProvider = viewPresenterProvider;
    this.toolbarPresenterProvider = toolbarPresenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ActiveTicketFragment> create(
      Provider<ActiveTicketPresenter> viewPresenterProvider,
      Provider<ToolbarPresenter> toolbarPresenterProvider,
      Provider<TicketViewModel.Factory> viewModelFactoryProvider) {
    return new ActiveTicketFragment_MembersInjector(viewPresenterProvider, toolbarPresenterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ActiveTicketFragment instance) {
    // This order is the order in which the providers are queried. A provider that throws leaves
    // every field after it unset.
    injectViewPresenter(instance, viewPresenterProvider.get());
    injectToolbarPresenter(instance, toolbarPresenterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewPresenter(ActiveTicketFragment instance,
      ActiveTicketPresenter viewPresenter) {
    instance.viewPresenter = viewPresenter;
  }

  public static void injectToolbarPresenter(ActiveTicketFragment instance,
      ToolbarPresenter toolbarPresenter) {
    instance.toolbarPresenter = toolbarPresenter;
  }

  /**
   * Stores only the factory and creates no TicketViewModel, so the fragment must build its view
   * model after injection has finished.
   */
  public static void injectViewModelFactory(ActiveTicketFragment instance,
      TicketViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
