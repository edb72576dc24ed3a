/*
 * Writes the two dependencies straight into MapController's public fields after construction,
 * which is what createMapController does before handing out a controller.
 */
package com.bralelio.moose.mooseui.utils;

import android.content.Context;

public final class MapControllerMembersInjector {

    public static void injectContext(MapController instance, Context context) {
        instance.context = context;
    }

    public static void injectMapConfig(MapController instance, MapPreferences mapConfig) {
        instance.mapConfig = mapConfig;
    }
}
