/*
 * Fills the four dependency fields of a SearchFragment using Dagger: a location repository,
 * operator preferences, a search-criteria overlay and a journey-planner view model factory. The
 * constructor stores one Provider for each field. injectMembers then takes one value from each
 * provider and passes it to a static setter that assigns the matching field. The static setters
 * also work on their own, without any providers.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.features.journeyplanner.ui.view.overlays.SearchCriteriaOverlay;
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel;
import com.fensanix.mapping.api.preference.OperatorPreferences;
import com.fensanix.mapping.api.repository.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<OperatorPreferences> operatorPreferencesProvider;

  private final Provider<SearchCriteriaOverlay> searchOverlayProvider;

  private final Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider;

  public SearchFragment_MembersInjector(Provider<LocationRepository> locationRepositoryProvider,
      Provider<OperatorPreferences> operatorPreferencesProvider,
      Provider<SearchCriteriaOverlay> searchOverlayProvider,
      Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.operatorPreferencesProvider = operatorPreferencesProvider;
    this.searchOverlayProvider = searchOverlayProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<OperatorPreferences> operatorPreferencesProvider,
      Provider<SearchCriteriaOverlay> searchOverlayProvider,
      Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    return new SearchFragment_MembersInjector(locationRepositoryProvider, operatorPreferencesProvider, searchOverlayProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectOperatorPreferences(instance, operatorPreferencesProvider.get());
    injectSearchOverlay(instance, searchOverlayProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the fragment's field directly from another class, so the field must stay visible
   * within this package. Making it private would break this and the three setters below.
   */
  public static void injectLocationRepository(SearchFragment instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  public static void injectOperatorPreferences(SearchFragment instance,
      OperatorPreferences operatorPreferences) {
    instance.operatorPreferences = operatorPreferences;
  }

  public static void injectSearchOverlay(SearchFragment instance,
      SearchCriteriaOverlay searchOverlay) {
    instance.searchOverlay = searchOverlay;
  }

  public static void injectViewModelFactory(SearchFragment instance,
      JourneyPlannerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
