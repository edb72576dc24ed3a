/*
 * Caches verification-related service calls the same way as the other caches in this package: each
 * getter keeps one cache()-wrapped Observable that every caller shares until its clear method or
 * clearAll sets it back to null. Uploading is the exception, since it calls the service afresh on
 * every call and stores nothing. The service field has to be assigned before any method is used.
 */
package com.bralelio.puffin.mobileticketingapi.cache

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import com.bralelio.puffin.mobileticketingapi.TicketingService
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement
import com.bralelio.puffin.mobileticketingapi.models.users.current.VerificationsResponse
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.functions.Function

class VerificationCache {
    lateinit var service: TicketingService

    private var verificationDocument: Observable<ResponseBody>? = null
    private var verificationRequirement: Observable<VerificationRequirement>? = null
    private var verifications: Observable<VerificationsResponse>? = null

    /**
     * Not cached: every call builds a new request from the given file part, and the identity
     * flatMap passes the response through unchanged.
     */
    fun uploadVerification(file: MultipartBody.Part): Observable<Response<Void>> =
            service.postVerificationImage(file, "").flatMap(UploadResponseJust.instance)

    /**
     * As with the other link-taking getters here, the link is used only to build the first
     * request. Later calls get the stored observable, including a replayed error, whatever link
     * they pass, until the field is cleared.
     */
    fun getVerificationDocument(link: String): Observable<ResponseBody> =
            (verificationDocument ?: service.getPictureWithLink(link).flatMap(VerificationDocumentJust.instance).cache()).also { verificationDocument = it }

    fun clearVerificationDocument() {
        verificationDocument = null
    }

    fun getVerificationRequirement(link: String): Observable<VerificationRequirement> =
            (verificationRequirement ?: service.getVerificationRequirementWithLink(link).flatMap(VerificationRequirementJust.instance).cache()).also { verificationRequirement = it }

    fun clearVerificationRequirement() {
        verificationRequirement = null
    }

    fun getVerifications(link: String): Observable<VerificationsResponse> =
            (verifications ?: service.getVerificationsWithLink(link).flatMap(VerificationsJust.instance).cache()).also { verifications = it }

    fun clearVerifications() {
        verifications = null
    }

    /**
     * Clears the observables stored by the three getters; uploads keep no state, so there is
     * nothing to reset for them.
     */
    fun clearAll() {
        verificationDocument = null
        verificationRequirement = null
        verifications = null
    }

    /**
     * Identity mapping for uploads, with one shared instance; the other nested classes do the same
     * for their own types.
     */
    private class UploadResponseJust : Function<Response<Void>, Observable<Response<Void>>> {
        companion object {
            val instance = UploadResponseJust()
        }

        override fun apply(t: Response<Void>): Observable<Response<Void>> {
            return Observable.just(t)
        }
    }

    private class VerificationDocumentJust : Function<ResponseBody, Observable<ResponseBody>> {
        companion object {
            val instance = VerificationDocumentJust()
        }

        override fun apply(t: ResponseBody): Observable<ResponseBody> {
            return Observable.just(t)
        }
    }

    private class VerificationRequirementJust : Function<VerificationRequirement, Observable<VerificationRequirement>> {
        companion object {
            val instance = VerificationRequirementJust()
        }

        override fun apply(t: VerificationRequirement): Observable<VerificationRequirement> {
            return Observable.just(t)
        }
    }

    private class VerificationsJust : Function<VerificationsResponse, Observable<VerificationsResponse>> {
        companion object {
            val instance = VerificationsJust()
        }

        override fun apply(t: VerificationsResponse): Observable<VerificationsResponse> {
            return Observable.just(t)
        }
    }
}
