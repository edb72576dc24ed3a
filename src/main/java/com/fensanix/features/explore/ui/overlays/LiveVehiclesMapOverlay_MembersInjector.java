/*
 * Holds one provider per injected dependency of LiveVehiclesMapOverlay. injectMembers asks each
 * provider once per call, in a fixed order, and writes the results through static setters. The
 * overlay's factory also calls these setters directly after constructing an instance.
 */
package com.fensanix.features.explore.ui.overlays;

import com.fensanix.features.explore.api.provider.LinesProvider;
import com.fensanix.features.explore.api.provider.ShapesProvider;
import com.fensanix.features.explore.api.provider.VehiclesProvider;
import com.fensanix.moose.ui.markers.VehicleMarkerRenderer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the live vehicles overlay; the live buses graph uses the same setters for StopBusesMapOverlay.
 */
public final class LiveVehiclesMapOverlay_MembersInjector implements MembersInjector<LiveVehiclesMapOverlay> {
  private final Provider<LinesProvider> linesProviderProvider;

  private final Provider<VehiclesProvider> vehiclesProviderProvider;

  private final Provider<ShapesProvider> shapesProviderProvider;

  private final Provider<VehicleMarkerRenderer> markerRendererProvider;

  public LiveVehiclesMapOverlay_MembersInjector(Provider<LinesProvider> linesProviderProvider, Provider<VehiclesProvider> vehiclesProviderProvider, Provider<ShapesProvider> shapesProviderProvider, Provider<VehicleMarkerRenderer> markerRendererProvider) {
    this.linesProviderProvider = linesProviderProvider;
    this.vehiclesProviderProvider = vehiclesProviderProvider;
    this.shapesProviderProvider = shapesProviderProvider;
    this.markerRendererProvider = markerRendererProvider;
  }

  public static MembersInjector<LiveVehiclesMapOverlay> create(Provider<LinesProvider> linesProviderProvider, Provider<VehiclesProvider> vehiclesProviderProvider, Provider<ShapesProvider> shapesProviderProvider, Provider<VehicleMarkerRenderer> markerRendererProvider) {
    return new LiveVehiclesMapOverlay_MembersInjector(linesProviderProvider, vehiclesProviderProvider, shapesProviderProvider, markerRendererProvider);
  }

  @Override
  public void injectMembers(LiveVehiclesMapOverlay instance) {
    // Calling this on an overlay that is already injected replaces all four fields. A
    // toggleCallback that connect() set on the old linesProvider stays with that old object.
    injectLinesProvider(instance, linesProviderProvider.get());
    injectVehiclesProvider(instance, vehiclesProviderProvider.get());
    injectShapesProvider(instance, shapesProviderProvider.get());
    injectMarkerRenderer(instance, markerRendererProvider.get());
  }

  /**
   * Each setter writes the overlay's lateinit field directly, so the field must not be private,
   * and reading it throws until the setter has run.
   */
  public static void injectLinesProvider(LiveVehiclesMapOverlay instance, LinesProvider linesProvider) {
    instance.linesProvider = linesProvider;
  }

  public static void injectVehiclesProvider(LiveVehiclesMapOverlay instance, VehiclesProvider vehiclesProvider) {
    instance.vehiclesProvider = vehiclesProvider;
  }

  public static void injectShapesProvider(LiveVehiclesMapOverlay instance, ShapesProvider shapesProvider) {
    instance.shapesProvider = shapesProvider;
  }

  public static void injectMarkerRenderer(LiveVehiclesMapOverlay instance, VehicleMarkerRenderer markerRenderer) {
    instance.markerRenderer = markerRenderer;
  }
}
