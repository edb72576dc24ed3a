/*
 * Dagger factory for LineVisitsOverlay. Each get() takes a StopMarkerRenderer and a
 * FavouritesPreference from their providers and passes both to the overlay's constructor, so every
 * call returns a new overlay. newInstance does the same for callers that already hold both values,
 * and create only wraps the constructor. The class keeps no overlay and no value from an earlier
 * call; any reuse of the renderer or the preferences depends on how their providers are scoped.
 */
package com.fensanix.features.linejourney.ui.overlay;

import com.fensanix.features.favourites.api.preferences.FavouritesPreference;
import com.fensanix.moose.ui.markers.StopMarkerRenderer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the line visits overlay over the stop marker renderer and the favourites preferences.
 */
public final class LineVisitsOverlay_Factory implements Factory<LineVisitsOverlay> {
  private final Provider<StopMarkerRenderer> stopMarkerRendererProvider;

  private final Provider<FavouritesPreference> favouritesPreferencesProvider;

  public LineVisitsOverlay_Factory(Provider<StopMarkerRenderer> stopMarkerRendererProvider, Provider<FavouritesPreference> favouritesPreferencesProvider) {
    this.stopMarkerRendererProvider = stopMarkerRendererProvider;
    this.favouritesPreferencesProvider = favouritesPreferencesProvider;
  }

  @Override
  public LineVisitsOverlay get() {
    return newInstance(stopMarkerRendererProvider.get(), favouritesPreferencesProvider.get());
  }

  public static LineVisitsOverlay_Factory create(Provider<StopMarkerRenderer> stopMarkerRendererProvider, Provider<FavouritesPreference> favouritesPreferencesProvider) {
    return new LineVisitsOverlay_Factory(stopMarkerRendererProvider, favouritesPreferencesProvider);
  }

  public static LineVisitsOverlay newInstance(StopMarkerRenderer stopMarkerRenderer, FavouritesPreference favouritesPreferences) {
    return new LineVisitsOverlay(stopMarkerRenderer, favouritesPreferences);
  }
}
