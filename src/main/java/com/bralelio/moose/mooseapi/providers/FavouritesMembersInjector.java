/*
 * Hands the FavouritesCache to the FavouritesUseCase's setProvider unchanged; this static helper
 * checks and stores neither object.
 */
package com.bralelio.moose.mooseapi.providers;

import com.bralelio.moose.mooseapi.cache.FavouritesCache;

/**
 * Sets the FavouritesUseCase's provider field.
 */
public final class FavouritesMembersInjector {
  public static void inject(FavouritesUseCase instance, FavouritesCache provider) {
    instance.setProvider(provider);
  }
}
