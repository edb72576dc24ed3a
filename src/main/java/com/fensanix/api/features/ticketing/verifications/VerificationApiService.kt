/*
 * Declares Retrofit suspend endpoints for the current ticketing user. They upload a verification
 * image, fetch the user, load verifications and requirements, create a verification request and
 * resend a verification email. Every call carries the RequiresAuth and DeviceId markers. The calls
 * with no fixed path get their whole target from a @Url argument at call time.
 */
package com.fensanix.api.features.ticketing.verifications

import com.fensanix.api.ApiResponse
import com.fensanix.api.DeviceId
import com.fensanix.api.RequiresAuth
import com.fensanix.api.SingleHal
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface VerificationApiService {

    /**
     * Sends a multipart request: the file part as given and the folder text as a part named
     * "folder".
     */
    @Multipart
    @POST("/ticketing/users/current/images")
    @RequiresAuth
    @DeviceId
    suspend fun postVerificationImage(
        @Part file: MultipartBody.Part,
        @Part("folder") folder: String
    ): ApiResponse<Unit>

    @GET("/ticketing/users/current")
    @RequiresAuth
    @DeviceId
    suspend fun getTicketingUser(): ApiResponse<TicketingUser>

    /**
     * Both link-based GETs parse a SingleHal wrapper around their embedded results.
     */
    @GET
    @RequiresAuth
    @DeviceId
    suspend fun getVerificationsWithLink(@Url link: String): ApiResponse<SingleHal<VerificationsApiEmbeds>>

    @GET
    @RequiresAuth
    @DeviceId
    suspend fun getVerificationRequirementsWithLink(@Url link: String): ApiResponse<SingleHal<VerificationRequirementsApiEmbeds>>

    @POST("/ticketing/users/current/verifications")
    @RequiresAuth
    @DeviceId
    suspend fun createVerificationRequest(@Body request: VerificationRequirementApiRequestBody): ApiResponse<Unit>

    /**
     * POSTs with no body to the given href and returns the raw ResponseBody instead of a parsed
     * type.
     */
    @POST
    @RequiresAuth
    @DeviceId
    suspend fun resendVerificationEmail(@Url href: String): ApiResponse<ResponseBody>
}
