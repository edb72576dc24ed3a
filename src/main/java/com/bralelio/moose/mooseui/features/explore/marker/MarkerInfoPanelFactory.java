/*
 * Dagger-style factory for MarkerInfoPanel. Each get call builds a new panel and fills its
 * disruption cache, favourites manager and stop fetcher from three providers via
 * MarkerInfoPanelInjector. The panel still needs bindViews before it can be used.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;

public final class MarkerInfoPanelFactory implements Factory {
    private Provider<DisruptionCache> alertsProvider;
    private Provider<FavouritesManager> favouritesProvider;
    private Provider<StopFetcher> departuresProvider;

    public MarkerInfoPanelFactory(Provider<DisruptionCache> alertsProvider,
            Provider<FavouritesManager> favouritesProvider,
            Provider<StopFetcher> departuresProvider) {
        this.alertsProvider = alertsProvider;
        this.favouritesProvider = favouritesProvider;
        this.departuresProvider = departuresProvider;
    }

    @Override
    public Object get() {
        return createPanel();
    }

    /**
     * Calls each provider once per panel; whether they hand out shared instances depends on the
     * providers.
     */
    public MarkerInfoPanel createPanel() {
        final MarkerInfoPanel panel = new MarkerInfoPanel();

        MarkerInfoPanelInjector.injectAlerts(panel, alertsProvider.get());
        MarkerInfoPanelInjector.injectFavourites(panel, favouritesProvider.get());
        MarkerInfoPanelInjector.injectDepartures(panel, departuresProvider.get());
        return panel;
    }
    /**
     * Returns a panel without its three dependencies, which stay null.
     */
    public static MarkerInfoPanel create() {
        return new MarkerInfoPanel();
    }
}
