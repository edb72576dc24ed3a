package com.bralelio.moose.mooseui.features.favourites.injection;

import com.bralelio.moose.mooseapi.MooseService;
import com.bralelio.moose.mooseapi.cache.FavouritesCache;
import com.bralelio.moose.mooseapi.providers.FavouritesUseCase;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.utils.PromptPreferences;

/**
 * Writes each dependency straight into the fragment's fields; the setter names differ from the
 * field names they fill.
 */
public final class FavouritesInjector {
  public static void setFavouritesResponse(FavouritesFragment _fragment,
      FavouritesUseCase favouritesResponse) {
    _fragment.favouritesHelper = favouritesResponse;
  }

  public static void setStopsService(FavouritesFragment _fragment, StopFetcher stopsService) {
    _fragment.stopHelper = stopsService;
  }

  public static void setFavouritesService(FavouritesFragment _fragment,
      LinesService favouritesService) {
    _fragment.linesHelper = favouritesService;
  }

  public static void setSavedItemsStore(FavouritesFragment _fragment,
      PromptPreferences savedItemsStore) {
    _fragment.promptsPreferences = savedItemsStore;
  }

  public static void setFavouritesManager(FavouritesFragment _fragment,
      FavouritesManager favouritesManager) {
    _fragment.favouritesPreferences = favouritesManager;
  }

  public static void inject(FavouritesCache cache, MooseService service) {
    cache.setService(service);
  }
}
