/*
 * Hands a newly built LiveVehiclesMapOverlay to each caller of get(). The constructor or create()
 * stores four providers. get() calls newInstance() and then the member injector's static setters,
 * so construction and field injection share the same setter code.
 */
package com.fensanix.features.explore.ui.overlays;

import com.fensanix.features.explore.api.provider.LinesProvider;
import com.fensanix.features.explore.api.provider.ShapesProvider;
import com.fensanix.features.explore.api.provider.VehiclesProvider;
import com.fensanix.moose.ui.markers.VehicleMarkerRenderer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a LiveVehiclesMapOverlay with a no-argument constructor, then fills its four dependencies
 * through the LiveVehiclesMapOverlay field injectors, so those fields are unset until get()
 * finishes.
 */
public final class LiveVehiclesMapOverlay_Factory implements Factory<LiveVehiclesMapOverlay> {
  private final Provider<LinesProvider> linesProvider;

  private final Provider<VehiclesProvider> vehiclesProvider;

  private final Provider<ShapesProvider> shapesProvider;

  private final Provider<VehicleMarkerRenderer> markerRendererProvider;

  public LiveVehiclesMapOverlay_Factory(Provider<LinesProvider> linesProvider,
      Provider<VehiclesProvider> vehiclesProvider, Provider<ShapesProvider> shapesProvider,
      Provider<VehicleMarkerRenderer> markerRendererProvider) {
    this.linesProvider = linesProvider;
    this.vehiclesProvider = vehiclesProvider;
    this.shapesProvider = shapesProvider;
    this.markerRendererProvider = markerRendererProvider;
  }

  @Override
  public LiveVehiclesMapOverlay get() {
    // The injected fields stay null during construction; the constructor must not read them.
    LiveVehiclesMapOverlay instance = newInstance();
    // Each provider is asked once per get() call, so every overlay receives whatever instance the
    // provider hands out at that moment.
    LiveVehiclesMapOverlay_MembersInjector.injectLinesProvider(instance, linesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectVehiclesProvider(instance, vehiclesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectShapesProvider(instance, shapesProvider.get());
    // The fields are filled in the same order as the member injector's injectMembers, so both
    // paths leave an overlay in the same state.
    LiveVehiclesMapOverlay_MembersInjector.injectMarkerRenderer(instance, markerRendererProvider.get());
    // This factory never reuses an instance; every get() call returns a new overlay.
    return instance;
  }

  public static LiveVehiclesMapOverlay_Factory create(Provider<LinesProvider> linesProvider,
      Provider<VehiclesProvider> vehiclesProvider, Provider<ShapesProvider> shapesProvider,
      Provider<VehicleMarkerRenderer> markerRendererProvider) {
    return new LiveVehiclesMapOverlay_Factory(linesProvider, vehiclesProvider, shapesProvider, markerRendererProvider);
  }

  /**
   * Returns a bare overlay with every lateinit dependency unset. A caller using this alone must
   * fill those fields before connect() reads them.
   */
  public static LiveVehiclesMapOverlay newInstance() {
    return new LiveVehiclesMapOverlay();
  }
}
