/*
 * Injects a ViewPlanMapFragment with a journey-plan map overlay, operator preferences and a
 * journey-planner view model factory, each taken from its own Dagger Provider. The providers are
 * kept from construction. On each injectMembers call, the injector reads them in a fixed order and
 * writes the results through static setters that assign the fragment's fields directly.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.features.journeyplanner.ui.view.overlays.JourneyPlanMapOverlay;
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel;
import com.fensanix.mapping.api.preference.OperatorPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewPlanMapFragment_MembersInjector implements MembersInjector<ViewPlanMapFragment> {
  private final Provider<JourneyPlanMapOverlay> overlayProvider;

  private final Provider<OperatorPreferences> operatorPreferencesProvider;

  private final Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider;

  public ViewPlanMapFragment_MembersInjector(Provider<JourneyPlanMapOverlay> overlayProvider,
      Provider<OperatorPreferences> operatorPreferencesProvider,
      Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    this.overlayProvider = overlayProvider;
    this.operatorPreferencesProvider = operatorPreferencesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ViewPlanMapFragment> create(
      Provider<JourneyPlanMapOverlay> overlayProvider,
      Provider<OperatorPreferences> operatorPreferencesProvider,
      Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider) {
    return new ViewPlanMapFragment_MembersInjector(overlayProvider, operatorPreferencesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewPlanMapFragment instance) {
    // Each of the three providers is queried once per call, and the overlay is assigned first. A
    // repeated call reassigns all three fields with whatever the providers return at that moment.
    injectOverlay(instance, overlayProvider.get());
    injectOperatorPreferences(instance, operatorPreferencesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * A direct field write, so the fragment's overlay field must not be private. A null argument is
   * stored as is.
   */
  public static void injectOverlay(ViewPlanMapFragment instance, JourneyPlanMapOverlay overlay) {
    instance.overlay = overlay;
  }

  public static void injectOperatorPreferences(ViewPlanMapFragment instance,
      OperatorPreferences operatorPreferences) {
    instance.operatorPreferences = operatorPreferences;
  }

  public static void injectViewModelFactory(ViewPlanMapFragment instance,
      JourneyPlannerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
