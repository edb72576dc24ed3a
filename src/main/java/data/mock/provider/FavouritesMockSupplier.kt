/*
 * Holds the reassignable favourites mock provider, defaulting to FavouritesMock.
 */
package data.mock.provider

import data.mock.FavouritesMock

object FavouritesMockSupplier {
    var favouritesMockProvider: FavouritesMockProvider =
        FavouritesMock
}
