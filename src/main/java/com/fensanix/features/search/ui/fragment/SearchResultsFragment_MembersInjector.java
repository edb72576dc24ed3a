/*
 * Dagger members injector for SearchResultsFragment: injectMembers takes a SearchViewModel.Factory
 * and a LocationRepository from their providers and writes each into the fragment's matching
 * field, factory first.
 */
package com.fensanix.features.search.ui.fragment;

import com.fensanix.features.search.ui.viewmodel.SearchViewModel;
import com.fensanix.mapping.api.repository.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a search results tab with the search view model factory and the location repository.
 */
public final class SearchResultsFragment_MembersInjector implements MembersInjector<SearchResultsFragment> {
  private final Provider<SearchViewModel.Factory> viewModelFactoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public SearchResultsFragment_MembersInjector(Provider<SearchViewModel.Factory> viewModelFactoryProvider, Provider<LocationRepository> locationRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  /**
   * Static entry point that only wraps the two providers; nothing is fetched from them until
   * injectMembers runs.
   */
  public static MembersInjector<SearchResultsFragment> create(Provider<SearchViewModel.Factory> viewModelFactoryProvider, Provider<LocationRepository> locationRepositoryProvider) {
    return new SearchResultsFragment_MembersInjector(viewModelFactoryProvider, locationRepositoryProvider);
  }

  /**
   * Each provider's get is called once per injected fragment, in the order the fields are listed.
   */
  @Override
  public void injectMembers(SearchResultsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
  }

  public static void injectViewModelFactory(SearchResultsFragment instance, SearchViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Like injectViewModelFactory, this writes straight to the field, which therefore cannot be
   * private.
   */
  public static void injectLocationRepository(SearchResultsFragment instance, LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }
}
