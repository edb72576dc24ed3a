/*
 * Supplies NotificationPreferences to the dependency graph from a Context provider. get() fetches
 * a Context and passes it to newInstance, which calls the constructor. The two notification
 * preference providers in TicketsModule take the resulting object as their prefs argument.
 */
package com.fensanix.features.tickets.api.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new NotificationPreferences on each get().
 */
public final class NotificationPreferences_Factory implements Factory<NotificationPreferences> {
  private final Provider<Context> contextProvider;

  public NotificationPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static NotificationPreferences_Factory create(Provider<Context> contextProvider) {
    return new NotificationPreferences_Factory(contextProvider);
  }

  public static NotificationPreferences newInstance(Context context) {
    return new NotificationPreferences(context);
  }
}
