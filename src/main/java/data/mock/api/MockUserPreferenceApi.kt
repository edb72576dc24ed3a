/*
 * Answers user-preference requests from canned data instead of the network. Each call first asks
 * MockApiImpl.preApi for an error and hands back any error it returns. Otherwise the read calls
 * wrap the matching fixed response from UserPreferenceMockSupplier.userPreferenceMockProvider in
 * ApiResponse.Success.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.user.terms.PreferenceApiResponse
import com.fensanix.api.features.user.terms.UserPreferenceApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.UserPreferenceMockSupplier

internal class MockUserPreferenceApi : UserPreferenceApiService {

    override suspend fun getUserPreferences(): ApiResponse<PreferenceApiResponse> {
        // preApi runs before any result is built, so an error it reports comes first, even for the
        // save call below.
        val error = MockApiImpl.preApi()
        if (error != null) return error
        return ApiResponse.Success(UserPreferenceMockSupplier.userPreferenceMockProvider.API_USER_PREFERENCES)
    }

    override suspend fun getRegistrationPreferences(): ApiResponse<PreferenceApiResponse> {
        val error = MockApiImpl.preApi()
        if (error != null) return error
        return ApiResponse.Success(UserPreferenceMockSupplier.userPreferenceMockProvider.API_REGISTRATION_PREFERENCES)
    }

    /**
     * The properties map is never read, so the result depends only on preApi.
     */
    override suspend fun setUserPreferences(properties: Map<String, Boolean>): ApiResponse<PreferenceApiResponse> {
        val error = MockApiImpl.preApi()
        if (error != null) return error
        // The mock never stores preferences; it always answers with a network error
        return ApiResponse.NetworkError
    }
}
