/*
 * ContactlessViewModel drives the screens for a signed-in user's tokenised contactless cards: the
 * card list, one card's detail with its charges and fare caps, deleting a card, and tokenising a
 * new one. Screen state goes into a buffered Channel that stateIn turns into a StateFlow, and
 * viewState reads that StateFlow's current value. One-shot UI events go out on the action
 * SharedFlow. initialise must run first, and Factory.create calls it: it watches the user and, for
 * a signed-in user, refreshes the repository and starts the list and detail observers. The detail
 * is driven by two MutableStateFlows, the open card's href and the selected source's hrefs, which
 * observeSingle chains with flatMapLatest so a newer selection cancels an older load.
 */
package com.fensanix.features.contactless.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.ticketing.contactless.Charge
import com.fensanix.api.features.ticketing.contactless.FareCap
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.api.repository.UserRepository
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.contactless.api.repository.ContactlessRepository
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * The feature flag map is read only for the fare-caps switch. SavedStateHandle supplies the stored
 * tokenisation values when the object is built. The opt-in covers flatMapLatest.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ContactlessViewModel(
    internal val contactlessRepository: ContactlessRepository,
    private val userRepository: UserRepository,
    private val config: Map<ConfigFeatureKey, Boolean>,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * One-shot events for the UI, emitted on _action. Because action has no replay, an event
     * emitted while nothing collects is lost.
     */
    sealed class ViewAction {
        data class TokenisedCardAdded(val source: FundingSource) : ViewAction()
        data class TokenisedCardDeleted(val source: FundingSource) : ViewAction()
        data class TokenisedCardError(val error: ApiResponse.Error) : ViewAction()
        data class ApiError(val error: ApiResponse.Error? = null) : ViewAction()
        data object Refreshing : ViewAction()
        data object Deleting : ViewAction()
        /**
         * poller is the href checkTokenisation polls; it is an empty string when the repository
         * returned none.
         */
        data class Tokenise(val formUrl: String, val poller: String) : ViewAction()
    }

    /**
     * tokenisedCards is the loaded list, single is the open card detail or null, and the flags
     * mark operations in progress; nonce comes from Nonce() on every construction.
     */
    data class ViewState(
        val tokenisedCards: List<FundingSource> = ArrayList(),
        val single: ViewSingle? = null,
        val isLoading: Boolean = true,
        val isDeleting: Boolean = false,
        val isTokenising: Boolean = false,
        val isLoggedIn: Boolean = false,
        val error: ViewError? = null,
        val nonce: String = Nonce()
    )

    data class ViewDetailHrefs(
        val viewSourceChargesHref: String? = null,
        val viewFareCapHref: String? = null,
        val nonce: String = Nonce()
    )

    data class ViewError(val error: ApiResponse.Error? = null, val nonce: String = Nonce())

    /**
     * Its fields are vars, and tokenisedCardFlow and chargesCapDetailFlow fill an instance in
     * place before publishing it. Each published state therefore takes a copy(), so a state
     * already sent is not changed afterwards. page counts the charge pages loaded so far, and
     * moreAvailable gates paginateCharges.
     */
    data class ViewSingle(
        val tokenisedCardId: String,
        var selectedSource: FundingSource? = null,
        var fundingSources: List<FundingSource> = ArrayList(),
        var charges: List<Charge> = ArrayList(),
        var fareCaps: List<FareCap> = ArrayList(),
        var helpLink: String? = null,
        var linkedFaqLink: String? = null,
        var exportLink: String? = null,
        var page: Int = 1,
        var isLoading: Boolean = true,
        var isPaginating: Boolean = false,
        var moreAvailable: Boolean = true,
        var error: ViewError? = null
    )

    /**
     * These are read from SavedStateHandle keys only at construction. A null tokeniseUrl means no
     * tokenisation is pending and makes checkTokenisation do nothing.
     */
    internal var tokeniseDateTime: String? = savedState["tokenise_dateTime"]
    internal var tokeniseUrl: String? = savedState["tokenise_url"]

    /**
     * There is no replay and no extra buffer, so emit suspends until every current subscriber has
     * taken the value. action is shared Lazily, which means sharing starts with the first
     * collector.
     */
    internal val _action = MutableSharedFlow<ViewAction>()
    val action: Flow<ViewAction> = _action.shareIn(viewModelScope, SharingStarted.Lazily, replay = 0)

    /**
     * stateIn is Eagerly started, so the single collector drains the channel from construction
     * onward. The StateFlow starts as loading and signed out. A state sent here shows in viewState
     * only after that collector has taken it.
     */
    private val _state = Channel<ViewState>(Channel.BUFFERED)
    @Suppress("EXPERIMENTAL_API_USAGE")
    val state: Flow<ViewState> = _state.receiveAsFlow().stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(isLoading = true, isLoggedIn = false))
    /**
     * The getter always reads the StateFlow's value, and the cast holds because stateIn returns a
     * StateFlow. The private setter sends the value unchanged, so unlike updateViewState it does
     * not give the state a fresh nonce.
     */
    @Suppress("UNCHECKED_CAST")
    var viewState: ViewState = ViewState()
        get() = (state as StateFlow<ViewState>).value
        private set(value) {
            field = value
            _state.trySendBlocking(value)
        }

    /**
     * This holds the self href of the card whose detail is open; an empty string means none.
     * MutableStateFlow drops a value equal to the current one, so emitting the same href again
     * starts no reload.
     */
    private val _viewTokenisedCardHref = MutableStateFlow("")
    private val viewTokenisedCardHref get() = _viewTokenisedCardHref.value
    /**
     * These are the charges and cap-progress hrefs of the selected source. When both are null or
     * empty, chargesCapDetailFlow closes the detail.
     */
    private val _viewDetailHrefs = MutableStateFlow(ViewDetailHrefs())
    private val viewDetailHrefs get() = _viewDetailHrefs.value

    /**
     * This suspends if the channel buffer is full. A new nonce stamps the state so that, when the
     * nonce differs, the StateFlow does not conflate the state away even if it is otherwise equal
     * to the current one.
     */
    internal suspend fun updateViewState(newState: ViewState) = _state.send(newState.copy(nonce = Nonce()))

    /**
     * Each user emission first publishes isLoggedIn and clears the loading flag. A null user stops
     * there.
     */
    fun initialise() {
        userRepository.user
            .onEach {
                updateViewState(
                    viewState.copy(
                        isLoggedIn = it != null,
                        isLoading = false
                    )
                )
                if (it != null) {
                    // For a signed-in user, refresh(true) runs before the observers start, so the
                    // list flow picks up the refreshed data.
                    contactlessRepository.refresh(true)
                    observeTokenisedCards()
                    observeSingle()
                }
            }
            .launchIn(viewModelScope)
    }

    fun observeTokenisedCards() {
        tokenisedCardsFlow()
            .onEach { newState ->
                val chargesHref = viewDetailHrefs.viewSourceChargesHref
                // drop the open detail once its card is gone from the loaded list
                if (!chargesHref.isNullOrEmpty() &&
                    newState.tokenisedCards.none { it._links.self.href == viewTokenisedCardHref } &&
                    !newState.isLoading
                ) {
                    // Take the case where the detail of card "a" is open and a finished reload
                    // lists only card "b": the detail is cleared. This list state is not applied,
                    // and the closed detail arrives through observeSingle.
                    clearSingle()
                    return@onEach
                }
                updateViewState(newState)
            }
            .launchIn(viewModelScope)
    }

    /**
     * The login check and the throw happen when the flow is collected, not when this function is
     * called.
     */
    private fun tokenisedCardsFlow(): Flow<ViewState> = flow {
            if (userRepository.isLoggedIn()) {
                // The first emission closes any open detail, clears the error and marks loading
                // before repository data arrives.
                emit(viewState.copy(single = null, error = null, isLoading = true, isDeleting = false, isTokenising = false))
                // Through flatMapLatest, each new repository result cancels the transform still
                // running for the previous result.
                emitAll(
                    contactlessRepository
                    .tokenisedCardsFlow()
                    .flatMapLatest { result -> flow { tokenisedCardsTransform(this@ContactlessViewModel, result) } }
                )
            } else {
                throw IllegalAccessException() // user must be logged in to access Tokenised Cards
            }
        }

    /**
     * Refreshing is emitted before refresh, and fresh data reaches the screen through the
     * observeTokenisedCards collector.
     */
    fun refreshTokenisedCards() {
        viewModelScope.launch {
            _action.emit(ViewAction.Refreshing)
            contactlessRepository.refresh(true)
        }
    }

    fun deleteTokenisedCard() {
        viewModelScope.launch {
            // Nothing happens without an open card, or when the open card's id is no longer in the
            // loaded list.
            val selectedCardId = viewState.single?.tokenisedCardId ?: return@launch
            viewState.tokenisedCards.find { it.id == selectedCardId }?.also { tokenisedCard ->
                _action.emit(ViewAction.Deleting)
                updateViewState(viewState.copy(isDeleting = true))
                // The delete outcome is handled by DeleteTokenisedCardCollector, which receives
                // this view model and the card.
                contactlessRepository.delete(tokenisedCard).collect(DeleteTokenisedCardCollector(this@ContactlessViewModel, tokenisedCard))
            }
        }
    }

    /**
     * isTokenising is set before the request. Through collectLatest, a newer repository result
     * cancels the handling of the previous one.
     */
    fun requestTokenisation() {
        viewModelScope.launch {
            updateViewState(viewState.copy(isTokenising = true))
            contactlessRepository.requestToken().collectLatest { result ->
                when (result) {
                    is ContactlessRepository.Result.Tokenisation -> {
                        // The poller is stored so checkTokenisation can ask it for the token once the
                        // user has filled in the form.
                        tokeniseDateTime = result.expiresAt
                        tokeniseUrl = result.poller
                        // With no form to fill in, polling starts at once. Otherwise the UI opens
                        // the form and later calls checkTokenisation, which reads the stored
                        // poller.
                        if (result.form == null) checkTokenisation()
                        else _action.emit(ViewAction.Tokenise(formUrl = result.form, poller = result.poller.orEmpty()))
                    }
                    is ContactlessRepository.Result.Error -> {
                        tokeniseDateTime = null
                        tokeniseUrl = null
                        // Both stored values are cleared so that a later checkTokenisation does
                        // nothing. This assignment goes through the setter.
                        viewState = viewState.copy(error = ViewError(result.error), isLoading = false, isDeleting = false, isTokenising = false)
                    }
                    else -> {
                        // other results are not relevant while requesting a token
                    }
                }
            }
        }
    }

    /**
     * With nothing pending, it returns a new Job that nothing runs, so callers can treat both
     * branches the same.
     */
    fun checkTokenisation(): Job = if (tokeniseUrl == null) {
        Job()
    } else {
        // This covers a call made while the flag is off, such as with a tokeniseUrl restored from
        // saved state.
        if (!viewState.isTokenising) {
            viewState = viewState.copy(isTokenising = true)
        }

        viewModelScope.launch {
            // The coroutine runs after this function returns, and an error path may have cleared
            // tokeniseUrl by then.
            if (tokeniseUrl == null) {
                return@launch
            }
            // The collection is launched into this coroutine's scope, so the returned Job
            // completes only when the poll flow ends.
            contactlessRepository
                .checkTokenisation(checkHref = tokeniseUrl!!)
                .onEach { result -> checkTokenisationResult(result) }
                .catch {
                    tokeniseDateTime = null
                    tokeniseUrl = null
                    viewState = viewState.copy(isTokenising = false, isLoading = false, error = ViewError())
                }
                .launchIn(this)
        }
    }

    fun viewSingle(tokenisedCard: FundingSource) {
        viewModelScope.launch {
            // The href is emitted into the StateFlow that observeSingle follows. A card that is
            // already open is not reloaded.
            _viewTokenisedCardHref.emit(tokenisedCard._links.self.href)
        }
    }

    fun selectSource(source: FundingSource) {
        viewModelScope.launch {
            // A missing link becomes an empty string. The values reach chargesCapDetailFlow
            // through the inner flow that observeSingle is following.
            _viewDetailHrefs.emit(ViewDetailHrefs(viewSourceChargesHref = source._links.charges?.href ?: "", source._links.capProgress?.href ?: ""))
        }
    }

    fun clearSingle() {
        viewModelScope.launch {
            // The hrefs are reset before the card href. The still-active inner flow then emits a
            // closed detail before the empty card href cancels it.
            _viewDetailHrefs.emit(ViewDetailHrefs())
            _viewTokenisedCardHref.emit("")
        }
    }

    /**
     * Chaining flatMapLatest twice means a new card href cancels everything for the old card, and
     * new detail hrefs cancel an in-flight charges load.
     */
    fun observeSingle() {
        _viewTokenisedCardHref
            .flatMapLatest { cardHref ->
                tokenisedCardFlow(cardHref = cardHref)
            }
            .flatMapLatest {
                chargesCapDetailFlow(it)
            }
            .onEach { newState ->
                updateViewState(newState)
            }
            .launchIn(viewModelScope)
    }

    suspend fun tokenisedCardFlow(cardHref: String): Flow<ViewDetailHrefs> = if (cardHref.isEmpty()) {
        emptyFlow<ViewDetailHrefs>() // we only proceed if user is navigating to page/dialog which requires a linked funding source
    } else {
        // The card is looked up by self href in the currently loaded list. An unknown href yields
        // an empty flow and leaves the state as it is.
        viewState.tokenisedCards.find { it._links.self.href == cardHref }?.let { tokenisedCard ->
            val single = ViewSingle(tokenisedCard.id).also { single ->
                updateViewState(viewState.copy(single = single, isLoading = true))
            }
            // Only the first repository result is used. A flow that ends without a value goes to
            // the else branch.
            when (val result = contactlessRepository.getTokenisedCardSources(tokenisedCard).firstOrNull()) {
                is ContactlessRepository.Result.Latest -> {
                    single.selectedSource = result.latestSource
                    single.fundingSources = result.relatedSources
                    updateViewState(viewState.copy(single = single.copy()))
                    // The latest source's hrefs are stored before the StateFlow itself is
                    // returned. The new collector receives them at once and then follows later
                    // selectSource or refreshCharges calls.
                    _viewDetailHrefs.emit(ViewDetailHrefs(viewSourceChargesHref = result.latestSource._links.charges?.href ?: "", result.latestSource._links.capProgress?.href ?: ""))
                    _viewDetailHrefs
                }
                is ContactlessRepository.Result.Error -> {
                    // A failure sets the error on the detail, not on the top-level state, so the
                    // list stays usable.
                    updateViewState(viewState.copy(single = single.copy(error = ViewError(error = result.error)), isLoading = false, error = null))
                    emptyFlow<ViewDetailHrefs>()
                }
                else -> {
                    emptyFlow<ViewDetailHrefs>()
                }
            }
        } ?: emptyFlow<ViewDetailHrefs>() // we only proceed if user is navigating to dialog/page which requires a valid tokenised funding source
    }

    /**
     * When both hrefs are empty, the detail is closed and loading ends.
     */
    suspend fun chargesCapDetailFlow(it: ViewDetailHrefs): Flow<ViewState> = if (it.viewSourceChargesHref.isNullOrEmpty() && it.viewFareCapHref.isNullOrEmpty()) {
        flowOf(viewState.copy(single = null, error = null, isLoading = false))
    } else {
        viewState.single?.let { single ->
            single.fundingSources.find { tickingSource -> tickingSource._links.charges?.href == it.viewSourceChargesHref }?.let { fundingSource ->
                single.copy(selectedSource = fundingSource, isLoading = true, error = null, isPaginating = false).let { newSingle ->
                    flow {
                        // The first emission shows the chosen source as loading before any
                        // request.
                        emit(viewState.copy(single = newSingle))

                        // cError stays null when there is no charges href, when the request
                        // succeeds, or when it returns another result type.
                        val cError = it.viewSourceChargesHref.takeIf { chargesHref -> !chargesHref.isNullOrEmpty() }?.let { chargesHref: String ->
                            contactlessRepository.getSourceCharges(chargesHref, 1, ITEMS_PER_PAGE).firstOrNull()?.let { result ->
                                when (result) {
                                    is ContactlessRepository.Result.Charges -> {
                                        newSingle.charges = result.sourceCharges
                                        newSingle.page = 1
                                        newSingle.isPaginating = false
                                        newSingle.helpLink = result.helpLink
                                        newSingle.linkedFaqLink = result.linkedFaqLink
                                        newSingle.exportLink = result.exportLink
                                        // For example, with ITEMS_PER_PAGE at 10, a first page of
                                        // 10 charges keeps moreAvailable true, while a page of 7
                                        // sets it false.
                                        newSingle.moreAvailable = result.sourceCharges.size >= ITEMS_PER_PAGE
                                        null
                                    }
                                    is ContactlessRepository.Result.Error -> {
                                        ViewError(error = result.error)
                                    }
                                    else -> {
                                        null // we're only interested in Result.Charges & Result.Error in context of getting charges...
                                    }
                                }
                            }
                        }

                        // Fare caps load only when the flag is present and true; a missing key
                        // counts as off. Errors here leave the caps unchanged.
                        if (!it.viewFareCapHref.isNullOrEmpty() && config[ConfigFeatureKey.contactlessFareCaps] == true) {
                            contactlessRepository.getSourceFareCaps(it.viewFareCapHref).firstOrNull()?.let { result ->
                                when (result) {
                                    is ContactlessRepository.Result.FareCaps -> {
                                        newSingle.fareCaps = result.caps
                                    }
                                    else -> {
                                        // we're only interested in Result.FareCaps in context of getting caps...
                                    }
                                }
                            }
                        }
                        // The emitted state is a copy, which fixes the loaded charges and caps
                        // together with any charges error.
                        emit(viewState.copy(single = newSingle.copy(error = cError, isLoading = false), isLoading = false))
                    }
                }
            } ?: flowOf<ViewState>() // noop; we can't view transactions for a selectedSource if funding source can't be found in the user's list of user's funding sources
        } ?: flowOf<ViewState>() // noop; we can't view transactions for a single tokenised card if none is open
    }

    fun refreshCharges() {
        viewModelScope.launch {
            viewState.single?.selectedSource?.let {
                _action.emit(ViewAction.Refreshing)
                // The current source's hrefs are re-emitted into the detail StateFlow. A fresh
                // default nonce in ViewDetailHrefs keeps the StateFlow from dropping them as
                // equal.
                _viewDetailHrefs.emit(ViewDetailHrefs(viewSourceChargesHref = it._links.charges?.href ?: "", it._links.capProgress?.href ?: ""))
            }
        }
    }

    fun paginateCharges() {
        viewModelScope.launch {
            viewState.single?.let { singleTokenisedCard ->
                val page = singleTokenisedCard.page
                singleTokenisedCard.selectedSource?.let { it ->
                    it._links.charges?.href?.let { chargesHref ->
                        if (singleTokenisedCard.moreAvailable && singleTokenisedCard.isPaginating.not() ) {
                            // isPaginating is published before the request so that a repeat call
                            // in the meantime finds the guard closed, once this state has been
                            // taken.
                            updateViewState(viewState.copy(single = singleTokenisedCard.copy(isPaginating = true, error = null)))
                            contactlessRepository
                                .getSourceCharges(chargesHref, page + 1, ITEMS_PER_PAGE)
                                .firstOrNull()
                                ?.let { result ->
                                    when (result) {
                                        is ContactlessRepository.Result.Charges -> {
                                            // For example, page 1 holds 10 charges and page 2
                                            // returns 4: page becomes 2, charges becomes 14 and
                                            // moreAvailable becomes false.
                                            updateViewState(
                                                viewState.copy(
                                                    single = singleTokenisedCard.copy(
                                                        isLoading = false,
                                                        error = null,
                                                        isPaginating = false,
                                                        charges = singleTokenisedCard.charges + result.sourceCharges,
                                                        helpLink = result.helpLink,
                                                        linkedFaqLink = result.linkedFaqLink,
                                                        exportLink = result.exportLink,
                                                        page = singleTokenisedCard.page + 1,
                                                        moreAvailable = result.sourceCharges.size >= ITEMS_PER_PAGE
                                                    ),
                                                    isLoading = false,
                                                    isDeleting = false,
                                                    isTokenising = false
                                                )
                                            )
                                        }
                                        is ContactlessRepository.Result.Error -> {
                                            // On error the loaded charges are kept and only the
                                            // detail error is set, built from the current
                                            // viewState.single.
                                            updateViewState(
                                                viewState.copy(
                                                    single = viewState.single?.copy(
                                                        isLoading = false,
                                                        error = ViewError(error = result.error)
                                                    ),
                                                    isLoading = false,
                                                    isDeleting = false,
                                                    isTokenising = false
                                                )
                                            )
                                        }
                                        else -> {
                                            // we're only interested in Result.Charges & Result.Error in this context...
                                        }
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dagger builds the factory; the "Puffin" qualifier selects which feature map is injected.
     */
    @FeatureScope
    class Factory @Inject constructor(
        private val contactlessRepository: ContactlessRepository,
        private val userRepository: UserRepository,
        @Named("Puffin") private val config: Map<ConfigFeatureKey, Boolean>
    ) : ViewModelAssistedFactory<ContactlessViewModel> {

        /**
         * initialise is called here, so every instance from this factory is already watching the
         * user when it is returned.
         */
        override fun create(handle: SavedStateHandle): ContactlessViewModel {
            return ContactlessViewModel(
                contactlessRepository,
                userRepository,
                config,
                handle
            ).also { it.initialise() }
        }
    }

    companion object {
        /**
         * A page that comes back full is taken to mean more pages may follow.
         */
        private const val ITEMS_PER_PAGE = 10 // page size used when requesting charges
    }
}
