/*
 * Declares suspend Retrofit calls on the current user's preferences, each marked RequiresAuth:
 * fetch them, replace them with a PUT whose JSON body maps keys to boolean values, and fetch the
 * registration-scenario set through a fixed query string.
 */
package com.fensanix.api.features.user.terms

import com.fensanix.api.ApiResponse
import com.fensanix.api.RequiresAuth
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface UserPreferenceApiService {

    @RequiresAuth
    @GET("/users/current/preferences")
    suspend fun getUserPreferences(): ApiResponse<PreferenceApiResponse>

    @RequiresAuth
    @PUT("/users/current/preferences")
    suspend fun setUserPreferences(
        @Body
        properties: Map<String, Boolean>
    ): ApiResponse<PreferenceApiResponse>

    @RequiresAuth
    @GET("/users/current/preferences?scenario=registration")
    suspend fun getRegistrationPreferences(): ApiResponse<PreferenceApiResponse>

}
