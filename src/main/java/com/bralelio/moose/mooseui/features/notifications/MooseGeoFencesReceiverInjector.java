/*
 * Sets the service's public journeyStorage field to the given pinned-journeys database. The
 * component uses it when the service is injected in onCreate.
 */
package com.bralelio.moose.mooseui.features.notifications;

import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabase;

public final class MooseGeoFencesReceiverInjector {
  public static void injectRepository(MooseGeoFencesReceiverService instance,
      PinnedJourneysDatabase repository) {
    instance.journeyStorage = repository;
  }
}
