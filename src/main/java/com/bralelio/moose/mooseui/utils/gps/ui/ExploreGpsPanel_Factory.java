/*
 * Builds ExploreGpsPanel instances for Dagger. Each get call creates a new panel and sets its
 * gpsManager from the GpsController provider.
 */
package com.bralelio.moose.mooseui.utils.gps.ui;

import com.bralelio.moose.mooseui.utils.gps.GpsController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExploreGpsPanel_Factory implements Factory<ExploreGpsPanel> {

  private Provider<GpsController> provider;

  @Override public ExploreGpsPanel get() {
    return createExploreGpsPanel();
  }

    public ExploreGpsPanel createExploreGpsPanel() {
    ExploreGpsPanel exploreGpsPanel = new ExploreGpsPanel();
    GpsPanelInjector.injectGpsManager(exploreGpsPanel, provider.get());
    return exploreGpsPanel;
  }

  /**
   * get relies on provider, and only this method sets it.
   */
  public static Factory<ExploreGpsPanel> create(Provider<GpsController> provider) {
    ExploreGpsPanel_Factory factory = new ExploreGpsPanel_Factory();
    factory.provider = provider;
    return factory;
  }
  
  /**
   * Returns a panel without a controller; call GpsPanelInjector.injectGpsManager before attach.
   */
  public static ExploreGpsPanel newInstance() {
    return new ExploreGpsPanel();
  }
}
