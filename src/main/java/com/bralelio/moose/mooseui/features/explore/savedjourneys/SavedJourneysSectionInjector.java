/*
 * Assigns a SavedJourneysSection's public repository and adapter fields. setAdapter takes an
 * Object and casts it, so anything but a SavedJourneyAdapter throws ClassCastException.
 */
package com.bralelio.moose.mooseui.features.explore.savedjourneys;

import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabase;

public final class SavedJourneysSectionInjector {
  public static void setRepository(SavedJourneysSection _section,
      PinnedJourneysDatabase repository) {
    _section.repository = repository;
  }

  public static void setAdapter(SavedJourneysSection _section, Object adapter) {
    _section.adapter = (SavedJourneyAdapter)adapter;
  }
}
