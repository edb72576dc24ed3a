package com.bralelio.puffin.mobileticketingapi.cache

import c.ad
import c.w
import com.bralelio.puffin.mobileticketingapi.TicketingService
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement
import com.bralelio.puffin.mobileticketingapi.models.users.current.VerificationsResponse
import d.r
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Caches verification lookups by slot, not by link. The service must be assigned before use.
 */
class VerificationCache {
    lateinit var service: TicketingService

    private var verificationDocument: Observable<ad>? = null
    private var verificationRequirement: Observable<VerificationRequirement>? = null
    private var verifications: Observable<VerificationsResponse>? = null

    /**
     * Uploads are never cached, so each call and each subscription sends a new request. An empty
     * string is always passed as the second argument.
     */
    fun uploadVerification(file: w.b_2): Observable<r<Void>> =
            service.postVerificationImage(file, "").flatMap(UploadResponseJust.instance)

    /**
     * After the first call, the stored observable is returned whatever link is given, until
     * clearVerificationDocument() or clearAll() resets it.
     */
    fun getVerificationDocument(link: String): Observable<ad> =
            (verificationDocument ?: service.getPictureWithLink(link).flatMap(VerificationDocumentJust.instance).cache()).also { verificationDocument = it }

    fun clearVerificationDocument() {
        verificationDocument = null
    }

    /**
     * The first link passed fixes the result until clearVerificationRequirement() or clearAll()
     * runs. Failures are replayed as well.
     */
    fun getVerificationRequirement(link: String): Observable<VerificationRequirement> =
            (verificationRequirement ?: service.getVerificationRequirementWithLink(link).flatMap(VerificationRequirementJust.instance).cache()).also { verificationRequirement = it }

    fun clearVerificationRequirement() {
        verificationRequirement = null
    }

    /**
     * Later calls replay the first response, whatever link they pass, until cleared.
     */
    fun getVerifications(link: String): Observable<VerificationsResponse> =
            (verifications ?: service.getVerificationsWithLink(link).flatMap(VerificationsJust.instance).cache()).also { verifications = it }

    fun clearVerifications() {
        verifications = null
    }

    /**
     * Drops all three cached lookups. The next call to each getter then uses the link it is given.
     */
    fun clearAll() {
        verificationDocument = null
        verificationRequirement = null
        verifications = null
    }

    /**
     * Wraps the upload response unchanged in a one-item observable. The shared instance is
     * stateless.
     */
    private class UploadResponseJust : Function<r<Void>, Observable<r<Void>>> {
        companion object {
            val instance = UploadResponseJust()
        }

        override fun apply(t: r<Void>): Observable<r<Void>> {
            return Observable.just(t)
        }
    }

    private class VerificationDocumentJust : Function<ad, Observable<ad>> {
        companion object {
            val instance = VerificationDocumentJust()
        }

        override fun apply(t: ad): Observable<ad> {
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
