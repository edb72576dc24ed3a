/*
 * Implementations must supply one read-only FavouritesApiLinks value, with no default and no
 * shared state.
 */
package data.mock.provider

import com.fensanix.api.features.favourites.FavouritesApiLinks

/**
 * Interface for mocked favourites API responses: the links of the favourite lines, stops and plans.
 */
interface FavouritesMockProvider {
    val API_FAVOURITES: FavouritesApiLinks
}
