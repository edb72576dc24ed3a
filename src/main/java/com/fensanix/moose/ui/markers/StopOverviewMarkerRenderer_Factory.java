package com.fensanix.moose.ui.markers;

import dagger.internal.Factory;

/**
 * Builds a new StopOverviewMarkerRenderer; it takes no dependencies.
 */
public final class StopOverviewMarkerRenderer_Factory implements Factory<StopOverviewMarkerRenderer> {
  @Override
  public StopOverviewMarkerRenderer get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static StopOverviewMarkerRenderer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StopOverviewMarkerRenderer newInstance() {
    return new StopOverviewMarkerRenderer();
  }

  private static final class InstanceHolder {
    private static final StopOverviewMarkerRenderer_Factory INSTANCE = new StopOverviewMarkerRenderer_Factory();
  }
}
