/*
 * Builds a fresh FavouritesUseCase on every call; the class holds no state between calls.
 */
package com.bralelio.moose.mooseapi.providers;

/**
 * Dagger factory for FavouritesUseCase: newInstance returns one whose provider is not yet set.
 */
public final class FavouritesProvider {
  public static FavouritesUseCase newInstance() {
    return new FavouritesUseCase();
  }
}
