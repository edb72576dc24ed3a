/*
 * Attaches a disruption cache to a line text view by setting it as the view's data provider.
 */
package com.bralelio.moose.mooseui.view;

import com.bralelio.moose.mooseui.cache.DisruptionCache;

public final class LineTextViewBinder {
  public static void bind(LineTextView view, DisruptionCache disruptionCache) {
    view.dataProvider = disruptionCache;
  }
}
