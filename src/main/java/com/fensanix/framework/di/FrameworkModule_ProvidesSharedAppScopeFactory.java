/*
 * Supplies the CoroutineScope from FrameworkModule.providesSharedAppScope, which takes no inputs.
 * This factory keeps no instance, so each get() calls the module again; whether callers share one
 * scope depends on what the module returns.
 */
package com.fensanix.framework.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class FrameworkModule_ProvidesSharedAppScopeFactory implements Factory<CoroutineScope> {
  private final FrameworkModule module;

  public FrameworkModule_ProvidesSharedAppScopeFactory(FrameworkModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return providesSharedAppScope(module);
  }

  public static FrameworkModule_ProvidesSharedAppScopeFactory create(FrameworkModule module) {
    return new FrameworkModule_ProvidesSharedAppScopeFactory(module);
  }

  public static CoroutineScope providesSharedAppScope(FrameworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSharedAppScope());
  }
}
