/*
 * Hands the PlanCache to the PlanService's setProvider unchanged; the helper is static and keeps
 * nothing.
 */
package com.bralelio.moose.mooseapi.providers;

import com.bralelio.moose.mooseapi.cache.PlanCache;

/**
 * Sets the PlanService's provider field.
 */
public final class PlanMembersInjector {
  public static void inject(PlanService instance, PlanCache provider) {
    instance.setProvider(provider);
  }
}
