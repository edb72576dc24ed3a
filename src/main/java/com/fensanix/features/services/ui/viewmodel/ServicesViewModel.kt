/*
 * Holds the services screen state and publishes it as a flow that starts in a loading state.
 * Changes go through updateState, which applies a transform to currentState under a mutex and
 * sends the result into a buffered channel that stateIn turns into the state StateFlow.
 * loadCategory starts two collectors: one merges lines, changes, disruptions and favourites into
 * favouriteLines, and one maps category results into the rest of the state. refresh,
 * viewNetworkChange and filterItems adjust that same state on demand.
 */
package com.fensanix.features.services.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.lines.api.repository.LinesRepository
import com.fensanix.features.services.api.repository.ServicesRepository
import com.fensanix.features.services.ui.viewmodel.mapper.FavouriteLineDataMapper
import com.fensanix.features.services.ui.viewmodel.mapper.ServicesViewStateMapper
import com.fensanix.framework.di.ViewModelAssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ServicesViewModel(
    private val servicesRepository: ServicesRepository,
    private val linesRepository: LinesRepository,
    private val favouritesRepository: FavouritesRepository,
    private val disruptionsRepository: DisruptionsRepository,
    val viewStateMapper: ServicesViewStateMapper,
    val favouriteLineMapper: FavouriteLineDataMapper,
    private val savedState: SavedStateHandle
) : ViewModel() {

    class Factory @Inject constructor(
        private val servicesRepository: ServicesRepository,
        private val linesRepository: LinesRepository,
        private val favouritesRepository: FavouritesRepository,
        private val disruptionsRepository: DisruptionsRepository
    ) : ViewModelAssistedFactory<ServicesViewModel> {
        /**
         * Calls loadCategory right away with the saved category href, so a missing value starts at
         * the root "/".
         */
        override fun create(handle: SavedStateHandle): ServicesViewModel {
            return ServicesViewModel(
                servicesRepository,
                linesRepository,
                favouritesRepository,
                disruptionsRepository,
                ServicesViewStateMapper(),
                FavouriteLineDataMapper(),
                handle
            ).also { it.loadCategory(handle.get("category_href")) }
        }
    }

    /**
     * Sends suspend only once the buffer is full; receiveAsFlow hands each value to one collector,
     * and stateIn is that collector, started eagerly in viewModelScope.
     */
    private val _state = Channel<ServicesViewState>(Channel.BUFFERED)
    val state: Flow<ServicesViewState> = _state.receiveAsFlow()
        .stateIn(
            this.viewModelScope,
            SharingStarted.Eagerly,
            ServicesViewState(loading = true)
        )

    /**
     * Sends through the same channel, but from a new coroutine and outside the mutex that
     * updateState holds.
     */
    private var lastViewState = ServicesViewState()
        set(value) {
            field = value
            viewModelScope.launch {
                _state.send(value)
            }
        }

    /**
     * The cast holds because stateIn returns a StateFlow; this is the last published value, while
     * updates build on currentState.
     */
    val viewState: ServicesViewState get() = (state as StateFlow<ServicesViewState>).value

    private val stateLock = Mutex()
    /**
     * Updates build on this value, which can be ahead of viewState until stateIn collects what was
     * sent.
     */
    private var currentState = ServicesViewState(loading = true)

    /**
     * The lock makes each read, transform, write and send one step, so concurrent callers cannot
     * transform the same old state and lose a change, and values reach the channel in the order
     * they were applied.
     */
    private suspend fun updateState(transform: (ServicesViewState) -> ServicesViewState) {
        stateLock.withLock {
            currentState = transform(currentState)
            _state.send(currentState)
        }
    }

    private val favourites = favouritesRepository.favouritesFlow
    private val lines = linesRepository.linesFlow()
    private val changes = linesRepository.networkChangesFlow()
    private val disruptions: Flow<DisruptionsRepository.Result> =
        disruptionsRepository.disruptionsFlow

    /**
     * Any non-success result becomes an empty list; upstream runs only while subscribed, and the
     * latest list is replayed to new subscribers.
     */
    val disruptionsFlow = disruptionsRepository.getNetworkDisruptionFlow()
        .mapLatest { (it as? DisruptionsRepository.Result.Success)?.disruptions ?: emptyList() }
        .shareIn(this.viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    private var _loadId: String? = savedState["category_href"]
        set(value) {
            field = value
            // Mirrors the href into SavedStateHandle so Factory can pass it back to loadCategory
            // after recreation.
            savedState["category_href"] = value
        }
    private val loadId: String get() = _loadId ?: "/"

    fun loadCategory(href: String? = null) {
        _loadId = href ?: "/"

        viewModelScope.launch {
            // combine emits once each of the four flows has emitted, then again whenever any of
            // them does; a result of the wrong type counts as empty, so an error still yields a
            // merged value.
            combine(
                lines.transformLatest {
                    this.emitAll(
                        flowOf((it as? LinesRepository.Result.Lines)?.lines ?: emptyList())
                    )
                },
                changes.transformLatest {
                    this.emitAll(
                        flowOf((it as? LinesRepository.Result.NetworkChanges)?.mapped ?: emptyMap())
                    )
                },
                disruptions.transformLatest {
                    this.emitAll(
                        flowOf(
                            (it as? DisruptionsRepository.Result.Success)?.disruptions
                                ?: emptyList()
                        )
                    )
                },
                favourites,
                transform = { lines, changes, disruptions, favourites ->
                    CombineFlow(lines, changes, disruptions, favourites)
                }
            )
                .onEach {
                    // Only favouriteLines is replaced, so category data written by the other
                    // collector is kept.
                    updateState { current ->
                        current.copy(
                            favouriteLines = favouriteLineMapper(
                                lines = it.lines,
                                changes = it.changes,
                                disruptions = it.disruptions,
                                favourites = it.favourites.lines
                            )
                        )
                    }
                }.launchIn(this)

            // loadId is read once here; the mapper takes the current state and the result and
            // returns the whole new state.
            servicesRepository.categoriesFlow(loadId)
                .onEach { result -> updateState { viewStateMapper(it, result) } }
                .launchIn(this)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // For example, a missing tree or a root count of 0 makes empty true and shows full
            // loading, while 5 items with no error leave loading false and set only hardRefresh.
            val empty = (viewState.services?.root?.count ?: 0) == 0
            val hasError = viewState.error != null
            // Only show the full loading state when there is nothing usable on screen
            val needsFullRefresh = empty || hasError
            updateState {
                it.copy(
                    loading = needsFullRefresh,
                    hardRefresh = true,
                    error = null
                )
            }
            disruptionsRepository.reload(true)
            servicesRepository.refresh(loadId)
        }
    }

    /**
     * Looks up the change whose self link URI equals changeHref in the first network changes
     * emission, and fetches it only when it is not found there or that emission is not
     * NetworkChanges.
     */
    fun viewNetworkChange(changeHref: String) {
        viewModelScope.launch {
            updateState { it.copy(loading = true) }

            // Prefer the already loaded network changes before fetching the single change
            val networkChange = (linesRepository.networkChangesFlow().firstOrNull()
                    as? LinesRepository.Result.NetworkChanges)
                ?.all
                ?.firstOrNull { it.links?.self()?.uri() == changeHref }
                ?: when (val result = linesRepository.getNetworkChange(changeHref)) {
                    is ApiResponse.Success -> result.data
                    is ApiResponse.Error -> {
                        updateState {
                            it.copy(
                                singleViewChange = null,
                                loading = false,
                                hardRefresh = false,
                                error = ServicesViewError(result)
                            )
                        }
                        // Returning skips the success update below, so the error stays shown and
                        // no change is displayed.
                        return@launch
                    }
                }

            updateState {
                it.copy(
                    singleViewChange = ViewSingleChange(networkChange),
                    loading = false,
                    hardRefresh = false,
                    error = null
                )
            }
        }
    }

    /**
     * An empty filter is stored as null, and a null services stays null, so filtering before any
     * category loads changes only the flags.
     */
    fun filterItems(filter: String) {
        viewModelScope.launch {
            updateState {
                it.copy(
                    services = it.services?.copy(filterText = filter.ifEmpty { null }),
                    loading = false,
                    hardRefresh = false,
                    error = null
                )
            }
        }
    }
}
