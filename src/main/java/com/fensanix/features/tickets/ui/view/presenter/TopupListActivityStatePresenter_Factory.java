/*
 * Supplies TopupListActivityStatePresenter objects, which need no dependencies, through one shared
 * factory.
 */
package com.fensanix.features.tickets.ui.view.presenter;

import dagger.internal.Factory;

public final class TopupListActivityStatePresenter_Factory implements Factory<TopupListActivityStatePresenter> {
  @Override
  public TopupListActivityStatePresenter get() {
    return newInstance();
  }

  public static TopupListActivityStatePresenter_Factory create() {
    // The holder class is initialized on first access, so the single factory is created once,
    // lazily, by JVM class initialization. Its get still builds a new presenter on each call.
    return InstanceHolder.INSTANCE;
  }

  public static TopupListActivityStatePresenter newInstance() {
    return new TopupListActivityStatePresenter();
  }

  private static final class InstanceHolder {
    private static final TopupListActivityStatePresenter_Factory INSTANCE = new TopupListActivityStatePresenter_Factory();
  }
}
