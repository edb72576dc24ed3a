/*
 * Sets an adapter's context field from outside; passing anything but a SavedJourneyAdapter throws
 * ClassCastException.
 */
package com.bralelio.moose.mooseui.features.explore.savedjourneys;

import android.content.Context;

public final class SavedJourneyAdapterInjector {
  public static void injectContext(Object _adapter, Context context) {
    ((SavedJourneyAdapter)_adapter).context = context;
  }
}
