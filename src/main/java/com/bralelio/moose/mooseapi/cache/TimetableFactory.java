/*
 * Every newInstance call constructs a distinct TimetableCache; the class keeps no state between
 * calls.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for TimetableCache: newInstance returns one whose service is not yet set.
 */
public final class TimetableFactory {
  public static TimetableCache newInstance() {
    return new TimetableCache();
  }
}
