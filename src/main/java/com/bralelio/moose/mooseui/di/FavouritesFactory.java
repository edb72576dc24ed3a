/*
 * Supplies the FavouritesManager built by the app module's createFavouritesStore as a Dagger
 * factory, so each get call asks the module again and throws with the given message if it returns
 * null.
 */
package com.bralelio.moose.mooseui.di;

import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavouritesFactory implements Factory {
  private final AppModule module;

  public FavouritesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FavouritesManager get() {
    return Preconditions.checkNotNull(
        module.createFavouritesStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FavouritesManager> create(AppModule module) {
    return new FavouritesFactory(module);
  }
}
