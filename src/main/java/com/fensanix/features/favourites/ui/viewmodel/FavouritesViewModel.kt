/*
 * Drives the favourites screen. The factory builds the view model and starts collecting the
 * repository's favourites flow. Each emission runs reload, which fetches lines once and any
 * uncached stops in parallel, keeps those matching the favourited links, and publishes a new
 * ViewState. State goes through a buffered channel turned into an eagerly started StateFlow, so
 * viewState reads back the latest collected value while its setter sends the new one and saves it
 * as JSON in the SavedStateHandle. Refresh and unfavourite calls only forward to the repository,
 * and the screen changes only through a later reload.
 */
package com.fensanix.features.favourites.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LinesApiService
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopsApiService
import com.fensanix.api.repository.UserRepository
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.moose.util.deduplicate
import com.fensanix.moose.util.toAbsLink
import com.squareup.moshi.Moshi

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FavouritesViewModel(
    private val favouritesRepository: FavouritesRepository,
    private val userRepository: UserRepository,
    private val linesApi: LinesApiService,
    private val stopsApi: StopsApiService,
    private val savedState: SavedStateHandle
) : ViewModel() {
    class Factory @Inject constructor(
        private val favouritesRepository: FavouritesRepository,
        private val userRepository: UserRepository,
        @HalApi private val linesApi: LinesApiService,
        @HalApi private val stopsApi: StopsApiService
    ) : ViewModelAssistedFactory<FavouritesViewModel> {
        override fun create(handle: SavedStateHandle): FavouritesViewModel {
            val model = FavouritesViewModel(favouritesRepository, userRepository, linesApi, stopsApi, handle)
            // Construction alone never collects favourites, so without this call the state would
            // stay at its loading initial value.
            model.initialise()
            return model
        }
    }

    private val _state = Channel<ViewState>(Channel.BUFFERED)
    /**
     * Before the first reload, readers get isLoading true with the current login status.
     */
    val state: Flow<ViewState> = _state.receiveAsFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ViewState(isLoading = true, isLoggedIn = userRepository.isLoggedIn())
    )

    var viewState: ViewState = ViewState()
        get() = (state as StateFlow<ViewState>).value
        private set(value) {
            field = value
            _state.trySendBlocking(value)
            // A fresh Moshi instance with the JsonConverter adapters is built on every set, and
            // the state is stored under the key "viewState".
            savedState["viewState"] = JsonConverter
                .addAdapters(Moshi.Builder())
                .build()
                .adapter(ViewState::class.java)
                .toJson(value)
        }

    /**
     * This is fetched whole and only while empty, so a failed or empty response leaves it empty
     * and the next reload retries.
     */
    private var cachedLines: List<Line> = mutableListOf()
    /**
     * Stops are only ever added, never removed, so unfavourited stops stay cached and are just
     * filtered out.
     */
    private var cachedStops: MutableList<Stop> = mutableListOf()

    /**
     * Set up flow of favourites
     */
    fun initialise() {
        viewModelScope.launch {
            // onEach runs reload for each emission in turn inside viewModelScope, so the
            // collection ends when the view model is cleared.
            favouritesRepository.favouritesFlow
                .onEach(::reload)
                .launchIn(this)
        }
    }

    /**
     * Refresh the favourited data
     */
    fun refresh() {
        favouritesRepository.refresh()
    }

    /**
     * Remove a stop from favourites
     *
     * @param stop The stop to unfavourite
     */
    fun unfavourite(stop: Stop) {
        favouritesRepository.unfavourite(stop)
    }

    /**
     * Remove a line from favourites
     *
     * @param line The line to unfavourite
     */
    fun unfavourite(line: Line) {
        favouritesRepository.unfavourite(line)
    }

    /**
     * Remove a journey from favourites
     *
     * @param journey The journey to unfavourite
     */
    fun unfavourite(journey: SavedJourney) {
        favouritesRepository.unfavourite(journey)
    }

    /**
     * Rebuild the view state from the favourited links, fetching lines and any stops not yet cached
     */
    suspend fun reload(favouriteLinks: FavouritesRepository.Favourites) {
        var error: ApiResponse.Error? = null

        if (cachedLines.isEmpty()) {
            when (val result = linesApi.getLines()) {
                is ApiResponse.Success -> cachedLines = result.data.embeds?.lines?.deduplicate()
                    ?: mutableListOf()
                is ApiResponse.Error -> error = result
                else -> {}
            }
        }
        val lines = mutableListOf<Line>().apply {
            // The result keeps the API's line order, not the order of the favourites.
            addAll(cachedLines.filter { line -> line.href.toAbsLink() in favouriteLinks.lines })
        }

        // Each stop link gets its own async request, and all of them are awaited before stops are
        // read. If several requests fail, error ends up holding whichever failure was assigned
        // last, which may replace a line error.
        favouriteLinks.stops.map { link ->
            viewModelScope.async {
                // Cached stops are matched on the href string of their absolute link, so a stop
                // already fetched costs no request.
                if (cachedStops.none { it.href.toAbsLink().href == link.href }) {
                    when (val result = stopsApi.getStop(link.href)) {
                        is ApiResponse.Success -> cachedStops.add(result.data)
                        is ApiResponse.Error -> error = result
                        else -> {}
                    }
                }
            }
        }.awaitAll()
        val stops = mutableListOf<Stop>().apply {
            // Stops come out in cache order, which is the order fetches completed across reloads.
            addAll(cachedStops.filter { stop -> stop.href.toAbsLink() in favouriteLinks.stops })
        }
        val plans = mutableListOf<SavedJourney>().apply {
            // Journeys need no fetch and are built straight from each link's href.
            addAll(favouriteLinks.plans.map { link -> SavedJourney(link.href) })
        }
        // error is replaced on every reload, so a fully successful reload clears an earlier error.
        // isLoading becomes false even when a fetch failed.
        viewState = viewState.copy(
            journeys = ArrayList(plans),
            stops = ArrayList(stops),
            timetables = ArrayList(lines),
            isLoggedIn = userRepository.isLoggedIn(),
            error = error,
            isLoading = false
        )
    }
}
