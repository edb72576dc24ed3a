/*
 * Builds GpsMoreInfoPanel instances for Dagger. Each get call creates a new panel and sets its
 * gpsManager from the GpsController provider.
 */
package com.bralelio.moose.mooseui.utils.gps.ui;

import com.bralelio.moose.mooseui.utils.gps.GpsController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GpsMoreInfoPanel_Factory implements Factory<GpsMoreInfoPanel> {
  private Provider<GpsController> provider;

  @Override public GpsMoreInfoPanel get() {
    return createGpsMoreInfoPanel();
  }

    public GpsMoreInfoPanel createGpsMoreInfoPanel() {
    GpsMoreInfoPanel gpsMoreInfoPanel = new GpsMoreInfoPanel();
    GpsPanelInjector.injectGpsManager(gpsMoreInfoPanel, provider.get());
    return gpsMoreInfoPanel;
  }

  /**
   * get relies on provider, and only this method sets it.
   */
  public static Factory<GpsMoreInfoPanel> create(Provider<GpsController> provider) {
    GpsMoreInfoPanel_Factory factory = new GpsMoreInfoPanel_Factory();
    factory.provider = provider;
    return factory;
  }
  
  /**
   * Returns a panel without a controller; inject one before attach.
   */
  public static GpsMoreInfoPanel newInstance() {
    return new GpsMoreInfoPanel();
  }
}
