/*
 * Fetches policy links and terms documents from the API and records acceptance both locally and
 * remotely. getPolicies reads the top-level policy links, drops "self", then looks up each
 * policy's "current" link concurrently on the IO dispatcher, keeping the original title. Policies
 * whose lookup fails or has no "current" link are left out. getTerms keeps successful responses
 * per href in memory, so later calls for that href skip the network. record saves the version to
 * TermsPreference before optionally posting acceptance.
 */
package com.fensanix.features.terms.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.user.terms.TermsApiService
import com.fensanix.api.features.user.terms.TermsVersion
import com.fensanix.features.terms.api.preference.TermsPreference
import com.fensanix.framework.di.DispatcherDelegate

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

@Singleton
class TermsRepository @Inject constructor(
    @HalApi private val api: TermsApiService,
    private val prefs: TermsPreference
) {

    /**
     * Keyed by the href given to getTerms; entries are never removed.
     */
    private val cached = hashMapOf<String, TermsVersion>()
    private var policies: HashMap<String, Link>? = null

    suspend fun getPolicies(): HashMap<String, Link> {
        val data = api.getPolicies().asSuccess()?.data
        // Copied so removing "self" leaves the response's map untouched; a failed call gives an
        // empty map and so an empty result.
        val links: HashMap<String, Link> = data?.links?.let { HashMap(it) } ?: hashMapOf()

        links.remove("self") // remove self

        val policies: HashMap<String, Link> = hashMapOf()

        // each policy's "current" link is resolved in parallel
        val tasks = withContext(DispatcherDelegate.io) {
            links.map { link ->
                async {
                    val policiesLinks = api.getPolicyLinks(link.value.href)
                        .asSuccess()?.data?.links ?: hashMapOf()
                    val currentPolicyUrl = policiesLinks["current"]
                    if (currentPolicyUrl != null) link.key to Link(href = currentPolicyUrl.href, title = link.value.title) else null
                }
            }
        }
        // awaitAll rethrows if any lookup throws; nulls from policies without "current" are
        // dropped.
        tasks.awaitAll().filterNotNull().forEach { policies[it.first] = it.second }

        this.policies = policies

        return policies
    }

    suspend fun getTerms(
        href: String = "/policies/terms-and-conditions/current",
        token: String? = null
    ): ApiResponse<TermsVersion> {
                // The token is not part of the key, so a cached entry is returned whatever token
                // is passed.
                cached[href]?.apply {
                    return ApiResponse.Success(this)
                }
                return api.getTerms(href, token)
                    .also {
                        // Only successes are cached, so a failed fetch is retried on the next
                        // call.
                        it.asSuccess()?.apply {
                            cached.put(href, this.data)
                        }
                    }
            }


    suspend fun record(version: String, acceptLink: Link? = null) {
        // Saved first, so local acceptance stays recorded even when the POST fails or no
        // acceptLink is given.
        prefs.accept(version)
        if (acceptLink != null) api.postTermsAcceptance(acceptLink.href)
    }

    fun isAccepted(): Boolean = prefs.accepted

    fun lastAccepted(): String = prefs.version
}

/** The response when it succeeded, else null. */
private fun <T> ApiResponse<T>.asSuccess() = this as? ApiResponse.Success<T>
