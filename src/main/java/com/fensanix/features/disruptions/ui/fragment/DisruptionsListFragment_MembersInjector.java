/*
 * Dagger members injector for DisruptionsListFragment. injectMembers resolves the view model
 * factory and adapter providers and assigns the fragment's fields directly, factory first. The
 * static inject methods let code that holds the dependencies fill the fields itself.
 */
package com.fensanix.features.disruptions.ui.fragment;

import com.fensanix.features.disruptions.ui.adapter.DisruptionsAdapter;
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionsListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the disruptions list with its view model factory and adapter.
 */
public final class DisruptionsListFragment_MembersInjector implements MembersInjector<DisruptionsListFragment> {
  private final Provider<DisruptionsListViewModel.Factory> viewModelFactoryProvider;

  private final Provider<DisruptionsAdapter> adapterProvider;

  public DisruptionsListFragment_MembersInjector(Provider<DisruptionsListViewModel.Factory> viewModelFactoryProvider, Provider<DisruptionsAdapter> adapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<DisruptionsListFragment> create(Provider<DisruptionsListViewModel.Factory> viewModelFactoryProvider, Provider<DisruptionsAdapter> adapterProvider) {
    return new DisruptionsListFragment_MembersInjector(viewModelFactoryProvider, adapterProvider);
  }

  @Override
  public void injectMembers(DisruptionsListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // These fields are set only here, so the fragment must be injected before it touches adapter
    // or viewModelFactory.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectViewModelFactory(DisruptionsListFragment instance, DisruptionsListViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAdapter(DisruptionsListFragment instance, DisruptionsAdapter adapter) {
    instance.adapter = adapter;
  }
}
