/*
 * Writes the resolver and the requester into GpsController's public fields, which lets the
 * controller keep an empty constructor.
 */
package com.bralelio.moose.mooseui.utils.gps;

public final class GpsControllerInjector {
  public static void injectSettingsResolver(GpsController instance,
      SettingsResolver settingsResolver) {
    instance.settingsResolver = settingsResolver;
  }

  public static void injectPermissionRequester(GpsController instance,
      PermissionRequester permissionRequester) {
    instance.permissionRequester = permissionRequester;
  }
}
