/*
 * Builds a GpsController for Dagger and fills its settingsResolver and permissionRequester fields
 * from the two providers. Each call to get creates a new controller and asks both providers again.
 */
package com.bralelio.moose.mooseui.utils.gps;

public final class GpsControllerFactory implements dagger.internal.Factory<GpsController> {
  private javax.inject.Provider<SettingsResolver> settingsResolverProvider;

  private javax.inject.Provider<PermissionRequester> permissionRequesterProvider;

  public GpsControllerFactory(
      javax.inject.Provider<SettingsResolver> settingsResolverProvider,
      javax.inject.Provider<PermissionRequester> permissionRequesterProvider) {
    this.settingsResolverProvider = settingsResolverProvider;
    this.permissionRequesterProvider = permissionRequesterProvider;
  }

  @Override
  public GpsController get() {
    return createGpsController();
  }

  public GpsController createGpsController() {
    GpsController instance = new GpsController();
    GpsControllerInjector.injectSettingsResolver(instance, settingsResolverProvider.get());
    GpsControllerInjector.injectPermissionRequester(instance, permissionRequesterProvider.get());
    return instance;
  }

  /**
   * Returns a controller with neither field set, so both must be assigned before promptPermission
   * or the other delegating methods run.
   */
  public static GpsController newInstance() {
    return new GpsController();
  }
}
