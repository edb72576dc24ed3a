package com.bralelio.moose.mooseui.utils.gps;

/**
 * Builds a GpsController and fills its public settingsResolver and permissionRequester fields from
 * the providers.
 */
public final class GpsControllerFactory implements a.a.b_2 {
  private javax.a.a_2<SettingsResolver> settingsResolverProvider;

  private javax.a.a_2<PermissionRequester> permissionRequesterProvider;

  @Override
  public Object b() {
     GpsController instance = a();
    return instance;
  }

  public com.bralelio.moose.mooseui.utils.gps.GpsController a() {
    GpsController instance = new GpsController();
    GpsControllerInjector.injectSettingsResolver(instance, settingsResolverProvider.b());
    GpsControllerInjector.injectPermissionRequester(instance, permissionRequesterProvider.b());
    return instance;
  }

  /**
   * Returns a controller with no dependencies set; promptPermission on it would dereference null
   * fields.
   */
  public static GpsController c() {
    return new GpsController();
  }
}
