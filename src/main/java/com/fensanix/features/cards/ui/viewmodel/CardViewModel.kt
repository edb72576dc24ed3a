/*
 * Keeps the saved-card screen's ViewState in step with CardsRepository and turns card operations
 * into one-off ViewAction events. Every state write goes through the viewState setter, which sends
 * it into a buffered channel. That channel is eagerly collected into a StateFlow exposed as state.
 * Each write stamps a fresh nonce from nonce(). The Factory calls init() right after construction,
 * so the repository's cards flow is already being collected before reload() or any other call.
 */
package com.fensanix.features.cards.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.features.cards.api.CardsRepository
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.stripe.android.model.CardParams
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CardViewModel(
    private val repository: CardsRepository,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Only one collector can receive from a channel-backed flow. Here that collector is stateIn,
     * started eagerly, so writes made before the UI subscribes still reach state.
     */
    private val _state = Channel<ViewState>(Channel.BUFFERED)
    val state: Flow<ViewState> = _state.receiveAsFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState())

    // Reads come from the backing field; writes are pushed through the channel.
    var viewState: ViewState = ViewState()
        /**
         * Reads come from the backing field, which the setter updates at once. The setter sends
         * asynchronously, so the published state can briefly trail the latest write.
         */
        @Suppress("UNCHECKED_CAST")
        get() = field
        private set(value) {
            field = value
            viewModelScope.launch { _state.send(value) }
        }

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped rather than
     * stored.
     */
    private val _action = MutableSharedFlow<ViewAction>(0)
    /**
     * Sharing starts on the first subscriber and never stops after that.
     */
    private val action: Flow<ViewAction> = _action.shareIn(viewModelScope, SharingStarted.Lazily, 0)

    fun getAction(): Flow<ViewAction> {
        return action
    }

    /**
     * Uses the stringNonce override when one is set, otherwise _StringNonce.
     */
    private fun nonce(): String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce.invoke()

    fun init() {
        // Each repository result becomes a copy of the current viewState, so fields like isAdding
        // survive. A Success replaces cards and default, a ResponseError keeps its error, and any
        // other result yields an empty ViewError. Calling init() twice would start a second
        // collector.
        repository.cards
            .flatMapLatest { result ->
                flowOf(
                    when (result) {
                        is CardsRepository.Result.Success -> viewState.copy(cards = result.cards, default = result.defaultCard, isLoading = false, error = null)
                        is CardsRepository.Result.ResponseError -> viewState.copy(isLoading = false, error = ViewError(result.error))
                        else -> viewState.copy(isLoading = false, error = ViewError())
                    }
                )
            }
            .onEach { viewState = it.copy(nonce = nonce()) }
            .launchIn(viewModelScope)
    }

    fun reload() {
        viewModelScope.launch {
            // isLoading is cleared only when the cards flow collected in init() delivers its next
            // result.
            viewState = viewState.copy(isLoading = true, nonce = nonce())
            repository.refresh()
        }
    }

    fun setDefaultCard(card: PaymentMethodCard? = null) {
        viewModelScope.launch {
            // Passing null, the default, clears the default card both in the repository and in the
            // state.
            repository.defaultCard = card
            viewState = viewState.copy(default = card, nonce = nonce())
        }
    }

    fun doNewCard(params: CardParams) {
        viewModelScope.launch {
            viewState = viewState.copy(isAdding = true, nonce = nonce())
            // Failures become an ActionError event, and results other than AddSuccess are ignored.
            repository.addCard(params)
                .catch { _action.emit(ViewAction.ActionError(it)) }
                .collect {
                    if (it is CardsRepository.Result.AddSuccess) _action.emit(ViewAction.CardAdded(it.card))
                }
            // Runs once the add flow completes, even after a caught error. If the flow never
            // completes, isAdding stays true.
            viewState = viewState.copy(isAdding = false, nonce = nonce())
        }
    }

    fun removeCard(card: PaymentMethodCard) {
        viewModelScope.launch {
            viewState = viewState.copy(isDeleting = true, nonce = nonce())
            repository.deleteCard(card)
                .catch { _action.emit(ViewAction.ActionError(it)) }
                .collect {
                    if (it is CardsRepository.Result.DeleteSuccess) _action.emit(ViewAction.CardDeleted(it.card))
                }
            // Same as for adding: runs after the delete flow completes or its error is caught.
            viewState = viewState.copy(isDeleting = false, nonce = nonce())
        }
    }

    fun notifyGooglePayReady(isReady: Boolean) {
        // A false report never resets hasGooglePay, and this write takes no new nonce.
        if (!isReady) return
        viewState = viewState.copy(hasGooglePay = true)
    }

    @FeatureScope
    class Factory @Inject constructor(private val repository: CardsRepository) :
        ViewModelAssistedFactory<CardViewModel> {
        override fun create(handle: SavedStateHandle): CardViewModel {
            return CardViewModel(repository, handle).apply { init() }
        }
    }
}
