/*
 * Retrofit service for policies and terms. Apart from getPolicies, every call targets an href
 * taken from an earlier response through @Url.
 */
package com.fensanix.api.features.user.terms

import com.fensanix.api.ApiResponse
import com.fensanix.api.OptionalAuth
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Policies, terms versions and their acceptance. A terms version may be read with a token that is
 * not saved yet (just after login), passed as the same access_token query the interceptor adds.
 */
interface TermsApiService {
    @GET("/policies")
    suspend fun getPolicies(): ApiResponse<PoliciesApiResponse>

    @GET
    suspend fun getPolicyLinks(@Url href: String): ApiResponse<PoliciesApiResponse>

    @GET
    @OptionalAuth
    suspend fun getTerms(@Url href: String, @Query("access_token") token: String?): ApiResponse<TermsVersion>

    @POST
    @OptionalAuth
    suspend fun postTermsAcceptance(@Url termsAcceptLink: String): ApiResponse<ResponseBody>
}
