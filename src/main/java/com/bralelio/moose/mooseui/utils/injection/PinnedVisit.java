/*
 * Holds one stop call of a pinned journey: time, stop name, stop href, coordinates and stop type,
 * plus a notify flag. notify is the only field that can change after construction. PinnedJourney
 * matches stopHref against its original href, and the database stores notify as 1 or 0.
 */
package com.bralelio.moose.mooseui.utils.injection;

import com.google.android.gms.maps.model.LatLng;

import org.joda.time.DateTime;

public class PinnedVisit {

    private final DateTime time;

    private final String stopName;

    private final String stopHref;

    private final LatLng location;

    private final String stopType;

    /**
     * A change made through setNotify is saved only when the journey holding this visit is written
     * again.
     */
    private boolean notify;

    public PinnedVisit(DateTime time, String stopName, String stopHref, LatLng location, boolean notify, String stopType) {
        this.time = time;
        this.stopName = stopName;
        this.stopHref = stopHref;
        this.location = location;
        this.notify = notify;
        this.stopType = stopType;
    }

    public DateTime getTime() {
        return time;
    }

    public String getStopName() {
        return stopName;
    }

    public String getStopHref() {
        return stopHref;
    }

    public LatLng getLocation() {
        return location;
    }

    public boolean getNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public String getStopType() {
        return stopType;
    }
}
