/*
 * Each call constructs a new FavouritesCache through its no-argument constructor; no instance is
 * kept here.
 */
package com.bralelio.moose.mooseapi.cache;

/**
 * Dagger factory for FavouritesCache: newInstance returns one whose service is not yet set.
 */
public final class FavouritesCacheFactory {
  public static FavouritesCache newInstance() {
    return new FavouritesCache();
  }
}
