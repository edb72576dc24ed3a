/*
 * Retrofit service for lines. The no-argument getLines uses the fixed path. The @Url overloads
 * take an href from an earlier HAL response, which Retrofit resolves against the base URL in place
 * of a fixed path.
 */
package com.fensanix.api.features.network.lines

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import retrofit2.http.GET
import retrofit2.http.Url

interface LinesApiService {

    @GET("/network/lines")
    suspend fun getLines(): ApiResponse<Hal<LinesApiEmbeds, LinesApiLinks>>

    @GET
    suspend fun getLines(@Url linesLink: String): ApiResponse<Hal<LinesApiEmbeds, LinesApiLinks>>

    @GET
    suspend fun getLine(@Url lineLink: String): ApiResponse<Line>

    @GET
    suspend fun getTimetable(@Url timetableLink: String): ApiResponse<Timetable>
}
