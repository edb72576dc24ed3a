/*
 * Sets the two injected fields of SearchResultsFragment. An instance holds one Provider per field;
 * injectMembers takes one value from each and hands it to the matching static setter. The static
 * setters assign the fields directly, so a component that already holds the values can call them
 * without building this object. create does the same as the constructor.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.features.favourites.api.repository.FavouritesRepository;
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the journey results list with the favourites repository and the shared view model factory.
 */
public final class SearchResultsFragment_MembersInjector implements MembersInjector<SearchResultsFragment> {
  private final Provider<FavouritesRepository> favouritesRepositoryProvider;

  private final Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider;

  public SearchResultsFragment_MembersInjector(Provider<FavouritesRepository> favouritesRepositoryProvider, Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchResultsFragment> create(Provider<FavouritesRepository> favouritesRepositoryProvider, Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    return new SearchResultsFragment_MembersInjector(favouritesRepositoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchResultsFragment instance) {
    // Each injection asks both providers again, so whether two fragments share one repository or
    // one factory depends on how those providers are scoped.
    injectFavouritesRepository(instance, favouritesRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectFavouritesRepository(SearchResultsFragment instance, FavouritesRepository favouritesRepository) {
    instance.favouritesRepository = favouritesRepository;
  }

  public static void injectViewModelFactory(SearchResultsFragment instance, JourneyPlannerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
