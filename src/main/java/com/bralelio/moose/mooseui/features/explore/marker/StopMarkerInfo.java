package com.bralelio.moose.mooseui.features.explore.marker;

import com.google.android.gms.maps.model.LatLng;
import com.bralelio.moose.mooseapi.models.stops.Bearing;

/**
 * Data attached to a map marker and looked up through MarkerTags; every field but the bearing is
 * fixed at construction, so changing which stop a marker stands for means building a new instance.
 */
class StopMarkerInfo {
    private final String name;
    private final String stopId;
    private final LatLng position;
    private final boolean busStop;
    private final String stopCode;
    private Bearing stop;

    StopMarkerInfo(String name, String stopId, LatLng position, boolean busStop,
                   String stopCode, Bearing stop) {
        this.name = name;
        this.stopId = stopId;
        this.position = position;
        this.busStop = busStop;
        this.stopCode = stopCode;
        this.stop = stop;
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

    Bearing getStop() {
        return stop;
    }

    /**
     * The only mutable field, so the bearing can be replaced without rebuilding the marker's
     * entry.
     */
    public void setStop(Bearing stop) {
        this.stop = stop;
    }
}
