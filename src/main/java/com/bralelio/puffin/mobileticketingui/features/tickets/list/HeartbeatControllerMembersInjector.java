/*
 * Assigns heartbeatState on a controller passed as Object; an argument of any other type throws
 * ClassCastException when cast.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;

public final class HeartbeatControllerMembersInjector {
  public static void injectHeartbeatState(Object instance, HeartbeatPreferences heartbeatState) {
    ((HeartbeatController) instance).heartbeatState = heartbeatState;
  }
}
