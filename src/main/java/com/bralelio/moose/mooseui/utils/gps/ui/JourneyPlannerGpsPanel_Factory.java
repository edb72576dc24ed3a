/*
 * Builds JourneyPlannerGpsPanel instances for Dagger. Each get call creates a new panel and sets
 * both the GPS controller and the PermissionPreferences from their providers before returning it.
 */
package com.bralelio.moose.mooseui.utils.gps.ui;

import com.bralelio.moose.mooseui.utils.gps.GpsController;
import com.bralelio.moose.mooseui.utils.gps.PermissionPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class JourneyPlannerGpsPanel_Factory implements Factory<JourneyPlannerGpsPanel> {

  /**
   * Both providers are set only by create, and get reads each one once per new panel.
   */
  private Provider<GpsController> provider;
  private Provider<PermissionPreferences> gpsStateProvider;

  @Override public JourneyPlannerGpsPanel get() {
    return createJourneyPlannerGpsPanel();
  }

    public JourneyPlannerGpsPanel createJourneyPlannerGpsPanel() {
    JourneyPlannerGpsPanel journeyPlannerGpsPanel = new JourneyPlannerGpsPanel();
    GpsPanelInjector.injectGpsManager(journeyPlannerGpsPanel, provider.get());
    // Both injections are needed before attach, which calls gpsManager.start and then
    // gpsState.isUserPrompted.
    JourneyPlannerGpsPanelInjector.injectGpsState(journeyPlannerGpsPanel, gpsStateProvider.get());
    return journeyPlannerGpsPanel;
  }

  public static Factory<JourneyPlannerGpsPanel> create(
      Provider<GpsController> provider, Provider<PermissionPreferences> gpsStateProvider) {
    JourneyPlannerGpsPanel_Factory factory = new JourneyPlannerGpsPanel_Factory();
    factory.provider = provider;
    factory.gpsStateProvider = gpsStateProvider;
    return factory;
  }
  
  /**
   * Returns a panel with neither field set; inject both before attach.
   */
  public static JourneyPlannerGpsPanel newInstance() {
    return new JourneyPlannerGpsPanel();
  }
}
