/*
 * Wires the TimetableCache into a TimetableUseCase via setProvider; this static helper keeps and
 * checks neither object.
 */
package com.bralelio.moose.mooseapi.providers;

import com.bralelio.moose.mooseapi.cache.TimetableCache;

/**
 * Sets the TimetableUseCase's provider field.
 */
public final class TimetableMembersInjector {
  public static void inject(TimetableUseCase instance, TimetableCache provider) {
    instance.setProvider(provider);
  }
}
