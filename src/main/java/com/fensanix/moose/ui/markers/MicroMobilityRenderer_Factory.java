package com.fensanix.moose.ui.markers;

import dagger.internal.Factory;

/**
 * Builds a new MicroMobilityRenderer; it takes no dependencies.
 */
public final class MicroMobilityRenderer_Factory implements Factory<MicroMobilityRenderer> {
  @Override
  public MicroMobilityRenderer get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static MicroMobilityRenderer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MicroMobilityRenderer newInstance() {
    return new MicroMobilityRenderer();
  }

  private static final class InstanceHolder {
    private static final MicroMobilityRenderer_Factory INSTANCE = new MicroMobilityRenderer_Factory();
  }
}
