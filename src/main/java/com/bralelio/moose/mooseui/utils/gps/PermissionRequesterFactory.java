package com.bralelio.moose.mooseui.utils.gps;

public final class PermissionRequesterFactory implements dagger.internal.Factory<PermissionRequester> {
  private javax.inject.Provider<PermissionPreferences> preferencesProvider;

  @Override
  public PermissionRequester get() {
     PermissionRequester instance = a();
    return instance;
  }

  /**
   * Supplies the PermissionPreferences that requestPermission uses; the instance from newInstance() has null
   * preferences.
   */
  public com.bralelio.moose.mooseui.utils.gps.PermissionRequester a() {
    PermissionRequester instance = new PermissionRequester();
    PermissionRequesterInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static PermissionRequester newInstance() {
    return new PermissionRequester();
  }
}
