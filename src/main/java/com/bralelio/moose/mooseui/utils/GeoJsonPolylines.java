/*
 * Flattens GeoJSON into Google Maps polyline options, with toPolylines choosing a branch from the
 * object's runtime type. A FeatureCollection is walked feature by feature, and each Feature's
 * geometry is fed back into toPolylines, so the two methods recurse until they reach a LineString
 * or MultiLineString. Each line geometry becomes one PolylineOptions. Geometries with no
 * coordinates yield null and are dropped before returning, and any other geometry type, or a null
 * input, adds nothing.
 */
package com.bralelio.moose.mooseui.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;

import net.callumtaylor.geojson.Feature;
import net.callumtaylor.geojson.FeatureCollection;
import net.callumtaylor.geojson.GeoJsonObject;
import net.callumtaylor.geojson.LineString;
import net.callumtaylor.geojson.LngLatAlt;
import net.callumtaylor.geojson.MultiLineString;

public final class GeoJsonPolylines {
    public static ArrayList<PolylineOptions> toPolylines(GeoJsonObject geoJson) {
        ArrayList<PolylineOptions> polylines = new ArrayList<>();
        if (geoJson instanceof FeatureCollection) {
            for (Feature feature : ((FeatureCollection) geoJson).getFeatures()) {
                polylines.addAll(featureToPolylines(feature));
            }
        } else if (geoJson instanceof Feature) {
            polylines.addAll(featureToPolylines((Feature) geoJson));
        } else if (geoJson instanceof MultiLineString) {
            // All member lines are appended in order to a single PolylineOptions, so the last
            // point of one line is joined directly to the first point of the next.
            polylines.add(addMultiLineString((MultiLineString) geoJson, new PolylineOptions()));
        } else if (geoJson instanceof LineString) {
            polylines.add(GeoJsonPolylines.addLineString((LineString) geoJson, new PolylineOptions()));
        }
        // Removes the nulls returned for line geometries with no coordinates, so callers get only
        // drawable entries.
        polylines.removeAll(Collections.singleton(null));
        return polylines;
    }

    public static ArrayList<PolylineOptions> featureToPolylines(Feature feature) {
        ArrayList<PolylineOptions> polylines = new ArrayList<>();
        // A feature without geometry gives an empty list rather than null.
        if (feature.getGeometry() != null)
            polylines.addAll(toPolylines(feature.getGeometry()));
        return polylines;
    }

    public static PolylineOptions addMultiLineString(MultiLineString multiLineString, PolylineOptions polyline) {
        if (polyline == null) polyline = new PolylineOptions();
        if (multiLineString.getCoordinates() != null && multiLineString.getCoordinates().size() > 0) {
            for (ArrayList<LngLatAlt> ll : multiLineString.getCoordinates()) {
                for (LngLatAlt l: ll) {
                    // LatLng takes latitude first, the reverse of GeoJSON's longitude-first
                    // coordinate order, so the named getters are used rather than positions.
                    polyline.add(new LatLng(l.getLatitude(), l.getLongitude()));
                }
            }
        } else {
            return null;
        }
        return polyline;
    }

    public static PolylineOptions addLineString(LineString lineString, PolylineOptions polyline) {
        if (polyline == null) polyline = new PolylineOptions();
        if (lineString.getCoordinates() != null && lineString.getCoordinates().size() > 0) {
            for (LngLatAlt l: lineString.getCoordinates()) {
                polyline.add(new LatLng(l.getLatitude(), l.getLongitude()));
            }
        } else {
            return null;
        }
        return polyline;
    }
}
