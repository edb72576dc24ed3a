/*
 * Creates HeartbeatController instances. get() builds one and fills heartbeatState from the
 * provider, asking it afresh on each call.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatControllerFactory implements Factory {
  private Provider<HeartbeatPreferences> heartbeatStateProvider;

  public HeartbeatControllerFactory(Provider<HeartbeatPreferences> heartbeatStateProvider) {
    this.heartbeatStateProvider = heartbeatStateProvider;
  }

  @Override
  public HeartbeatController get() {
    HeartbeatController heartbeatController = new HeartbeatController();
    HeartbeatControllerMembersInjector.injectHeartbeatState(heartbeatController, heartbeatStateProvider.get());
    return heartbeatController;
  }

  /**
   * The controller returned here has a null heartbeatState, so it must be injected before refresh,
   * showTravelState or recordHeartbeat run.
   */
  public static HeartbeatController newController() {
    return new HeartbeatController();
  }
}
