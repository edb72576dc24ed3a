/*
 * Creates StopBusesMapOverlay objects in two stages. First the constructor receives a
 * StopMarkerRenderer and a FavouritesPreference. Then four more dependencies (lines, vehicles,
 * shapes and a vehicle marker renderer) are written in through
 * LiveVehiclesMapOverlay_MembersInjector's static setters. The overlay's constructor can rely on
 * the first two values but not on the later four.
 */
package com.fensanix.features.livebuses.ui.view.overlays;

import com.fensanix.features.explore.api.provider.LinesProvider;
import com.fensanix.features.explore.api.provider.ShapesProvider;
import com.fensanix.features.explore.api.provider.VehiclesProvider;
import com.fensanix.features.explore.ui.overlays.LiveVehiclesMapOverlay_MembersInjector;
import com.fensanix.features.favourites.api.preferences.FavouritesPreference;
import com.fensanix.moose.ui.markers.StopMarkerRenderer;
import com.fensanix.moose.ui.markers.VehicleMarkerRenderer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopBusesMapOverlay_Factory implements Factory<StopBusesMapOverlay> {
  /**
   * The first two providers feed the constructor; the remaining four feed the injector setters in
   * get().
   */
  private final Provider<StopMarkerRenderer> stopMarkerRendererProvider;

  private final Provider<FavouritesPreference> favouritesPreferencesProvider;

  private final Provider<LinesProvider> linesProvider;

  private final Provider<VehiclesProvider> vehiclesProvider;

  private final Provider<ShapesProvider> shapesProvider;

  private final Provider<VehicleMarkerRenderer> markerRendererProvider;

  public StopBusesMapOverlay_Factory(Provider<StopMarkerRenderer> stopMarkerRendererProvider,
      Provider<FavouritesPreference> favouritesPreferencesProvider,
      Provider<LinesProvider> linesProvider, Provider<VehiclesProvider> vehiclesProvider,
      Provider<ShapesProvider> shapesProvider,
      Provider<VehicleMarkerRenderer> markerRendererProvider) {
    this.stopMarkerRendererProvider = stopMarkerRendererProvider;
    this.favouritesPreferencesProvider = favouritesPreferencesProvider;
    this.linesProvider = linesProvider;
    this.vehiclesProvider = vehiclesProvider;
    this.shapesProvider = shapesProvider;
    this.markerRendererProvider = markerRendererProvider;
  }

  @Override
  public StopBusesMapOverlay get() {
    // Both constructor arguments are resolved before the object exists, so either provider failing
    // means no overlay is built at all.
    StopBusesMapOverlay instance = newInstance(stopMarkerRendererProvider.get(), favouritesPreferencesProvider.get());
    // These four setters run only after construction; their order matches the field declaration
    // order and has no other dependency between steps.
    LiveVehiclesMapOverlay_MembersInjector.injectLinesProvider(instance, linesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectVehiclesProvider(instance, vehiclesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectShapesProvider(instance, shapesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectMarkerRenderer(instance, markerRendererProvider.get());
    return instance;
  }

  public static StopBusesMapOverlay_Factory create(
      Provider<StopMarkerRenderer> stopMarkerRendererProvider,
      Provider<FavouritesPreference> favouritesPreferencesProvider,
      Provider<LinesProvider> linesProvider, Provider<VehiclesProvider> vehiclesProvider,
      Provider<ShapesProvider> shapesProvider,
      Provider<VehicleMarkerRenderer> markerRendererProvider) {
    // A plain static entry point that avoids the constructor, keeping the six providers in the
    // same order as the constructor parameters.
    return new StopBusesMapOverlay_Factory(stopMarkerRendererProvider, favouritesPreferencesProvider, linesProvider, vehiclesProvider, shapesProvider, markerRendererProvider);
  }

  /**
   * Supplies only the two constructor arguments; an overlay built this way lacks the four injected
   * dependencies until someone sets them.
   */
  public static StopBusesMapOverlay newInstance(StopMarkerRenderer stopMarkerRenderer,
      FavouritesPreference favouritesPreferences) {
    return new StopBusesMapOverlay(stopMarkerRenderer, favouritesPreferences);
  }
}
