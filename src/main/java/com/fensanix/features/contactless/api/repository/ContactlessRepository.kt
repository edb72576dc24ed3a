/*
 * Serves a user's contactless funding sources (tokenised cards) from an API, keeping a cached card
 * list. One list of cards is a shared flow driven by requestTrigger: each new Request re-runs a
 * block that answers from the cache unless the Request forces an API call. Card registration and
 * deletion first update the cache and then push a new Request, so subscribers get the updated list
 * without a network call. The other calls are one-shot flows that each make a single API call.
 * Those calls fetch related sources, charges and fare caps, and run the three tokenisation steps.
 * Each flow maps an API error to Result.Error.
 */
package com.fensanix.features.contactless.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.contactless.Charge
import com.fensanix.api.features.ticketing.contactless.ContactlessApiService
import com.fensanix.api.features.ticketing.contactless.FareCap
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.api.features.ticketing.contactless.FundingSourceBody
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.SharedAppScope
import com.fensanix.framework.util.asApiString
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * The cached list lives only in this instance, so callers in the same feature scope share it.
 */
@FeatureScope
class ContactlessRepository @Inject constructor(
    @HalApi internal val api: ContactlessApiService,
    @SharedAppScope private val externalScope: CoroutineScope
) {
    /**
     * Starts with a non-forced Request, so the first subscriber reads the cache if it is already
     * filled. StateFlow drops a value equal to the current one, so two Requests count as equal
     * only when their nonce also matches.
     */
    private val requestTrigger = MutableStateFlow(Request())
    /**
     * flatMapLatest cancels an unfinished API call when a newer Request arrives. The shared flow
     * keeps its upstream alive until 500 ms after the last subscriber leaves, and replays the
     * latest Result to new subscribers.
     */
    private val tokenisedCardsFlow = requestTrigger.flatMapLatest { request ->
        flow<Result> {
            // cache first
            if (!request.fromApi && cached != null) {
                emit(Result.TokenisedCards(tokenisedCards = cached ?: mutableListOf()))
                // Ends this run after the cached list, so no API call is made.
                return@flow
            }

            // request data from the api
            when (val res = api.getTokenisedCards()) {
                is ApiResponse.Success -> {
                    // A missing embed is stored as an empty list rather than null. After any
                    // success, later non-forced Requests therefore skip the API.
                    cached = res.data.embeds?.tokenisedCards ?: mutableListOf()
                    emit(Result.TokenisedCards(tokenisedCards = cached!!))
                }
                is ApiResponse.Error -> emit(Result.Error(res))
            }
        }
    }.shareIn(externalScope, SharingStarted.WhileSubscribed(500), replay = 1)

    fun tokenisedCardsFlow(): Flow<Result> = tokenisedCardsFlow

    // emits the last used card (or the first related card when none is marked
    // as last used) together with all related cards
    fun getTokenisedCardSources(source: FundingSource) = flow<Result> {
        // The source must carry a fundingSources link, or the !! throws inside the flow.
        when (val res =
            api.getTokenisedCardFundingSources(source._links.fundingSources!!.href)) {
            is ApiResponse.Success -> {
                // firstly check api response has `_links.lastUsed.href`
                val hrefId = if (res.data.links != null && res.data.embeds != null) {
                    // Picks the lastUsed href, else the self href of the first related source. The
                    // flow ends without emitting when neither exists or when links or embeds are
                    // missing. Example: no lastUsed and sources [A, B] selects A.
                    res.data.links!!.lastUsed?.href ?: res.data.embeds?.fundingSources?.firstOrNull()?._links?.self?.href
                        ?: return@flow
                } else return@flow
                // now get the lastUsed card from the embeds
                val lastUsedSource =
                    res.data.embeds!!.fundingSources.find { it._links.self.href == hrefId }!!
                // The source picked above must be among the embedded sources, or the !! before
                // this line throws. All embedded sources are passed along as related ones.
                emit(
                    Result.Latest(
                        latestSource = lastUsedSource,
                        relatedSources = res.data.embeds!!.fundingSources
                    )
                )
            }
            is ApiResponse.Error -> emit(Result.Error(res))
        }
    }

    /**
     * The page and count are passed straight to the API, so the defaults request the first page of
     * 10 charges.
     */
    fun getSourceCharges(
        href: String,
        page: Int = 1,
        count: Int = 10
    ) = flow<Result> {
        when (val res = api.getFundingSourceCharges(href, page, count)) {
            is ApiResponse.Success -> {

                // Missing embeds give an empty charge list, and each link stays null when absent.
                val charges = res.data.embeds?.charges ?: mutableListOf()
                val faqHref = res.data.links?.faq?.href
                val linkedFaq = res.data.links?.linkedFaq?.href
                val exportHref = res.data.links?.export?.href
                emit(
                    Result.Charges(
                        sourceCharges = charges,
                        helpLink = faqHref,
                        linkedFaqLink = linkedFaq,
                        exportLink = exportHref
                    )
                )
            }
            is ApiResponse.Error -> emit(Result.Error(res))
        }
    }

    fun getSourceFareCaps(href: String) = flow<Result> {
        when (val res = api.getFundingSourceFareCaps(href)) {
            is ApiResponse.Success -> {
                // Missing embeds or progress give an empty cap list.
                val caps = res.data.embeds?.progress.orEmpty()
                emit(
                    Result.FareCaps(
                        caps = caps
                    )
                )
            }
            is ApiResponse.Error -> emit(Result.Error(res))
        }
    }

    /**
     * Launches in the shared app scope, so callers need no coroutine, and the Job is returned.
     * Passing force as true bypasses the cache.
     */
    fun refresh(force: Boolean = false) =
        externalScope.launch {
            requestTrigger.emit(Request(force))
        }

    // region: offline support
    private var cached: List<FundingSource>? = null
    // endregion

    //region tokenisation
    /**
     * process:
     * 1. requestToken returns the tokenise form link and the poller link.
     * 2. checkTokenisation checks the poller; once a token is returned the user
     * has authenticated.
     * 3. registerTokenToUser saves the token as a funding source of the user.
     **/

    fun requestToken() = flow<Result> {
        // Requires the embedded request and its tokenise link, since the !! throws otherwise. The
        // poller is the request's own self link.
        when (val res = api.requestTokenisation()) {
            is ApiResponse.Success -> emit(
                Result.Tokenisation(
                    expiresAt = res.data.embeds!!.request.exiresAt.asApiString(),
                    form = res.data.embeds!!.request._links.tokenise!!.href,
                    poller = res.data.embeds!!.request._links.self.href
                )
            )
            is ApiResponse.Error -> emit(
                Result.Error(res)
            )
        }
    }

    // single check of the poller; emits the token once the user has authenticated
    fun checkTokenisation(checkHref: String) = flow<Result> {
        // A success without a token means the user has not yet authenticated. It is reported as a
        // ClientError, so callers keep polling by calling again.
        when (val res = api.checkTokenisation(checkHref)) {
            is ApiResponse.Success -> res.data.token?.let {
                emit(
                    Result.Tokenisation(
                        expiresAt = res.data.exiresAt.asApiString(),
                        form = res.data._links.tokenise?.href,
                        poller = res.data._links.self.href,
                        tokenId = it
                    )
                )
            } ?: emit(
                // no token returned yet
                Result.Error(ApiResponse.ClientError())
            )
            is ApiResponse.Error -> emit(
                Result.Error(res)
            )
        }
    }

    // the final step for registering a user token to a given user.
    fun registerTokenToUser(token: String) = flow<Result> {
        // The new card is appended to the cache, but this flow emits only the new card, not the
        // full list.
        when (val res = api.saveFundingSource(FundingSourceBody(token))) {
            is ApiResponse.Success -> {
                // ensure offline cache is added
                cached = (cached ?: mutableListOf()) + arrayListOf(res.data)
                // The cache is updated before this emit, so the triggered run reads the updated
                // cache instead of calling the API.
                requestTrigger.emit(Request())
                emit(
                    Result.TokenisedCards(
                        tokenisedCards = arrayListOf(res.data)
                    )
                )
            }
            is ApiResponse.Error -> emit(
                Result.Error(res)
            )
        }
    }
    // endregion

    fun delete(tokenisedCard: FundingSource) = flow<Result> {
        // The card is deleted on the server by id. The minus below removes only the first cached
        // element equal to the card.
        when(val res = api.deleteFundingSource(tokenisedCard.id)) {
            is ApiResponse.Success -> {
                // ensure offline cache is removed
                cached = (cached ?: mutableListOf()) - tokenisedCard
                // The triggered run reads the reduced cache, because it is already non-null here.
                requestTrigger.emit(Request())
                emit(Result.Success())
            }
            is ApiResponse.Error -> emit(
                Result.Error(res)
            )
        }
    }

    /**
     * Success is open so the data results extend it, and delete emits a bare Success.
     */
    sealed class Result {
        open class Success : Result()
        data class Error(val error: ApiResponse.Error) : Result()

        /**
         * The nonce takes part in equality, so two results holding the same cards can still
         * differ.
         */
        data class TokenisedCards(
            val tokenisedCards: List<FundingSource>,
            val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
        ) : Success()

        // form is used to tokenise the card, poller to check that the user has authenticated
        data class Tokenisation(
            val expiresAt: String? = null,
            val form: String? = null,
            val poller: String? = null,
            val tokenId: String? = null
        ) : Success()

        data class Latest(
            val latestSource: FundingSource,
            val relatedSources: List<FundingSource> = mutableListOf(),
            val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
        ) : Success()
        data class FareCaps(
            val caps: List<FareCap> = mutableListOf(),
            val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
        ) : Success()
        data class Charges(
            val sourceCharges: List<Charge> = mutableListOf(),
            val helpLink: String? = null,
            val linkedFaqLink: String? = null,
            val exportLink: String? = null,
            val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
        ) : Success()
    }

    /**
     * Here fromApi true forces an API call, and the default allows the cached answer.
     */
    data class Request(
        // we allow caching for the first load
        val fromApi: Boolean = false,
        val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
    )

    /** for test purposes **/
    fun testRequestTrigger() = requestTrigger

    /**
     * Returns the current cache, which is null before any fetch or update.
     */
    fun testCached() = cached
}
