/*
 * Static setters that assign each of JourneyActivity's seven public @Inject fields, one setter per
 * field, so a caller can supply every dependency directly on an instance without the component's
 * inject call.
 */
package com.bralelio.moose.mooseui.features.journey;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseapi.providers.JourneyUseCase;
import com.bralelio.moose.mooseapi.providers.ShapeFetcher;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase;
import com.bralelio.moose.mooseui.utils.PromptPreferences;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabase;

public final class JourneyActivityInjector {
    /**
     * Each setter only assigns its field; nothing is validated, so a null argument is stored as
     * given.
     */
    public static void setBus(JourneyActivity instance, Bus bus) {instance.bus = bus; }

    public static void setJourneyService(JourneyActivity instance, JourneyUseCase journeyService) {
        instance.journeyService = journeyService;
    }

    public static void setShapeService(JourneyActivity instance, ShapeFetcher shapeService) {
        instance.shapeService = shapeService;
    }

    public static void setJourneyStorage(
            JourneyActivity instance, PinnedJourneysDatabase journeyStorage) {
        instance.journeyStorage = journeyStorage;
    }

    public static void setVehiclesService(
            JourneyActivity instance, VehiclesUseCase vehiclesService) {
        instance.vehiclesService = vehiclesService;
    }

    public static void setStopService(JourneyActivity instance, StopFetcher stopService) {
        instance.stopService = stopService;
    }

    public static void setNotificationGate(
            JourneyActivity instance, PromptPreferences notificationGate) {
        instance.notificationGate = notificationGate;
    }
}
