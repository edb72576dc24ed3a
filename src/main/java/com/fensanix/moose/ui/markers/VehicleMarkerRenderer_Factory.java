package com.fensanix.moose.ui.markers;

import dagger.internal.Factory;

/**
 * Builds a new VehicleMarkerRenderer; it takes no dependencies.
 */
public final class VehicleMarkerRenderer_Factory implements Factory<VehicleMarkerRenderer> {
  @Override
  public VehicleMarkerRenderer get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static VehicleMarkerRenderer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VehicleMarkerRenderer newInstance() {
    return new VehicleMarkerRenderer();
  }

  private static final class InstanceHolder {
    private static final VehicleMarkerRenderer_Factory INSTANCE = new VehicleMarkerRenderer_Factory();
  }
}
