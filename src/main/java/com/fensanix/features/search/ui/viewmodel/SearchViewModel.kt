/*
 * Holds the search screen state as a StateFlow. search() saves the term in the SavedStateHandle
 * and cancels any pending request. After a short pause it calls the search API with the user's
 * position and folds the response into ViewState. Favourites and lines come straight from their
 * repositories.
 */
package com.fensanix.features.search.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.search.SearchApiService
import com.fensanix.api.features.search.SearchResult
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.lines.api.repository.LinesRepository
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The search screen: places and stops matching the typed term, and the lines tab.
 */
class SearchViewModel(
    private val api: SearchApiService,
    private val linesRepository: LinesRepository,
    favouritesRepository: FavouritesRepository,
    private val savedState: SavedStateHandle
) : ViewModel() {

    class Factory @Inject constructor(
        @HalApi private val api: SearchApiService,
        private val linesRepository: LinesRepository,
        private val favouritesRepository: FavouritesRepository
    ) : ViewModelAssistedFactory<SearchViewModel> {
        override fun create(handle: SavedStateHandle) = SearchViewModel(api, linesRepository, favouritesRepository, handle)
    }

    /**
     * [results] is null until a term has been searched.
     */
    data class ViewState(
        val term: String = "",
        val results: List<SearchResult>? = null,
        val error: ViewError? = null
    )

    data class ViewError(val error: ApiResponse.Error? = null)

    /**
     * Only the term is restored after recreation; results start null and return only when search
     * runs again.
     */
    private val _state = MutableStateFlow(ViewState(term = savedState.get<String>(SEARCH_TERM).orEmpty()))
    val state: StateFlow<ViewState> = _state

    val searchTerm: String get() = _state.value.term

    /** The user's position, if known; results are ordered by distance from it. */
    var userLocation: LatLng? = null

    val favourites: Flow<FavouritesRepository.Favourites> = favouritesRepository.favouritesFlow

    val linesFlow: Flow<LinesRepository.Result> = linesRepository.linesFlow()

    private var searchJob: Job? = null

    /**
     * A search waits briefly so that typing quickly sends only the last term; a blank term clears
     * the results.
     */
    fun search(term: String) {
        // Saved first, even when blank, so a cleared field is also restored as cleared.
        savedState[SEARCH_TERM] = term
        // Cancelling the previous job drops its request if it is still waiting, so only the latest
        // term can update the state.
        searchJob?.cancel()
        if (term.isBlank()) {
            _state.value = ViewState(term = term)
            return
        }
        // Keeps the old results on screen while the new search waits, but clears any earlier
        // error.
        _state.value = _state.value.copy(term = term, error = null)
        searchJob = viewModelScope.launch {
            // For example, typing "ca" then "cat" within 300 ms cancels the first job during this
            // delay, and only "cat" is sent.
            delay(SEARCH_DELAY)
            // Read after the delay, so a position set meanwhile is used; 51.5 and -0.12 give
            // "51.5,-0.12", and no position gives an empty string.
            val near = userLocation?.let { "${it.latitude},${it.longitude}" }.orEmpty()
            // Success replaces the whole state, turning missing embeds into an empty list. An
            // error keeps term and results and adds the error. Any other response leaves the state
            // unchanged.
            _state.value = when (val response = api.search(term, near)) {
                is ApiResponse.Success -> ViewState(term, response.data.embeds?.place.orEmpty())
                is ApiResponse.Error -> _state.value.copy(error = ViewError(response))
                else -> _state.value
            }
        }
    }

    fun refreshLines() = linesRepository.refresh()

    companion object {
        private const val SEARCH_TERM = "search.term"
        private const val SEARCH_DELAY = 300L
    }
}
