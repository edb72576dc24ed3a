/*
 * Builds a PermissionRequester for Dagger, creating one new requester on each get and injecting
 * its PermissionPreferences from the provider.
 */
package com.bralelio.moose.mooseui.utils.gps;

public final class PermissionRequesterFactory implements dagger.internal.Factory<PermissionRequester> {
  private javax.inject.Provider<PermissionPreferences> preferencesProvider;

  public PermissionRequesterFactory(javax.inject.Provider<PermissionPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PermissionRequester get() {
    // Delegates to createPermissionRequester, so a requester obtained through get always has
    // preferences assigned.
    return createPermissionRequester();
  }

  /**
   * Supplies the PermissionPreferences that requestPermission uses; the instance from newInstance() has null
   * preferences.
   */
  public PermissionRequester createPermissionRequester() {
    PermissionRequester instance = new PermissionRequester();
    PermissionRequesterInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static PermissionRequester newInstance() {
    return new PermissionRequester();
  }
}
