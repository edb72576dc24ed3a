/*
 * Writes the given Context straight into the context field of a PinnedJourneysDatabase.
 */
package com.bralelio.moose.mooseui.utils.injection;

import android.content.Context;

public final class ContextInjector {

  public static void injectContext (PinnedJourneysDatabase pinnedJourneysDatabase, Context context) {
    pinnedJourneysDatabase.context = context;
  }
}
