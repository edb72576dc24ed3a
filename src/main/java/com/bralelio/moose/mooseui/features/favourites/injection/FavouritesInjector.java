/*
 * Hands dependencies to a FavouritesFragment by assigning them straight to its fields, one static
 * setter per field, with no checks, so a null argument is stored as null. Several target fields
 * are named differently from the setters. inject works differently: it gives a FavouritesCache its
 * MooseService through the cache's own setService rather than through a field.
 */
package com.bralelio.moose.mooseui.features.favourites.injection;

import com.bralelio.moose.mooseapi.MooseService;
import com.bralelio.moose.mooseapi.cache.FavouritesCache;
import com.bralelio.moose.mooseapi.providers.FavouritesUseCase;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

public final class FavouritesInjector {
  public static void setFavouritesUseCase(FavouritesFragment _fragment,
      FavouritesUseCase favouritesUseCase) {
    _fragment.favouritesHelper = favouritesUseCase;
  }

  public static void setStopsService(FavouritesFragment _fragment, StopFetcher stopsService) {
    // The StopFetcher is stored in the fragment's stopHelper field.
    _fragment.stopHelper = stopsService;
  }

  public static void setLinesService(FavouritesFragment _fragment,
      LinesService linesService) {
    _fragment.linesHelper = linesService;
  }

  public static void setPromptPreferences(FavouritesFragment _fragment,
      PromptPreferences promptPreferences) {
    _fragment.promptsPreferences = promptPreferences;
  }

  public static void setFavouritesManager(FavouritesFragment _fragment,
      FavouritesManager favouritesManager) {
    // The FavouritesManager goes into the field named favouritesPreferences, not a manager-named
    // field.
    _fragment.favouritesPreferences = favouritesManager;
  }

  public static void inject(FavouritesCache cache, MooseService service) {
    // Unlike the setters above, this goes through the cache's setService method, so any logic in
    // that method runs.
    cache.setService(service);
  }
}
