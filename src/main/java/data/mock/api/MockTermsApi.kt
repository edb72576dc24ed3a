/*
 * Stubs the terms and policies endpoints: policy calls always succeed with a default
 * PoliciesApiResponse, while terms fetching and acceptance first defer to MockApiImpl.preApi for
 * the given link.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.user.terms.PoliciesApiResponse
import com.fensanix.api.features.user.terms.TermsApiService
import com.fensanix.api.features.user.terms.TermsVersion

import data.mock.impl.MockApiImpl
import data.mock.provider.TermsMockSupplier

import okhttp3.MediaType
import okhttp3.ResponseBody

class MockTermsApi : TermsApiService {
    override suspend fun getPolicies(): ApiResponse<PoliciesApiResponse> {
        return ApiResponse.Success(PoliciesApiResponse())
    }

    /**
     * href is ignored and preApi is never consulted.
     */
    override suspend fun getPolicyLinks(href:String): ApiResponse<PoliciesApiResponse> {
        return ApiResponse.Success(PoliciesApiResponse())
    }

    override suspend fun getTerms(href: String, token: String?): ApiResponse<TermsVersion> {
        // The token is not used; any href gets the same API_TERMS.
        return MockApiImpl.preApi(href) ?: ApiResponse.Success(TermsMockSupplier.termsMockProvider.API_TERMS)
    }

    override suspend fun postTermsAcceptance(termsAcceptLink: String): ApiResponse<ResponseBody> {
        // Acceptance succeeds with an empty JSON object body.
        return MockApiImpl.preApi(termsAcceptLink) ?: ApiResponse.Success(
            ResponseBody.create(
                MediaType.get("application/json"),
                "{" + "}"
            )
        )
    }
}
