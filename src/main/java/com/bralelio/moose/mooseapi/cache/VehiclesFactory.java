/*
 * Constructs a new VehiclesCache per call with no arguments; no instance is reused here.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for VehiclesCache: newInstance returns one whose service is not yet set.
 */
public final class VehiclesFactory {
  public static VehiclesCache newInstance() {
    return new VehiclesCache();
  }
}
