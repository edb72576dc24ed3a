/*
 * A NavigationDrawerStore fits here because it subclasses NavigationPreferences; each call
 * overwrites the activity's field.
 */
package com.bralelio.navigationdrawer.core;

import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity;

public final class NavigationDrawerInjector {
  /**
   * Sets the drawer preferences on the given activity.
   */
  public static void inject(NavigationDrawerActivity instance, NavigationDrawerStore store) {
    instance.preferences = store;
  }
}
