/*
 * Builds a new GeoJsonCache per call with no arguments and keeps no reference.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for GeoJsonCache: newInstance returns one whose service is not yet set.
 */
public final class GeoJsonFactory {
  public static GeoJsonCache newInstance() {
    return new GeoJsonCache();
  }
}
