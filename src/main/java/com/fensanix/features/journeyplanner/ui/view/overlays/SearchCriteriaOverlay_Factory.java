/*
 * Dagger factory that returns a new SearchCriteriaOverlay on each get() and shares a single
 * factory instance.
 */
package com.fensanix.features.journeyplanner.ui.view.overlays;

import dagger.internal.Factory;

/**
 * Builds the search criteria overlay.
 */
public final class SearchCriteriaOverlay_Factory implements Factory<SearchCriteriaOverlay> {
  @Override
  public SearchCriteriaOverlay get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so one shared instance serves every caller.
   */
  public static SearchCriteriaOverlay_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchCriteriaOverlay newInstance() {
    return new SearchCriteriaOverlay();
  }

  /**
   * The JVM initialises this class on its first use, so INSTANCE is created once, and only when
   * create is first called.
   */
  private static final class InstanceHolder {
    private static final SearchCriteriaOverlay_Factory INSTANCE = new SearchCriteriaOverlay_Factory();
  }
}
