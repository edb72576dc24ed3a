/*
 * Each call builds a new TimetableUseCase with its no-argument constructor; nothing is shared.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for TimetableUseCase: newInstance returns one whose provider is not yet set.
 */
public final class TimetableProvider {
  public static TimetableUseCase newInstance() {
    return new TimetableUseCase();
  }
}
