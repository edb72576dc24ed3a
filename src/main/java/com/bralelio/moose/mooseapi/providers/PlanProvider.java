/*
 * Returns a separate PlanService from each newInstance call; no instance is held here.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for PlanService: newInstance returns one whose provider is not yet set.
 */
public final class PlanProvider {
  public static PlanService newInstance() {
    return new PlanService();
  }
}
