/*
 * Stands in for the ticketing verification service. Every method first calls MockApiImpl.preApi,
 * passing the link or href when the call has one, and returns its error if present. Otherwise the
 * create and upload calls succeed with Unit without looking at their input. The read calls return
 * fixed objects from VerificationMockSupplier.verificationMockProvider, and the two link-based
 * lookups are wrapped in SingleHal.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.verifications.TicketingUser
import com.fensanix.api.features.ticketing.verifications.VerificationApiService
import com.fensanix.api.features.ticketing.verifications.VerificationRequirementApiRequestBody
import com.fensanix.api.features.ticketing.verifications.VerificationRequirementsApiEmbeds
import com.fensanix.api.features.ticketing.verifications.VerificationsApiEmbeds

import data.mock.impl.MockApiImpl
import data.mock.provider.VerificationMockSupplier

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.ResponseBody

internal class MockVerificationApi : VerificationApiService {

    override suspend fun createVerificationRequest(request: VerificationRequirementApiRequestBody): ApiResponse<Unit> {
        val error = MockApiImpl.preApi()
        if (error != null) return error
        // The request body is not read, so success depends only on preApi.
        return ApiResponse.Success(Unit)
    }

    override suspend fun postVerificationImage(file: MultipartBody.Part, folder: String): ApiResponse<Unit> {
        val error = MockApiImpl.preApi()
        if (error != null) return error
        // The file part and folder are neither read nor uploaded.
        return ApiResponse.Success(Unit)
    }

    override suspend fun getVerificationRequirementsWithLink(link: String): ApiResponse<SingleHal<VerificationRequirementsApiEmbeds>> {
        val error = MockApiImpl.preApi(link)
        if (error != null) return error
        // SingleHal wraps the provider's embeds so the result matches the HAL-shaped type that the
        // service declares.
        return ApiResponse.Success(SingleHal(VerificationMockSupplier.verificationMockProvider.API_VERIFICATION_REQUIREMENTS))
    }

    override suspend fun getVerificationsWithLink(link: String): ApiResponse<SingleHal<VerificationsApiEmbeds>> {
        val error = MockApiImpl.preApi(link)
        if (error != null) return error
        return ApiResponse.Success(SingleHal(VerificationMockSupplier.verificationMockProvider.API_VERIFICATIONS))
    }

    override suspend fun getTicketingUser(): ApiResponse<TicketingUser> {
        val error = MockApiImpl.preApi()
        if (error != null) return error
        return ApiResponse.Success(VerificationMockSupplier.verificationMockProvider.API_TICKETING_USER)
    }

    override suspend fun resendVerificationEmail(href: String): ApiResponse<ResponseBody> {
        val error = MockApiImpl.preApi(href)
        if (error != null) return error
        // Builds a JSON body holding an empty object with OkHttp's ResponseBody.create, so callers
        // that parse the body get valid JSON.
        return ApiResponse.Success(
            ResponseBody.create(
                MediaType.get("application/json"),
                "{}"
            )
        )
    }
}
