/*
 * Fills four fields of an existing LiveBusesMapFragment: the view-model factory, operator
 * preferences, a StopBusesMapOverlay and a stop marker renderer. injectMembers pulls one value
 * from each provider and passes it to a static setter that assigns the fragment field directly.
 * The fragment therefore has to be created first, and those fields stay unset until injectMembers
 * runs. Because the setters are public and static, other code can set a single field without
 * building an injector.
 */
package com.fensanix.features.livebuses.ui.fragment;

import com.fensanix.features.livebuses.ui.view.overlays.StopBusesMapOverlay;
import com.fensanix.features.livebuses.ui.viewmodel.LiveBusesViewModel;
import com.fensanix.mapping.api.preference.OperatorPreferences;
import com.fensanix.moose.ui.markers.StopMarkerRenderer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveBusesMapFragment_MembersInjector implements MembersInjector<LiveBusesMapFragment> {
  private final Provider<LiveBusesViewModel.Factory> viewModelFactoryProvider;

  private final Provider<OperatorPreferences> operatorPrefsProvider;

  private final Provider<StopBusesMapOverlay> liveBusesMapOverlayProvider;

  private final Provider<StopMarkerRenderer> stopMarkerRendererProvider;

  /**
   * Stores only providers; nothing is resolved until injectMembers is called.
   */
  public LiveBusesMapFragment_MembersInjector(
      Provider<LiveBusesViewModel.Factory> viewModelFactoryProvider,
      Provider<OperatorPreferences> operatorPrefsProvider,
      Provider<StopBusesMapOverlay> liveBusesMapOverlayProvider,
      Provider<StopMarkerRenderer> stopMarkerRendererProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.operatorPrefsProvider = operatorPrefsProvider;
    this.liveBusesMapOverlayProvider = liveBusesMapOverlayProvider;
    this.stopMarkerRendererProvider = stopMarkerRendererProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<LiveBusesMapFragment> create(
      Provider<LiveBusesViewModel.Factory> viewModelFactoryProvider,
      Provider<OperatorPreferences> operatorPrefsProvider,
      Provider<StopBusesMapOverlay> liveBusesMapOverlayProvider,
      Provider<StopMarkerRenderer> stopMarkerRendererProvider) {
    return new LiveBusesMapFragment_MembersInjector(viewModelFactoryProvider, operatorPrefsProvider, liveBusesMapOverlayProvider, stopMarkerRendererProvider);
  }

  @Override
  public void injectMembers(LiveBusesMapFragment instance) {
    // Fields are set in a fixed order. Each value is resolved at the moment it is needed, so a
    // failing provider leaves the earlier fields set and the later ones untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectOperatorPrefs(instance, operatorPrefsProvider.get());
    injectLiveBusesMapOverlay(instance, liveBusesMapOverlayProvider.get());
    injectStopMarkerRenderer(instance, stopMarkerRendererProvider.get());
  }

  public static void injectViewModelFactory(LiveBusesMapFragment instance,
      LiveBusesViewModel.Factory viewModelFactory) {
    // Direct field assignment requires the fragment's fields to be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectOperatorPrefs(LiveBusesMapFragment instance,
      OperatorPreferences operatorPrefs) {
    instance.operatorPrefs = operatorPrefs;
  }

  public static void injectLiveBusesMapOverlay(LiveBusesMapFragment instance,
      StopBusesMapOverlay liveBusesMapOverlay) {
    // The field named liveBusesMapOverlay receives a StopBusesMapOverlay, matching its declared
    // type.
    instance.liveBusesMapOverlay = liveBusesMapOverlay;
  }

  public static void injectStopMarkerRenderer(LiveBusesMapFragment instance,
      StopMarkerRenderer stopMarkerRenderer) {
    instance.stopMarkerRenderer = stopMarkerRenderer;
  }
}
