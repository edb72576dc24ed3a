/*
 * Dagger members injector for NetworkChangeDetailFragment: injectMembers reads a
 * ServicesViewModel.Factory from its provider and stores it in the fragment's viewModelFactory
 * field.
 */
package com.fensanix.features.services.ui.fragment;

import com.fensanix.features.services.ui.viewmodel.ServicesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the network change screen with the services view model factory.
 */
public final class NetworkChangeDetailFragment_MembersInjector implements MembersInjector<NetworkChangeDetailFragment> {
  private final Provider<ServicesViewModel.Factory> viewModelFactoryProvider;

  public NetworkChangeDetailFragment_MembersInjector(Provider<ServicesViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NetworkChangeDetailFragment> create(Provider<ServicesViewModel.Factory> viewModelFactoryProvider) {
    return new NetworkChangeDetailFragment_MembersInjector(viewModelFactoryProvider);
  }

  /**
   * The provider is asked once per injected fragment.
   */
  @Override
  public void injectMembers(NetworkChangeDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly from this package, so the field cannot be private; it can also be
   * called alone to set a factory by hand.
   */
  public static void injectViewModelFactory(NetworkChangeDetailFragment instance, ServicesViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
