/*
 * Converts GeoJSON positions into Google Maps LatLng values by reading latitude and longitude by
 * name, dropping any altitude.
 */
@file:JvmName("LatLngKt")

package com.bralelio.moose.mooseui.utils

import com.google.android.gms.maps.model.LatLng
import net.callumtaylor.geojson.LngLatAlt
import net.callumtaylor.geojson.Point

fun Point.toLatLng(): LatLng = coordinates.toLatLng()

fun LngLatAlt.toLatLng(): LatLng = LatLng(latitude, longitude)
