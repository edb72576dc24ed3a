/*
 * Dagger factory for DisruptionBannerPresenter, which takes no dependencies: get and newInstance
 * both call its no-argument constructor, so every call yields a new presenter.
 */
package com.fensanix.features.disruptions.ui.view.presenter;

import dagger.internal.Factory;

/**
 * Builds the stateless disruption banner presenter.
 */
public final class DisruptionBannerPresenter_Factory implements Factory<DisruptionBannerPresenter> {
  @Override
  public DisruptionBannerPresenter get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static DisruptionBannerPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DisruptionBannerPresenter newInstance() {
    return new DisruptionBannerPresenter();
  }

  private static final class InstanceHolder {
    /**
     * The nested holder keeps the instance lazy: the JVM builds it once, while initialising this
     * class on the first create call.
     */
    private static final DisruptionBannerPresenter_Factory INSTANCE = new DisruptionBannerPresenter_Factory();
  }
}
