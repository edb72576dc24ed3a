/*
 * Assigns any NavigationPreferences, a NavigationDrawerStore included, straight to the activity's
 * field, replacing the previous value.
 */
package com.bralelio.navigationdrawer.drawer;

public final class NavigationDrawerActivityInjector {
  /**
   * Sets the drawer preferences on the given activity.
   */
  public static void injectPreferences(NavigationDrawerActivity instance, NavigationPreferences preferences) {
    instance.preferences = preferences;
  }
}
