/*
 * Each call returns a new PlanCache built with its no-argument constructor.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for PlanCache: newInstance returns one whose service is not yet set.
 */
public final class PlanFactory {
  public static PlanCache newInstance() {
    return new PlanCache();
  }
}
