/*
 * Event payload that carries one GeoJSON object for a journey's geometry and exposes it through a
 * getter.
 */
package com.bralelio.moose.mooseui.features.journey.events;

import net.callumtaylor.geojson.GeoJsonObject;

public class JourneyGeometry {
    public GeoJsonObject getGeoJson() {
        return geoJson;
    }

    private final GeoJsonObject geoJson;

    public JourneyGeometry(GeoJsonObject geoJson) {
        this.geoJson = geoJson;
    }
}
