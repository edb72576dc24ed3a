/*
 * Fills the three injectable fields of an EventsListFragment: its EventsViewModel factory, a
 * location repository and a WhatsOnAdapter. It follows the same pattern as the attractions list
 * injector without the two presenters. Providers are stored at construction and read only inside
 * injectMembers.
 */
package com.fensanix.features.attractions.ui.fragment;

import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel;
import com.fensanix.features.common.adapter.WhatsOnAdapter;
import com.fensanix.mapping.api.repository.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsListFragment_MembersInjector implements MembersInjector<EventsListFragment> {
  private final Provider<EventsViewModel.Factory> viewModelFactoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<WhatsOnAdapter> adapterProvider;

  public EventsListFragment_MembersInjector(
      Provider<EventsViewModel.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WhatsOnAdapter> adapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<EventsListFragment> create(
      Provider<EventsViewModel.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WhatsOnAdapter> adapterProvider) {
    return new EventsListFragment_MembersInjector(viewModelFactoryProvider, locationRepositoryProvider, adapterProvider);
  }

  @Override
  public void injectMembers(EventsListFragment instance) {
    // Each provider is read just before its field is assigned, in the order factory, repository,
    // adapter. An exception from one provider leaves the later fields unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectViewModelFactory(EventsListFragment instance,
      EventsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationRepository(EventsListFragment instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  /**
   * Assigns the adapter straight into the fragment, so that field must be reachable from this
   * package. The argument is not checked for null.
   */
  public static void injectAdapter(EventsListFragment instance, WhatsOnAdapter adapter) {
    instance.adapter = adapter;
  }
}
