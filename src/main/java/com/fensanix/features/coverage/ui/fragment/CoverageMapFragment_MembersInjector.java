/*
 * Fills four dependency fields of a CoverageMapFragment from javax.inject providers. A caller
 * builds one injector through create or the constructor, holding one provider per dependency, then
 * calls injectMembers on each fragment. That call pulls a value from every provider in turn and
 * hands it to the matching static inject method, which assigns the field directly. The static
 * methods are public, so one field can also be set on its own, for example in a test.
 */
package com.fensanix.features.coverage.ui.fragment;

import com.fensanix.features.coverage.ui.overlay.CoverageMapOverlay;
import com.fensanix.features.coverage.ui.viewmodel.CoverageViewModel;
import com.fensanix.mapping.api.preference.OperatorPreferences;
import com.fensanix.mapping.api.repository.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoverageMapFragment_MembersInjector implements MembersInjector<CoverageMapFragment> {
  /**
   * The providers are kept rather than their values, so each injectMembers call asks them again;
   * whether the same object comes back depends on the provider.
   */
  private final Provider<CoverageViewModel.Factory> viewModelFactoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<CoverageMapOverlay> coverageMapOverlayProvider;

  private final Provider<OperatorPreferences> operatorPreferencesProvider;

  public CoverageMapFragment_MembersInjector(
      Provider<CoverageViewModel.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<CoverageMapOverlay> coverageMapOverlayProvider,
      Provider<OperatorPreferences> operatorPreferencesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.coverageMapOverlayProvider = coverageMapOverlayProvider;
    this.operatorPreferencesProvider = operatorPreferencesProvider;
  }

  /**
   * All four provider types differ, so passing them in the wrong order fails to compile instead of
   * wiring the wrong field.
   */
  public static MembersInjector<CoverageMapFragment> create(
      Provider<CoverageViewModel.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<CoverageMapOverlay> coverageMapOverlayProvider,
      Provider<OperatorPreferences> operatorPreferencesProvider) {
    return new CoverageMapFragment_MembersInjector(viewModelFactoryProvider, locationRepositoryProvider, coverageMapOverlayProvider, operatorPreferencesProvider);
  }

  /**
   * Providers are read in field order: factory, repository, overlay, preferences. If one throws,
   * the fields before it are already set and the ones after it are untouched.
   */
  @Override
  public void injectMembers(CoverageMapFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectCoverageMapOverlay(instance, coverageMapOverlayProvider.get());
    injectOperatorPreferences(instance, operatorPreferencesProvider.get());
  }

  public static void injectViewModelFactory(CoverageMapFragment instance,
      CoverageViewModel.Factory viewModelFactory) {
    // Direct assignment works because this class shares the fragment's package, so the field must
    // not be made private.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationRepository(CoverageMapFragment instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  public static void injectCoverageMapOverlay(CoverageMapFragment instance,
      CoverageMapOverlay coverageMapOverlay) {
    instance.coverageMapOverlay = coverageMapOverlay;
  }

  public static void injectOperatorPreferences(CoverageMapFragment instance,
      OperatorPreferences operatorPreferences) {
    instance.operatorPreferences = operatorPreferences;
  }
}
