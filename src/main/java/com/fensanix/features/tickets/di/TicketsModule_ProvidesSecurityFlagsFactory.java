/*
 * Supplies the @Named security flag pair by delegating to TicketsModule. get() passes the held
 * module to the static providesSecurityFlags, which calls the module method. Dagger's
 * checkNotNullFromProvides then rejects a null result with an exception instead of handing it on.
 */
package com.fensanix.features.tickets.di;

import kotlin.Pair;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls TicketsModule.providesSecurityFlags on each get().
 */
public final class TicketsModule_ProvidesSecurityFlagsFactory implements Factory<Pair<Integer, Integer>> {
  private final TicketsModule module;

  public TicketsModule_ProvidesSecurityFlagsFactory(TicketsModule module) {
    this.module = module;
  }

  @Override
  public Pair<Integer, Integer> get() {
    return providesSecurityFlags(module);
  }

  public static TicketsModule_ProvidesSecurityFlagsFactory create(TicketsModule module) {
    return new TicketsModule_ProvidesSecurityFlagsFactory(module);
  }

  public static Pair<Integer, Integer> providesSecurityFlags(TicketsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSecurityFlags());
  }
}
