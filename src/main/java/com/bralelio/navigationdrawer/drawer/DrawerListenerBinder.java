package com.bralelio.navigationdrawer.drawer;

public final class DrawerListenerBinder {
  /**
   * Sets the drawer preferences on the given activity.
   */
  public static void setTracker(NavigationDrawerActivity instance, NavigationPreferences preferences) {
    instance.preferences = preferences;
  }
}
