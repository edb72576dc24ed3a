/*
 * Assigns the favouritesHelper and linesApiHelper fields of a FavouritesManager. This lets the
 * manager be given a FavouritesUseCase and a LinesService after construction.
 */
package com.bralelio.moose.mooseui.features.favourites.database;

import com.bralelio.moose.mooseapi.providers.FavouritesUseCase;
import com.bralelio.moose.mooseapi.providers.LinesService;

public final class FavouritesFieldInjector {
  public static void setResponse(FavouritesManager _manager, FavouritesUseCase response) {
    _manager.favouritesHelper = response;
  }

  public static void setService(FavouritesManager _manager, LinesService service) {
    _manager.linesApiHelper = service;
  }
}
