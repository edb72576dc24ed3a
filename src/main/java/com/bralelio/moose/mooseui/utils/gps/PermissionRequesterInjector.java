/*
 * Sets the requester's public preferences field, as the factory does after building it.
 */
package com.bralelio.moose.mooseui.utils.gps;

public final class PermissionRequesterInjector {
  public static void injectPreferences(PermissionRequester instance,
      PermissionPreferences preferences) {
    instance.preferences = preferences;
  }
}
