/*
 * Sets four dependencies on a LineJourneyMapFragment using Dagger: a line-journey view model
 * factory, a LineVisitsOverlay, a LineRouteOverlay and operator preferences. Each dependency comes
 * from its own Provider, and the constructor takes them in that order, which starts with the
 * factory, unlike the other injectors. injectMembers pulls one value per provider and assigns it
 * through a static setter, one setter per field.
 */
package com.fensanix.features.linejourney.ui.fragment;

import com.fensanix.features.linejourney.ui.overlay.LineRouteOverlay;
import com.fensanix.features.linejourney.ui.overlay.LineVisitsOverlay;
import com.fensanix.features.linejourney.ui.viewmodel.LineJourneyViewModel;
import com.fensanix.mapping.api.preference.OperatorPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LineJourneyMapFragment_MembersInjector implements MembersInjector<LineJourneyMapFragment> {
  private final Provider<LineJourneyViewModel.Factory> viewModelFactoryProvider;

  private final Provider<LineVisitsOverlay> visitsOverlayProvider;

  private final Provider<LineRouteOverlay> journeyOverlayProvider;

  private final Provider<OperatorPreferences> operatorPrefsProvider;

  public LineJourneyMapFragment_MembersInjector(
      Provider<LineJourneyViewModel.Factory> viewModelFactoryProvider,
      Provider<LineVisitsOverlay> visitsOverlayProvider,
      Provider<LineRouteOverlay> journeyOverlayProvider,
      Provider<OperatorPreferences> operatorPrefsProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.visitsOverlayProvider = visitsOverlayProvider;
    this.journeyOverlayProvider = journeyOverlayProvider;
    this.operatorPrefsProvider = operatorPrefsProvider;
  }

  public static MembersInjector<LineJourneyMapFragment> create(
      Provider<LineJourneyViewModel.Factory> viewModelFactoryProvider,
      Provider<LineVisitsOverlay> visitsOverlayProvider,
      Provider<LineRouteOverlay> journeyOverlayProvider,
      Provider<OperatorPreferences> operatorPrefsProvider) {
    return new LineJourneyMapFragment_MembersInjector(viewModelFactoryProvider, visitsOverlayProvider, journeyOverlayProvider, operatorPrefsProvider);
  }

  @Override
  public void injectMembers(LineJourneyMapFragment instance) {
    // The view model factory is assigned first, followed by the visits overlay, the route overlay
    // and the preferences. Every call queries all four providers again, so reinjecting can swap in
    // new objects, and no value is checked for null.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectVisitsOverlay(instance, visitsOverlayProvider.get());
    injectJourneyOverlay(instance, journeyOverlayProvider.get());
    injectOperatorPrefs(instance, operatorPrefsProvider.get());
  }

  public static void injectViewModelFactory(LineJourneyMapFragment instance,
      LineJourneyViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectVisitsOverlay(LineJourneyMapFragment instance,
      LineVisitsOverlay visitsOverlay) {
    instance.visitsOverlay = visitsOverlay;
  }

  /**
   * The field is named journeyOverlay but holds the LineRouteOverlay, while the LineVisitsOverlay
   * goes to visitsOverlay. The two overlays are different types, so mixing them up fails to
   * compile.
   */
  public static void injectJourneyOverlay(LineJourneyMapFragment instance,
      LineRouteOverlay journeyOverlay) {
    instance.journeyOverlay = journeyOverlay;
  }

  /**
   * Writes the fragment's operatorPrefs field directly, so the field must stay visible within this
   * package.
   */
  public static void injectOperatorPrefs(LineJourneyMapFragment instance,
      OperatorPreferences operatorPrefs) {
    instance.operatorPrefs = operatorPrefs;
  }
}
