/*
 * Builds heartbeat preferences for injection by delegating to PuffinModule: get() asks the Context
 * provider for a value on every call, then runs the static providesHeartbeatPreferences, which a
 * component may call directly when it already holds the module and a Context.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.api.preference.HeartbeatPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls PuffinModule.providesHeartbeatPreferences on each get().
 */
public final class PuffinModule_ProvidesHeartbeatPreferencesFactory implements Factory<HeartbeatPreferences> {
  private final PuffinModule module;

  /**
   * Resolved only inside get(), so the factory itself can be built before any Context is
   * available.
   */
  private final Provider<Context> contextProvider;

  public PuffinModule_ProvidesHeartbeatPreferencesFactory(PuffinModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HeartbeatPreferences get() {
    return providesHeartbeatPreferences(module, contextProvider.get());
  }

  public static PuffinModule_ProvidesHeartbeatPreferencesFactory create(PuffinModule module, Provider<Context> contextProvider) {
    return new PuffinModule_ProvidesHeartbeatPreferencesFactory(module, contextProvider);
  }

  public static HeartbeatPreferences providesHeartbeatPreferences(PuffinModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesHeartbeatPreferences(context));
  }
}
