package com.fensanix.moose.ui.markers;

import dagger.internal.Factory;

/**
 * Builds a new StopMarkerRenderer; it takes no dependencies.
 */
public final class StopMarkerRenderer_Factory implements Factory<StopMarkerRenderer> {
  @Override
  public StopMarkerRenderer get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static StopMarkerRenderer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StopMarkerRenderer newInstance() {
    return new StopMarkerRenderer();
  }

  private static final class InstanceHolder {
    private static final StopMarkerRenderer_Factory INSTANCE = new StopMarkerRenderer_Factory();
  }
}
