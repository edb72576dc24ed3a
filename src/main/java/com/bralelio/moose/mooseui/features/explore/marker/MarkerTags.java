/*
 * Reads a marker's tag as a StopMarkerInfo, returning null for untagged markers or tags of any
 * other type.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

import com.google.android.gms.maps.model.Marker;

final class MarkerTags {
    static StopMarkerInfo getEntry(Marker marker) {
        return (marker.getTag() instanceof StopMarkerInfo) ? (StopMarkerInfo) marker.getTag() : null;
    }
}
