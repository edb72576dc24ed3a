package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.features.whatsnew.api.PassengerRelease
import com.fensanix.features.whatsnew.api.helper.ReleaseApiService
import data.mock.ReleaseMock
import data.mock.impl.MockApiImpl

/**
 * Mock ReleaseApiService; a non-null preApi result replaces the stored releases.
 */
internal class MockReleaseApi : ReleaseApiService {
    override suspend fun getReleases(): ApiResponse<ArrayList<PassengerRelease>> = MockApiImpl.preApi()
        ?: ApiResponse.Success(ReleaseMock.API_RELEASES)
}
