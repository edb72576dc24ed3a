package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.ServicesApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.ServicesMockSupplier

import jsonapi.Document

/**
 * The services (categories and network changes) API answered from [ServicesMockSupplier]; an
 * unknown link gets a 404.
 */
class MockServicesApi : ServicesApiService {

    override suspend fun getNetworkChanges(): ApiResponse<List<JNetworkChange>> =
        MockApiImpl.preApi("network changes")
            ?: ApiResponse.Success(ServicesMockSupplier.servicesMockProvider.API_NETWORK_CHANGES)

    override suspend fun getNetworkChange(href: String): ApiResponse<JNetworkChange> {
        MockApiImpl.preApi(href)?.let { return it }
        val change = ServicesMockSupplier.servicesMockProvider.API_NETWORK_CHANGES.find {
            href.endsWith(it.links?.self()?.uri() ?: "\u0000") || href.endsWith("/" + it.id)
        }
        return change?.let { ApiResponse.Success(it) } ?: ApiResponse.ServerError(404)
    }

    override suspend fun getNetworkCategoriesDocument(): ApiResponse<Document<JServiceList>> =
        MockApiImpl.preApi("network categories")
            ?: ApiResponse.Success(ServicesMockSupplier.servicesMockProvider.API_CATEGORIES)

    override suspend fun getNetworkCategoryDocument(href: String): ApiResponse<Document<JServiceList>> {
        MockApiImpl.preApi(href)?.let { return it }
        return ServicesMockSupplier.servicesMockProvider.API_CATEGORY(href)?.let { ApiResponse.Success(it) }
            ?: ApiResponse.ServerError(404)
    }
}
