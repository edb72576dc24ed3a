/*
 * Sets the preferences field of an existing PushNotificationActivity from a provider.
 * injectMembers fetches one value from the provider per call and hands it to injectPreferences,
 * which can also be called directly with a preferences object the caller already has.
 */
package com.fensanix.features.fcm.ui.activity;

import com.fensanix.features.fcm.api.preference.PushNotificationPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationActivity_MembersInjector implements MembersInjector<PushNotificationActivity> {
  private final Provider<PushNotificationPreferences> preferencesProvider;

  public PushNotificationActivity_MembersInjector(
      Provider<PushNotificationPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PushNotificationActivity> create(
      Provider<PushNotificationPreferences> preferencesProvider) {
    return new PushNotificationActivity_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(PushNotificationActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(PushNotificationActivity instance,
      PushNotificationPreferences preferences) {
    // Direct field assignment means preferences must be visible from this package, and any earlier
    // value is overwritten on each injection.
    instance.preferences = preferences;
  }
}
