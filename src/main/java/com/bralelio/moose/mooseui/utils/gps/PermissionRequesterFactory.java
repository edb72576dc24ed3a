package com.bralelio.moose.mooseui.utils.gps;

public final class PermissionRequesterFactory implements a.a.b_2 {
  private javax.a.a_2<PermissionPreferences> preferencesProvider;

  @Override
  public Object b() {
     PermissionRequester instance = a();
    return instance;
  }

  /**
   * Supplies the PermissionPreferences that requestPermission uses; the instance from c() has null
   * preferences.
   */
  public com.bralelio.moose.mooseui.utils.gps.PermissionRequester a() {
    PermissionRequester instance = new PermissionRequester();
    PermissionRequesterInjector.injectPreferences(instance, preferencesProvider.b());
    return instance;
  }

  public static PermissionRequester c() {
    return new PermissionRequester();
  }
}
