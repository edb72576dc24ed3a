/*
 * Builds MapController instances for dagger. createMapController constructs one with the
 * no-argument constructor, then sets its context and mapConfig through
 * MapControllerMembersInjector. It pulls a fresh value from each Provider on every call, so each
 * get() returns a new controller.
 */
package com.bralelio.moose.mooseui.utils;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapControllerFactory implements Factory {

    private Provider<Context> contextProvider;
    private Provider<MapPreferences> mapConfigProvider;

    public MapControllerFactory(Provider<Context> contextProvider, Provider<MapPreferences> mapConfigProvider) {
        this.contextProvider = contextProvider;
        this.mapConfigProvider = mapConfigProvider;
    }

    @Override
    public Object get() {
        return createMapController();
    }

    public MapController createMapController() {
        MapController result = new MapController();
        MapControllerMembersInjector.injectContext(result, contextProvider.get());
        MapControllerMembersInjector.injectMapConfig(result, mapConfigProvider.get());
        return result;
    }

    /**
     * Returns a controller whose context and mapConfig are still null, although onMapReady and
     * onMapLoaded read those fields.
     */
    public static MapController newMapController() {
        return new MapController();
    }
}
