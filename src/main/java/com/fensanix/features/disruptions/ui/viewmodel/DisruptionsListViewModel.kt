/*
 * Holds the disruptions screen state as a StateFlow that starts out loading with the current date.
 * initialise subscribes to the repository's disruptionsFlow and turns each Success or Error into a
 * copy of the current state. setSelectedDate and reload also publish copies. Every update goes
 * through setViewState into a buffered channel, which stateIn collects eagerly, so viewState reads
 * the value collected most recently. Factory calls initialise right after construction, so the
 * subscription and the first reload start with each instance.
 */
package com.fensanix.features.disruptions.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.ViewModelAssistedFactory

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

import org.joda.time.DateTime

class DisruptionsListViewModel(
    private val disruptionsRepository: DisruptionsRepository,
    private val savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * Buffered, so trySendBlocking in setViewState normally returns without waiting. receiveAsFlow
     * hands each element to a single collector, which here is the stateIn below.
     */
    private val _state = Channel<ViewState>(capacity = Channel.BUFFERED)

    /**
     * Eagerly starts collecting at construction, so updates are folded into the StateFlow before
     * any UI collects.
     */
    val state: Flow<ViewState> =
        _state.receiveAsFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(selectedDate = DateTime.now(), isLoading = true))

    private var latestViewState = ViewState()

    /**
     * Current value of [state]
     */
    val viewState: ViewState
        get() = (state as StateFlow<ViewState>).value

    /**
     * IDs to filter on before displaying the data
     */
    private val _filteredIds = savedState.get<ArrayList<String>>("disruptions") ?: arrayListOf()

    fun initialise() {
        viewModelScope.launch {
            disruptionsRepository.disruptionsFlow
                .onEach {
                    when (it) {
                        is DisruptionsRepository.Result.Success -> {
                            // An empty saved list means no filter: takeUnless yields null and the
                            // elvis falls back to the full list. For example, saved ids ["a"] with
                            // disruptions a and b shows only a.
                            val filteredIds = _filteredIds.takeUnless { it.isEmpty() }
                            val filteredItems = filteredIds?.let { ids ->
                                it.disruptions.filter { ids.contains(it.id) }
                            } ?: it.disruptions
                            setViewState(
                                viewState.copy(
                                    disruptions = filteredItems,
                                    error = null,
                                    isRefreshing = false,
                                    isLoading = false,
                                    nonce = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
                                )
                            )
                        }
                        is DisruptionsRepository.Result.Error -> {
                            // Keeps the previously shown disruptions, clearing only the progress
                            // flags and recording the error.
                            setViewState(
                                viewState.copy(
                                    isRefreshing = false,
                                    isLoading = false,
                                    error = it.error,
                                    nonce = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
                                )
                            )
                        }
                    }
                }
                .launchIn(this)
        }
        // Runs after the collector is launched; with the default argument it sets isLoading before
        // asking the repository.
        reload()
    }

    fun setSelectedDate(dateTime: DateTime) {
        viewModelScope.launch { setViewState(viewState.copy(selectedDate = dateTime, nonce = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce())) }
    }

    fun reload(refreshing: Boolean = false) {
        viewModelScope.launch {
            // refreshing picks the indicator: true sets isRefreshing, false sets isLoading, never
            // both.
            setViewState(viewState.copy(isRefreshing = refreshing, isLoading = !refreshing, nonce = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()))
            disruptionsRepository.reload(refreshing)
        }
    }

    private fun setViewState(state: ViewState) {
        latestViewState = state
        _state.trySendBlocking(state)
    }

    class Factory @Inject constructor(
        private val disruptionsRepository: DisruptionsRepository,
    ) : ViewModelAssistedFactory<DisruptionsListViewModel> {
        override fun create(handle: SavedStateHandle): DisruptionsListViewModel {
            return DisruptionsListViewModel(disruptionsRepository, handle).also { it.initialise() }
        }
    }
}
