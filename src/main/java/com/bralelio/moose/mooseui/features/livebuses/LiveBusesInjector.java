/*
 * Assigns each of the presenter's five dependency fields directly, with one static method per
 * field. LiveBusesFactory.createPresenter calls all five right after constructing the presenter.
 */
package com.bralelio.moose.mooseui.features.livebuses;

import android.content.Context;

import com.bralelio.moose.mooseapi.providers.JourneyUseCase;
import com.bralelio.moose.mooseapi.providers.ShapeFetcher;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase;

public final class LiveBusesInjector {
  public static void injectContext(LiveBusesPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectStopFetcher(LiveBusesPresenter instance, StopFetcher stopFetcher) {
    instance.stopRepository = stopFetcher;
  }

  public static void injectShapeFetcher(LiveBusesPresenter instance, ShapeFetcher shapeFetcher) {
    // The ShapeFetcher argument is stored in the field named geoJsonRepository. Likewise, the stop
    // fetcher and both use cases go into fields named as repositories.
    instance.geoJsonRepository = shapeFetcher;
  }

  public static void injectJourneyUseCase(LiveBusesPresenter instance,
      JourneyUseCase journeyUseCase) {
    instance.journeyRepository = journeyUseCase;
  }

  public static void injectVehiclesUseCase(LiveBusesPresenter instance,
      VehiclesUseCase vehiclesUseCase) {
    instance.vehicleRepository = vehiclesUseCase;
  }
}
