/*
 * Each newInstance returns a new DisruptionsUseCase from its no-argument constructor; nothing is
 * shared here.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for DisruptionsUseCase: newInstance returns one whose provider is not yet set.
 */
public final class DisruptionsProvider {
  public static DisruptionsUseCase newInstance() {
    return new DisruptionsUseCase();
  }
}
