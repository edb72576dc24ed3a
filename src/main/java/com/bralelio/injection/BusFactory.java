/*
 * Dagger factory that hands out the Otto Bus held by AppConfig, calling getBus on each get and
 * throwing if it returns null.
 */
package com.bralelio.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusFactory implements Factory<com.squareup.otto.Bus> {
  private final AppConfig module;

  @Override
  public com.squareup.otto.Bus get() {
    return provideBus();
  }

  public BusFactory(AppConfig module) {
    this.module = module;
  }

  public com.squareup.otto.Bus provideBus() {
    // No caching happens here, so whether callers share a bus depends only on what getBus returns.
    return Preconditions.checkNotNull(module.getBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.squareup.otto.Bus> create(AppConfig module) {
    return new BusFactory(module);
  }
}
