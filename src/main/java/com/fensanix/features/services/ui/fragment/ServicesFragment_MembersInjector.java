/*
 * Dagger members injector for ServicesFragment: injectMembers takes a ServicesViewModel.Factory
 * and a ServicesAdapter from their providers and stores them in the fragment's viewModelFactory
 * and adapter fields.
 */
package com.fensanix.features.services.ui.fragment;

import com.fensanix.features.services.ui.adapter.ServicesAdapter;
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the services list with its view model factory and adapter.
 */
public final class ServicesFragment_MembersInjector implements MembersInjector<ServicesFragment> {
  private final Provider<ServicesViewModel.Factory> viewModelFactoryProvider;

  private final Provider<ServicesAdapter> adapterProvider;

  public ServicesFragment_MembersInjector(Provider<ServicesViewModel.Factory> viewModelFactoryProvider, Provider<ServicesAdapter> adapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Static entry point that only keeps the providers; nothing is read from them here.
   */
  public static MembersInjector<ServicesFragment> create(Provider<ServicesViewModel.Factory> viewModelFactoryProvider, Provider<ServicesAdapter> adapterProvider) {
    return new ServicesFragment_MembersInjector(viewModelFactoryProvider, adapterProvider);
  }

  /**
   * Reads each provider once per injection, factory before adapter, so a fragment gets whichever
   * adapter the provider returns at that time.
   */
  @Override
  public void injectMembers(ServicesFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectViewModelFactory(ServicesFragment instance, ServicesViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Writes the field directly, which is why the field must be reachable from this package.
   */
  public static void injectAdapter(ServicesFragment instance, ServicesAdapter adapter) {
    instance.adapter = adapter;
  }
}
