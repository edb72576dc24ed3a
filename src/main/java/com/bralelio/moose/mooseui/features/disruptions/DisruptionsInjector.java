/*
 * Static setters hand DisruptionsActivity a disruptions use case and a disruption cache by writing
 * them straight into its fields, the cache landing in the field named dataProvider.
 */
package com.bralelio.moose.mooseui.features.disruptions;

import com.bralelio.moose.mooseapi.providers.DisruptionsUseCase;
import com.bralelio.moose.mooseui.cache.DisruptionCache;

public final class DisruptionsInjector {
    public static void injectDisruptionsService(DisruptionsActivity target, DisruptionsUseCase disruptionsUseCase) {
        target.disruptionsHelper = disruptionsUseCase;
    }

    public static void injectDisruptionCache(DisruptionsActivity target, DisruptionCache disruptionCache) {
        target.dataProvider = disruptionCache;
    }
}
