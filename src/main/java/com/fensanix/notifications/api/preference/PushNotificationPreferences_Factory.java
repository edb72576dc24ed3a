package com.fensanix.notifications.api.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new PushNotificationPreferences on every get(); a shared instance needs scoping in the
 * component.
 */
public final class PushNotificationPreferences_Factory implements Factory<PushNotificationPreferences> {
  private final Provider<Context> contextProvider;

  public PushNotificationPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushNotificationPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static PushNotificationPreferences_Factory create(Provider<Context> contextProvider) {
    return new PushNotificationPreferences_Factory(contextProvider);
  }

  /**
   * Static entry so generated components can construct the object directly without allocating a
   * factory.
   */
  public static PushNotificationPreferences newInstance(Context context) {
    return new PushNotificationPreferences(context);
  }
}
