/*
 * Declares Retrofit calls on the current user's favourites list named by listId: GET fetches it,
 * PUT sends a list of links as the body, and both return FavouritesApiLinks wrapped in LinkedHal;
 * listId goes into the path unencoded.
 */
package com.fensanix.api.features.favourites

import com.fensanix.api.ApiResponse
import com.fensanix.api.LinkedHal
import com.fensanix.api.RequiresAuth
import com.fensanix.api.features.common.Link
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface FavouritesApiService {

    @RequiresAuth
    @GET("/favourites/users/current/{listId}")
    suspend fun getUserFavourites(
        @Path(encoded = true, value = "listId") listId: String
    ): ApiResponse<LinkedHal<FavouritesApiLinks>>

    @RequiresAuth
    @PUT("/favourites/users/current/{listId}")
    suspend fun putUserFavourites(
        @Path(encoded = true, value = "listId") listId: String,
        @Body body: ArrayList<Link>
    ): ApiResponse<LinkedHal<FavouritesApiLinks>>
}
