/*
 * Dagger factory for DepartureBoardUiPresenter, which takes no dependencies: get and newInstance
 * both call its no-argument constructor, so every call yields a new presenter.
 */
package com.fensanix.features.departureboard.ui.view.presenter;

import dagger.internal.Factory;

/**
 * Builds the stateless departure board UI presenter.
 */
public final class DepartureBoardUiPresenter_Factory implements Factory<DepartureBoardUiPresenter> {
  @Override
  public DepartureBoardUiPresenter get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static DepartureBoardUiPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DepartureBoardUiPresenter newInstance() {
    return new DepartureBoardUiPresenter();
  }

  private static final class InstanceHolder {
    /**
     * The nested holder keeps the instance lazy: the JVM builds it once, while initialising this
     * class on the first create call.
     */
    private static final DepartureBoardUiPresenter_Factory INSTANCE = new DepartureBoardUiPresenter_Factory();
  }
}
