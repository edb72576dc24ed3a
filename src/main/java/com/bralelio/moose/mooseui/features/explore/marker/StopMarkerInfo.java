/*
 * Holds the per-marker stop data the panel reads through MarkerTags: display name, stop id,
 * position, bus-stop flag and stop code, all fixed at construction, plus a bearing that can be
 * replaced later.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

import com.google.android.gms.maps.model.LatLng;
import com.bralelio.moose.mooseapi.models.stops.Bearing;

class StopMarkerInfo {
    private final String name;
    /**
     * The panel compares this with a fetched Stop's getUrl() and passes it to favourites and to
     * other activities, so it must use the same form as that URL.
     */
    private final String stopId;
    private final LatLng position;
    private final boolean busStop;
    private final String stopCode;
    private Bearing bearing;

    StopMarkerInfo(String name, String stopId, LatLng position, boolean busStop,
                   String stopCode, Bearing bearing) {
        this.name = name;
        this.stopId = stopId;
        this.position = position;
        this.busStop = busStop;
        this.stopCode = stopCode;
        this.bearing = bearing;
    }

    String getName() {
        return name;
    }

    public String getStopId() {
        return stopId;
    }

    LatLng getPosition() {
        return position;
    }

    boolean isBusStop() {
        return busStop;
    }

    String getStopCode() {
        return stopCode;
    }

    Bearing getBearing() {
        return bearing;
    }

    public void setBearing(Bearing bearing) {
        this.bearing = bearing;
    }
}
