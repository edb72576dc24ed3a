/*
 * Hands out one shared factory, yet builds a new DepartureBoardStatePresenter on every get().
 */
package com.fensanix.features.departureboard.ui.view.presenter;

import dagger.internal.Factory;

/**
 * Builds the stateless departure board state presenter.
 */
public final class DepartureBoardStatePresenter_Factory implements Factory<DepartureBoardStatePresenter> {
  @Override
  public DepartureBoardStatePresenter get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static DepartureBoardStatePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DepartureBoardStatePresenter newInstance() {
    return new DepartureBoardStatePresenter();
  }

  /**
   * The JVM initialises this class only when create() first reads it, so the shared factory is
   * built on first use.
   */
  private static final class InstanceHolder {
    private static final DepartureBoardStatePresenter_Factory INSTANCE = new DepartureBoardStatePresenter_Factory();
  }
}
