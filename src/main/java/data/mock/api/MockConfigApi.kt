/*
 * Returns the override from MockApiImpl.preApi when it is non-null, otherwise a success carrying
 * the config provider's API_CONFIG.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.config.api.Config
import com.fensanix.config.api.ConfigApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.ConfigMockSupplier

internal class MockConfigApi : ConfigApiService {
    override suspend fun getLatestConfig(): ApiResponse<Config> = MockApiImpl.preApi()
        ?: ApiResponse.Success(ConfigMockSupplier.configMockProvider.API_CONFIG)
}
