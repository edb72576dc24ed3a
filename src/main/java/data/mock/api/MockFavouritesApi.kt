/*
 * Serves favourites from FavouritesMockSupplier, with both reads and writes returning the same
 * API_FAVOURITES links wrapped in a LinkedHal.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.LinkedHal
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.favourites.FavouritesApiLinks
import com.fensanix.api.features.favourites.FavouritesApiService
import data.mock.impl.MockApiImpl
import data.mock.provider.FavouritesMockSupplier

class MockFavouritesApi : FavouritesApiService {

    override suspend fun getUserFavourites(listId: String): ApiResponse<LinkedHal<FavouritesApiLinks>> {
        // The list id only reaches preApi; it does not change which links come back.
        MockApiImpl.preApi(listId)?.let { return it }
        return ApiResponse.Success(
            LinkedHal(
                links = FavouritesMockSupplier.favouritesMockProvider.API_FAVOURITES
            )
        )
    }

    /**
     * The body is never read, so a put stores nothing here and answers exactly like
     * getUserFavourites.
     */
    override suspend fun putUserFavourites(
        listId: String,
        body: ArrayList<Link>
    ): ApiResponse<LinkedHal<FavouritesApiLinks>> {
        MockApiImpl.preApi(listId)?.let { return it }
        return ApiResponse.Success(
            LinkedHal(
                links = FavouritesMockSupplier.favouritesMockProvider.API_FAVOURITES
            )
        )
    }

}
