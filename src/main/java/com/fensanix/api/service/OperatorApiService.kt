/*
 * Retrofit API for the operator endpoint; getOperator suspends and wraps its result in
 * ApiResponse.
 */
package com.fensanix.api.service

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.Operator
import retrofit2.http.GET

/**
 * The operator running the app: its details, area and centre.
 */
interface OperatorApiService {
    @GET("operator")
    suspend fun getOperator(): ApiResponse<Operator>
}
