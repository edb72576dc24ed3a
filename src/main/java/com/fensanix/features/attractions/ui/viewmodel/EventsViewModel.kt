/*
 * Keeps one ViewState for both what's on lists in a StateFlow that the fragments observe. The
 * refresh functions launch in viewModelScope, set isLoading, call AttractionsApiService and copy
 * the results into the state. The category functions change only the selection. Both refreshes
 * write the same isLoading and error fields.
 */
package com.fensanix.features.attractions.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionType
import com.fensanix.api.features.content.AttractionsApiService
import com.fensanix.api.features.content.Event
import com.fensanix.framework.di.ViewModelAssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The what's on lists: attractions with the categories that filter them, and the events of this
 * month followed by those later this year.
 */
class EventsViewModel(
    private val api: AttractionsApiService,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * A null list means that list has never loaded. isLoading and error are shared by both lists.
     */
    data class ViewState(
        val attractions: List<Attraction>? = null,
        val categories: List<AttractionType>? = null,
        val selectedCategories: List<AttractionType> = emptyList(),
        val events: List<Event>? = null,
        val isLoading: Boolean = false,
        val error: ApiResponse.Error? = null
    )

    private val _state = MutableStateFlow(ViewState())
    val state: StateFlow<ViewState> = _state

    fun refreshAttractions() {
        viewModelScope.launch {
            // The old error is cleared as each request starts, so a retry does not keep showing
            // it.
            _state.value = _state.value.copy(isLoading = true, error = null)
            val attractions = api.getAttractions()
            // A failure to load categories becomes null without setting error; only the
            // attractions response decides between success and error.
            val categories = (api.getAttractionTypes() as? ApiResponse.Success)?.data
            // Copies from the state as it is when the response arrives, so category selections
            // made during the request are kept.
            _state.value = when (attractions) {
                is ApiResponse.Success -> _state.value.copy(attractions = attractions.data, categories = categories, isLoading = false)
                is ApiResponse.Error -> _state.value.copy(isLoading = false, error = attractions)
            }
        }
    }

    fun refreshEvents() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true, error = null)
            // The two requests run one after the other in this coroutine, not in parallel.
            val thisMonth = api.getEventsThisMonth()
            val laterThisYear = api.getEventsLaterThisYear()
            // The first error wins: a this-month failure is reported even when the later request
            // also failed. On either error the events already shown are kept.
            _state.value = when {
                thisMonth is ApiResponse.Error -> _state.value.copy(isLoading = false, error = thisMonth)
                laterThisYear is ApiResponse.Error -> _state.value.copy(isLoading = false, error = laterThisYear)
                else -> _state.value.copy(
                    events = (thisMonth as ApiResponse.Success).data + (laterThisYear as ApiResponse.Success).data,
                    isLoading = false
                )
            }
        }
    }

    /** Selects the category, or deselects it when it is selected already. */
    fun toggleCategory(category: AttractionType) {
        val selected = _state.value.selectedCategories
        _state.value = _state.value.copy(
            selectedCategories = if (selected.any { it.value == category.value }) {
                selected.filterNot { it.value == category.value }
            } else {
                // New selections go at the end, keeping the order they were picked in.
                selected + category
            }
        )
    }

    fun clearCategories() {
        _state.value = _state.value.copy(selectedCategories = emptyList())
    }

    class Factory @Inject constructor(
        @HalApi private val api: AttractionsApiService
    ) : ViewModelAssistedFactory<EventsViewModel> {
        override fun create(handle: SavedStateHandle) = EventsViewModel(api, handle)
    }
}
