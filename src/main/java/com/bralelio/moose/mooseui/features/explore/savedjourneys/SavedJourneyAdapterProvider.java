/*
 * Dagger factory that builds a SavedJourneyAdapter and fills its context from the given Provider.
 * Each get call builds a new adapter.
 */
package com.bralelio.moose.mooseui.features.explore.savedjourneys;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedJourneyAdapterProvider implements Factory {
  private Provider<Context> contextProvider;

  public SavedJourneyAdapterProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public SavedJourneyAdapter createAdapter() {
    SavedJourneyAdapter adapter = new SavedJourneyAdapter();
    SavedJourneyAdapterInjector.injectContext(adapter, contextProvider.get());

    return adapter;
  }

  @Override
  public Object get() {
    return createAdapter();
  }

  /**
   * Returns an adapter with no context set, so it cannot inflate rows until a context is injected.
   */
  public static SavedJourneyAdapter newInstance() {
    return new SavedJourneyAdapter();
  }
}
