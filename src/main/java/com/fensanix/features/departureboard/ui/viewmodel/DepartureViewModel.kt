/*
 * Drives a departure board for one stop: it loads the stop named by the saved-state href, then
 * fetches that stop's visits on a timer and publishes each screen snapshot as a
 * DepartureViewState. Every state change goes through setViewState, which sends onto a buffered
 * channel that state turns into a StateFlow, so viewState reads the latest value collected so far.
 * Factory.create calls initialise, which loads the stop and starts collecting apiRefresher; each
 * tick of apiRefresher is mapped onto mainFlow. Ticks begin only once refresh sends on
 * restartTrigger, and the timerPaused flag, set by pauseRefresh, resumeRefresh and API errors,
 * gates them.
 */
package com.fensanix.features.departureboard.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopVisit
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.departureboard.api.repository.StopsRepository.Result.Error
import com.fensanix.features.departureboard.api.repository.StopsRepository.Result.StopResult
import com.fensanix.features.departureboard.api.repository.StopsRepository.Result.StopVisitsResult
import com.fensanix.features.departureboard.api.repository.StopsRepository
import com.fensanix.features.departureboard.ui.viewmodel.ViewError.ApiError
import com.fensanix.features.departureboard.ui.viewmodel.ViewError.FatalError
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

class DepartureViewModel constructor(
    private val features: Map<ConfigFeatureKey, Boolean>,
    private val repository: StopsRepository,
    internal val disruptionsRepository: DisruptionsRepository,
    internal val favouritesRepository: FavouritesRepository,
    private val savedState: SavedStateHandle,
) : ViewModel() {

    companion object {
        /**
         * Period between refresh ticks in milliseconds: 20000 ms is 20 seconds.
         */
        const val REFRESH_TIMEOUT = 20000L
    }


    /**
     * Creation fails with IllegalArgumentException when the saved state has no "stop.href" entry,
     * so all later code can use stopHref without a null check.
     */
    val stopHref = savedState.get<String>("stop.href") ?: run {
        throw IllegalArgumentException("No stop href provided to view model")
    }
    internal var favoritesDisruptionsJob: Job? = null

    internal val _action = MutableSharedFlow<ViewAction>()
    /**
     * With replay 0, an action emitted while nothing is collecting is not delivered to later
     * collectors.
     */
    val action: Flow<ViewAction> = _action.shareIn(
        scope = viewModelScope,
        replay = 0,
        started = SharingStarted.Lazily,
    )
    /**
     * Buffered, so the coroutines launched by setViewState rarely suspend, and state reads their
     * values in order.
     */
    private val _state = Channel<DepartureViewState>(Channel.BUFFERED)
    var viewState: DepartureViewState
        get() = (state as StateFlow<DepartureViewState>).value
        @JvmName("assignViewState") set(value) = setViewState(value)

    /**
     * Started eagerly, so the channel is drained from construction on. Until the first send
     * arrives, the value is a loading state built from stopHref.
     */
    val state: Flow<DepartureViewState> = _state.receiveAsFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = DepartureViewState(stopHref, loading = true)
    )

    private fun setViewState(value: DepartureViewState) {
        // Each call launches its own coroutine, so the caller does not wait for delivery.
        viewModelScope.launch { _state.send(value) }
    }

    fun initialise() {
        viewModelScope.launch {
            setViewState(
                viewState.copy(
                    loading = true,
                    loaded = true,
                    error = null,
                    nonce = Nonce.get()
                )
            )

            // Only the final getStop result is used. A StopResult yields the stop, an Error yields
            // a FatalError, and any other result yields neither, leaving error null.
            val (stop, error) = repository.getStop(stopHref).last()
                .run {
                    when (this) {
                        is StopResult -> Pair(stop, null)
                        is Error -> Pair(null, FatalError(apiError))
                        else -> Pair(null, null)
                    }
                }

            // Without a stop, no refresh collection is started.
            if (stop == null) {
                setViewState(
                    viewState.copy(
                        loading = false,
                        loaded = false,
                        error = error,
                        nonce = Nonce.get()
                    )
                )
            } else {
                val favourite = favouritesRepository.isFavourite(stop)

                setViewState(
                    viewState.copy(
                        stop = stop,
                        favourite = favourite,
                        loading = true,
                        loaded = true,
                        error = null,
                        nonce = Nonce.get()
                    )
                )

                // Clears any earlier pause so the ticker's first iteration emits.
                timerPaused = false

                // Collected in this launch's coroutine. flatMapLatest cancels an unfinished
                // mainFlow when the next tick arrives. Nothing flows until restartTrigger receives
                // a value.
                apiRefresher
                    .flatMapLatest { mainFlow() }
                    .onEach { setViewState(it) }
                    .launchIn(this)
            }
        }
    }

    /**
     * Emits two states per tick: a loading snapshot, then one carrying the fetched visits and the
     * current favourite flag.
     */
    fun mainFlow(): Flow<DepartureViewState> = flow {
        var visits: List<StopVisit>? = null
        // Completes without emitting when no stop has been loaded yet.
        val stop = viewState.stop ?: return@flow

        emit(
            viewState.copy(
                loading = true,
                loaded = false,
                error = null,
                nonce = Nonce.get()
            )
        )
        var error: ViewError? = null

        val url = stop.links.visits?.href
        if (url != null) {
            // Cancelled journeys are requested only when the feature map holds true for the key; a
            // missing key counts as false.
            val enableCancelledJourneys =
                features[ConfigFeatureKey.cancelledJourneys] ?: false
            visits = repository.getStopVisits(url, enableCancelledJourneys).lastOrNull()
                .let {
                    when (it) {
                        is StopVisitsResult -> it.visits
                        is Error -> {
                            // Later ticks stop emitting until resumeRefresh or refresh clears the
                            // flag, and visits stay null for this emission.
                            timerPaused = true
                            error = ApiError(it.apiError)
                            null
                        }
                        else -> null
                    }
                }
        }
        val favourite = favouritesRepository.isFavourite(stop)

        emit(
            viewState.copy(
                visits = visits,
                favourite = favourite,
                loading = false,
                loaded = true,
                error = error,
                nonce = Nonce.get()
            )
        )
    }

    /**
     * Collecting this flow emits nothing. It launches watchStopDetails in viewModelScope, so that
     * work is not cancelled with the collector.
     */
    fun detailsFlow(stop: Stop) = flow<Unit> {
        viewModelScope.launch {
            watchStopDetails(this@DepartureViewModel, stop)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            // Unpauses before sending, so the restarted ticker emits at once.
            resumeRefresh()
            // Because the channel is rendezvous, this send suspends until the apiRefresher
            // collector started by initialise takes the value. Each value restarts the ticker.
            restartTrigger.send(Nonce.get())
        }
    }

    fun toggleFavourite() {
        viewModelScope.launch {
            viewState.stop?.let {
                when {
                    favouritesRepository.isFavourite(it) -> favouritesRepository.unfavourite(it)
                    else -> favouritesRepository.favourite(it)
                }
                // Re-reads the flag from the repository after the change rather than inverting the
                // old value.
                setViewState(
                    viewState.copy(
                        favourite = favouritesRepository.isFavourite(it),
                        nonce = Nonce.get()
                    )
                )
            }
        }
    }

    fun pauseRefresh() {
        timerPaused = true
    }

    fun resumeRefresh() {
        timerPaused = false
    }

    /**
     * Read by the ticker on each iteration. While it is true, the loop keeps waiting 20 seconds at
     * a time but emits nothing.
     */
    internal var timerPaused = false

    var restartTrigger = Channel<String>(Channel.RENDEZVOUS)

    // Each value on restartTrigger restarts the periodic refresh ticker
    var apiRefresher: Flow<Long> = restartTrigger.receiveAsFlow()
        .flatMapLatest {
            flow {
                while (true) {
                    // The first emission comes immediately after a restart, with no initial delay.
                    if (!timerPaused) emit(System.currentTimeMillis())
                    delay(REFRESH_TIMEOUT)
                }
            }
        }

    @FeatureScope
    class Factory @Inject constructor(
        @Named("Moose") private val features: Map<ConfigFeatureKey, Boolean>,
        private val repository: StopsRepository,
        private val disruptionsRepository: DisruptionsRepository,
        private val favouritesRepository: FavouritesRepository,
    ) : ViewModelAssistedFactory<DepartureViewModel> {

        /**
         * Each view model built here starts loading its stop at once through initialise.
         */
        override fun create(handle: SavedStateHandle): DepartureViewModel {
            return DepartureViewModel(
                features,
                repository,
                disruptionsRepository,
                favouritesRepository,
                handle
            ).also { it.initialise() }
        }
    }
}
