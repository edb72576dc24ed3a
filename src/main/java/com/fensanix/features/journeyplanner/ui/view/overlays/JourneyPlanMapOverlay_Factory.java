/*
 * Dagger factory that builds a new JourneyPlanMapOverlay on every get(); the overlay's constructor
 * takes nothing.
 */
package com.fensanix.features.journeyplanner.ui.view.overlays;

import dagger.internal.Factory;

/**
 * Builds a new journey plan map overlay; it takes no dependencies.
 */
public final class JourneyPlanMapOverlay_Factory implements Factory<JourneyPlanMapOverlay> {
  @Override
  public JourneyPlanMapOverlay get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static JourneyPlanMapOverlay_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JourneyPlanMapOverlay newInstance() {
    return new JourneyPlanMapOverlay();
  }

  /**
   * The holder class is initialised only when create first reads INSTANCE, so the one factory is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final JourneyPlanMapOverlay_Factory INSTANCE = new JourneyPlanMapOverlay_Factory();
  }
}
