/*
 * Assigns a LocationRepository, a TopupListAdapter and a TicketingViewModel factory to a
 * TopupsListFragment. The injector holds one provider per field. injectMembers asks each provider
 * for a value and stores it through the matching static method, which a component can also call on
 * its own to set one field. Because get is called on every injection, the adapter provider decides
 * whether fragments share an adapter.
 */
package com.fensanix.features.tickets.ui.fragment;

import com.fensanix.features.tickets.ui.adapter.TopupListAdapter;
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel;
import com.fensanix.mapping.api.repository.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopupsListFragment_MembersInjector implements MembersInjector<TopupsListFragment> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<TopupListAdapter> adapterProvider;

  private final Provider<TicketingViewModel.Factory> viewModelFactoryProvider;

  public TopupsListFragment_MembersInjector(Provider<LocationRepository> locationRepositoryProvider,
      Provider<TopupListAdapter> adapterProvider,
      Provider<TicketingViewModel.Factory> viewModelFactoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.adapterProvider = adapterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns the interface type, so callers see only injectMembers. Each call builds a distinct
   * injector.
   */
  public static MembersInjector<TopupsListFragment> create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<TopupListAdapter> adapterProvider,
      Provider<TicketingViewModel.Factory> viewModelFactoryProvider) {
    return new TopupsListFragment_MembersInjector(locationRepositoryProvider, adapterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopupsListFragment instance) {
    injectLocationRepository(instance, locationRepositoryProvider.get());
    // When this provider is TopupListAdapter_Factory, each injection receives a new adapter,
    // because that factory's get constructs one per call.
    injectAdapter(instance, adapterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectLocationRepository(TopupsListFragment instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  public static void injectAdapter(TopupsListFragment instance, TopupListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModelFactory(TopupsListFragment instance,
      TicketingViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
