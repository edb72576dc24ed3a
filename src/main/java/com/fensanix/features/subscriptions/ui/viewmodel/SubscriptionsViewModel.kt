/*
 * ViewModel for a subscriptions screen that exposes a list state and one-shot actions. Each state
 * is sent through a channel into a StateFlow and also saved as JSON in the SavedStateHandle. At
 * startup, init collects the repository's subscription results as states and then asks the
 * repository to reload. Cancelling emits an action, calls the repository, and reloads on success.
 * It then emits a closing NoOp action after every outcome.
 */
package com.fensanix.features.subscriptions.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.api.repository.UserRepository
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.features.subscriptions.api.repository.SubscriptionsRepository
import com.fensanix.features.subscriptions.api.repository.SubscriptionsRepository.Result
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.squareup.moshi.Moshi

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

internal class SubscriptionsViewModel(
    private val userRepository: UserRepository,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val savedState: SavedStateHandle
) : ViewModel() {

    @FeatureScope
    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        private val subscriptionsRepository: SubscriptionsRepository
    ) : ViewModelAssistedFactory<SubscriptionsViewModel> {
        override fun create(handle: SavedStateHandle): SubscriptionsViewModel =
            SubscriptionsViewModel(userRepository, subscriptionsRepository, handle)
    }

    /**
     * Buffered channel, so trySendBlocking in the setter normally returns without suspending while
     * stateIn drains it.
     */
    private val _state = Channel<ViewState>(Channel.BUFFERED)
    /**
     * Starts collecting eagerly, with isLoading = true as the value until the first state is sent.
     */
    val state: Flow<ViewState> = _state.receiveAsFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(isLoading = true))

    // Reads come from the state flow; writes are pushed to the channel and persisted as JSON
    var viewState: ViewState = ViewState()
        get() = (state as StateFlow<ViewState>).value
        /**
         * The getter reads the StateFlow, so a value set here shows up there only after stateIn's
         * collector has received it from the channel.
         */
        private set(value) {
            field = value
            _state.trySendBlocking(value)
            // A Moshi instance with the JsonConverter adapters is built on every write, and the
            // JSON is stored under the key "viewState".
            val adapter = JsonConverter.addAdapters(Moshi.Builder()).build().adapter(ViewState::class.java)
            savedState["viewState"] = adapter.toJson(value)!!
        }

    /**
     * With a replay of one, the most recent action is delivered again to any collector that
     * subscribes later.
     */
    private val _action = MutableSharedFlow<ViewAction>(1)
    val action: Flow<ViewAction> = _action.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    init {
        // launchIn starts collection as its own job, so refresh() runs right away rather than
        // after the flow ends.
        viewModelScope.launch {
            subscriptionsFlow()
                .catch { emit(ViewState(isLoading = false)) }
                .onEach {
                    // Every state goes through the setter, so it is both published and persisted.
                    viewState = it
                }
                .launchIn(viewModelScope)

            // Reload results arrive through the repository's subscriptionsFlow, not from this
            // call.
            refresh()
        }
    }

    fun cancelSubscription(subscription: Subscription) {
        viewModelScope.launch {
            _action.emit(ViewAction.CancelSubscription(subscription))
            // Only the first result of the cancel flow is used.
            subscriptionsRepository.cancelSubscription(subscription).first()
                .apply {
                    when (this) {
                        is Result.Success -> {
                            // refresh() launches its own coroutine, so SubscriptionCancelled is
                            // emitted without waiting for the reload.
                            refresh()
                            _action.emit(ViewAction.SubscriptionCancelled)
                        }
                        is Result.Error -> _action.emit(ViewAction.ApiError(this.error))
                        else -> {}
                    }

                    // Runs for success, error and other results alike, so the replayed action ends
                    // up as NoOp.
                    _action.emit(ViewAction.NoOp)
                }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            subscriptionsRepository.refresh(true)
        }
    }

    private fun subscriptionsFlow() = flow {
        // If the user is not logged in, the flow throws before emitting anything, and the
        // collector in init catches it and shows a state that is not loading.
        if (!userRepository.isLoggedIn()) throw IllegalAccessException()

        emit(ViewState(isLoading = true))

        emitAll(
            subscriptionsRepository.subscriptionsFlow().flatMapLatest {
                // Any other Result type throws, and the catch in init turns that into a
                // non-loading state and ends collection.
                when (it) {
                    is Result.Subscriptions -> viewState.copy(
                        subscriptions = it.subscriptions,
                        isLoading = false,
                        error = null
                    )
                    is Result.Error -> viewState.copy(
                        isLoading = false,
                        error = ViewError(it.error)
                    )
                    else -> throw IllegalStateException("Unhandled response")
                }.let {
                    flowOf(it)
                }
            }
        )
    }

    sealed class ViewAction {
        data class CancelSubscription(val subscription: Subscription) : ViewAction()
        /**
         * The error may be null, which is the default.
         */
        data class ApiError(val error: ApiResponse.Error? = null) : ViewAction()
        data object NoOp : ViewAction()
        data object SubscriptionCancelled : ViewAction()
    }

    /**
     * The nonce is part of data-class equality and defaults to Nonce.get().
     */
    data class ViewState(
        val subscriptions: List<Subscription> = ArrayList(),
        val isLoading: Boolean = false,
        val error: ViewError? = null,
        val nonce: String = Nonce.get()
    )

    data class ViewError(
        val error: ApiResponse.Error? = null,
        val nonce: String = Nonce.get()
    )
}
