/*
 * Serves the contactless ticketing calls from canned data. Every method first calls
 * MockApiImpl.preApi, passing the href or id where the call has one, and returns that result
 * whenever it is non-null. Only a null result falls through to a success built from
 * ContactlessMockSupplier.contactlessMockProvider. The funding-source, charges and fare-cap
 * lookups pass their href on to provider functions, so that data can differ per link.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.contactless.ChargesApiEmbeds
import com.fensanix.api.features.ticketing.contactless.ChargesApiLinks
import com.fensanix.api.features.ticketing.contactless.ContactlessApiService
import com.fensanix.api.features.ticketing.contactless.FareCapApiEmbeds
import com.fensanix.api.features.ticketing.contactless.FareCapApiLinks
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.api.features.ticketing.contactless.FundingSourceApiEmbeds
import com.fensanix.api.features.ticketing.contactless.FundingSourceApiLinks
import com.fensanix.api.features.ticketing.contactless.FundingSourceBody
import com.fensanix.api.features.ticketing.contactless.TokenisationApiEmbeds
import com.fensanix.api.features.ticketing.contactless.TokenisationApiRequest
import com.fensanix.api.features.ticketing.contactless.TokenisedCardsApiEmbeds

import data.mock.impl.MockApiImpl
import data.mock.provider.ContactlessMockSupplier

class MockContactlessApi : ContactlessApiService {
    override suspend fun getTokenisedCards(): ApiResponse<SingleHal<TokenisedCardsApiEmbeds>> = MockApiImpl.preApi()
        ?: ApiResponse.Success(SingleHal(ContactlessMockSupplier.contactlessMockProvider.API_TOKENISED_CARDS))

    /**
     * Wraps the same API_TOKENISATION value that checkTokenisation returns unwrapped, so starting
     * and polling tokenisation yield the same request.
     */
    override suspend fun requestTokenisation(): ApiResponse<SingleHal<TokenisationApiEmbeds>> = MockApiImpl.preApi()
        ?: ApiResponse.Success(SingleHal(TokenisationApiEmbeds(ContactlessMockSupplier.contactlessMockProvider.API_TOKENISATION)))

    override suspend fun checkTokenisation(href: String): ApiResponse<TokenisationApiRequest> = MockApiImpl.preApi(href)
        ?: ApiResponse.Success(ContactlessMockSupplier.contactlessMockProvider.API_TOKENISATION)

    /**
     * The id only reaches preApi; on the fallback path nothing is removed and Unit is returned.
     */
    override suspend fun deleteFundingSource(id: String): ApiResponse<Unit> = MockApiImpl.preApi(id)
        ?: ApiResponse.Success(Unit)

    /**
     * The request body is not read, so every save returns the same API_FUNDING_SOURCE.
     */
    override suspend fun saveFundingSource(request: FundingSourceBody): ApiResponse<FundingSource> = MockApiImpl.preApi()
        ?: ApiResponse.Success(ContactlessMockSupplier.contactlessMockProvider.API_FUNDING_SOURCE)

    override suspend fun getTokenisedCardFundingSources(href: String): ApiResponse<Hal<FundingSourceApiEmbeds, FundingSourceApiLinks>> = MockApiImpl.preApi(href)
        ?: ApiResponse.Success(ContactlessMockSupplier.contactlessMockProvider.API_FUNDING_SOURCES.invoke(href))

    /**
     * page and limit are ignored, so every page for a given href returns the same charges.
     */
    override suspend fun getFundingSourceCharges(href: String, page: Int, limit: Int): ApiResponse<Hal<ChargesApiEmbeds, ChargesApiLinks>> = MockApiImpl.preApi(href)
        ?: ApiResponse.Success(ContactlessMockSupplier.contactlessMockProvider.API_CHARGES.invoke(href))

    override suspend fun getFundingSourceFareCaps(href: String): ApiResponse<Hal<FareCapApiEmbeds, FareCapApiLinks>> = MockApiImpl.preApi(href)
        ?: ApiResponse.Success(ContactlessMockSupplier.contactlessMockProvider.API_FARE_CAPS.invoke(href))
}
