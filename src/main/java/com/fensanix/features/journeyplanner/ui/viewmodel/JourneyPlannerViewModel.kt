/*
 * Holds the journey planner's screen state and navigation: the current search criteria, the plans
 * returned, pagination links and any plan chosen for detail. State updates go through a buffered
 * channel that is collected into a StateFlow, and that flow backs both `state` and the synchronous
 * `viewState` getter. Navigation requests travel on their own channel, and one-off events such as
 * errors, the busy signal and step taps go out on a shared flow. On creation, a JSON snapshot held
 * under the "state" key is restored when present, and it decides which screen opens first.
 * Searches and pagination call the repository, then write the results and links back into the
 * state.
 */
package com.fensanix.features.journeyplanner.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.journeyplanner.Plan
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.features.journeyplanner.api.PlanStep
import com.fensanix.features.journeyplanner.api.repository.JourneyRepository
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.mapping.ui.util.clamp
import com.fensanix.moose.R
import com.fensanix.moose.ui.dialog.DateTimeDirectionSelectDialog.DirectionChoice
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class JourneyPlannerViewModel(
    private val repository: JourneyRepository,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Each intent carries the navigation destination id for its screen; -1 is the default for an
     * intent that names none.
     */
    sealed class Intent(val dest: Int = -1) {
        data object Search : Intent(R.id.journeyPlannerFragment)
        data object ViewPlan : Intent(R.id.journeyPlannerPlanFragment)
        data class Results(val response: List<Plan>) : Intent(R.id.journeyPlannerResultsFragment)
    }

    enum class JourneyPart {
        Origin,
        Destination
    }

    data class JourneyPoint(
        val location: LatLng,
        val label: String = ""
    )

    data class JourneySettings(
        val direction: DirectionChoice = DirectionChoice.DepartAt,
        val dateTime: DateTime? = null
    )

    /**
     * `result` holds a point that has been looked up but not yet assigned; setResultPart moves it
     * into origin or destination.
     */
    data class SearchCriteria(
        val origin: JourneyPoint? = null,
        val destination: JourneyPoint? = null,
        val result: JourneyPoint? = null,
        val settings: JourneySettings = JourneySettings(),
    )

    data class ViewState(
        val searchCriteria: SearchCriteria = SearchCriteria(),
        val response: List<Plan> = listOf(),
        val link: Link? = null,
        val next: Link? = null,
        val previous: Link? = null,
        val viewPlan: Plan? = null,
        val nonce: String = Nonce()
    )

    sealed class ViewAction {
        data class ApiError(val error: ApiResponse.Error) : ViewAction()
        data class ViewStep(val step: PlanStep, val index: Int = 0) : ViewAction()
        data object Searching : ViewAction()
    }

    /**
     * This is a rendezvous channel, so each intent goes to a single collector, and the launched
     * send waits until that collector takes it.
     */
    private val _intent = Channel<Intent>()
    val intent: Flow<Intent> = _intent.receiveAsFlow()

    private val _state = Channel<ViewState>(Channel.BUFFERED)

    /**
     * Collected eagerly, so the StateFlow starts as an empty ViewState and then takes each value
     * sent on `_state`. A value equal to the current one does not produce a new emission.
     */
    val state: Flow<ViewState> = _state.receiveAsFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState())

    private val _action = MutableSharedFlow<ViewAction>()

    /**
     * There is no replay or buffer, so an action emitted while nothing collects is dropped.
     */
    val action: Flow<ViewAction> = _action.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    init {
        val state = savedState.get<String>("state")
        if (!state.isNullOrEmpty()) {
            // The adapter is built with JsonConverter's extra adapters so that the nested API
            // types inside ViewState can be parsed.
            val adapter = JsonConverter.addAdapters(Moshi.Builder()).build().adapter(ViewState::class.java)
            val restoredState = adapter.fromJson(state)!!
            _state.trySendBlocking(restoredState)
            // Restored state chooses the opening screen: an open plan wins, then existing results,
            // then the search form.
            when {
                restoredState.viewPlan != null -> viewPlan(restoredState.viewPlan)
                restoredState.response.isNotEmpty() -> moveTo(Intent.Results(restoredState.response))
                else -> moveTo(Intent.Search)
            }
        } else {
            moveTo(Intent.Search)
        }
    }

    /**
     * The send happens in a coroutine, so `viewState` keeps showing the old value until the
     * collector receives this one. Code that reads `viewState` right after this call still sees
     * the previous state.
     */
    private fun setViewState(value: ViewState) {
        viewModelScope.launch {
            _state.send(value)
        }
    }

    fun moveTo(intent: Intent) {
        viewModelScope.launch {
            _intent.send(intent)
        }
    }

    fun reset() {
        setViewState(ViewState())
    }

    /**
     * The criteria are read before the lookup suspends, and the resolved label is merged into that
     * snapshot as the pending `result`.
     */
    fun lookupPoint(latLng: LatLng) {
        viewModelScope.launch {
            val old = viewState.searchCriteria
            _action.emit(ViewAction.Searching)
            val result = repository.lookupLocation(latLng)
            setViewState(viewState.copy(searchCriteria = old.copy(result = JourneyPoint(latLng, result))))
        }
    }

    /**
     * Does nothing when no looked-up point is pending. Otherwise the point becomes the chosen end
     * of the journey, and `result` is cleared.
     */
    fun setResultPart(part: JourneyPart) {
        val criteria = viewState.searchCriteria
        val res = criteria.result ?: return
        val new = when (part) {
            JourneyPart.Origin -> criteria.copy(origin = res, result = null)
            JourneyPart.Destination -> criteria.copy(destination = res, result = null)
        }
        setViewState(viewState.copy(searchCriteria = new))
    }

    /**
     * Replaces both ends and drops any pending result, but keeps the direction and time settings.
     */
    fun setSearch(origin: JourneyPoint? = null, dest: JourneyPoint? = null) {
        val settings = viewState.searchCriteria.settings
        setViewState(viewState.copy(searchCriteria = SearchCriteria(origin, dest, settings = settings)))
    }

    fun setOrigin(latLng: LatLng, title: String) {
        setViewState(viewState.copy(searchCriteria = viewState.searchCriteria.copy(origin = JourneyPoint(latLng, title))))
    }

    fun setDestination(latLng: LatLng, title: String) {
        setViewState(viewState.copy(searchCriteria = viewState.searchCriteria.copy(destination = JourneyPoint(latLng, title))))
    }

    /**
     * A time already in the past is replaced with the present moment. For example, a departure an
     * hour ago is stored as departing now. A null time stays null.
     */
    fun setPlanConfig(choice: DirectionChoice, dateTime: DateTime? = null) {
        var newDate: DateTime? = dateTime
        if (newDate?.isBeforeNow() == true) {
            newDate = DateTime.now()
        }

        val settings = viewState.searchCriteria.copy(settings = JourneySettings(choice, newDate))
        setViewState(viewState.copy(searchCriteria = settings))
    }

    /**
     * Swapping when only one end is set moves that point to the other end and leaves its old slot
     * null.
     */
    fun swapLocations() {
        val criteria = viewState.searchCriteria
        if (criteria.destination == null && criteria.origin == null) return
        setViewState(viewState.copy(searchCriteria = criteria.copy(origin = criteria.destination, destination = criteria.origin)))
    }

    /**
     * The plan is stored first so the plan screen can read it from the state once navigation
     * completes.
     */
    fun viewPlan(plan: Plan) {
        setViewState(viewState.copy(viewPlan = plan))
        moveTo(Intent.ViewPlan)
    }

    fun viewStep(planStep: PlanStep, index: Int) {
        viewModelScope.launch {
            _action.emit(ViewAction.ViewStep(planStep, index))
        }
    }

    /**
     * Both origin and destination must be set; otherwise the call returns without emitting
     * Searching.
     */
    fun searchJourneys() {
        val criteria = viewState.searchCriteria
        if (criteria.destination == null || criteria.origin == null) return
        viewModelScope.launch {
            _action.emit(ViewAction.Searching)

            val origin = criteria.origin
            val settings = criteria.settings
            val dateTime = settings.dateTime
            var arrivalTime: DateTime? = null
            var departureTime: DateTime? = null

            // Times in the past are dropped so the search runs from now
            when (settings.direction) {
                DirectionChoice.ArriveBy -> arrivalTime =
                    if (dateTime?.isBeforeNow() == true) null else dateTime?.withSecondOfMinute(0)
                DirectionChoice.DepartAt -> departureTime =
                    if (dateTime?.isBeforeNow() == true) null else dateTime?.withSecondOfMinute(0)
                else -> {
                }
            }

            val response =
                repository.searchJourneys(
                    origin?.location!!.clamp(),
                    criteria.destination!!.location.clamp(),
                    departureTime,
                    arrivalTime
                )
            when (response) {
                is ApiResponse.Success -> {
                    // A success with no embedded plans is stored as an empty list, so the results
                    // screen still opens.
                    val results = response.data.embeds?.plans ?: arrayListOf()

                    // The self link is kept as the current page. The later and earlier links
                    // become next and previous, which feed paginate.
                    setViewState(
                        viewState.copy(
                            response = results,
                            link = response.data.links!!.self,
                            next = response.data.links?.later,
                            previous = response.data.links?.earlier
                        )
                    )
                    moveTo(Intent.Results(results))
                }
                is ApiResponse.Error -> _action.emit(ViewAction.ApiError(response))
            }
        }
    }

    /**
     * Loads a page by href and replaces the results and links in place. Unlike searchJourneys, it
     * does not navigate, so the results screen stays open.
     */
    fun paginate(href: String) {
        viewModelScope.launch {
            _action.emit(ViewAction.Searching)
            val response = repository.loadResults(href)

            if (response is ApiResponse.Success) {
                val results = response.data.embeds?.plans ?: arrayListOf()

                setViewState(
                    viewState.copy(
                        response = results,
                        link = response.data.links!!.self,
                        next = response.data.links?.later,
                        previous = response.data.links?.earlier
                    )
                )
            } else if (response is ApiResponse.Error) {
                _action.emit(ViewAction.ApiError(response))
            }
        }
    }

    /**
     * Reads the current value of the StateFlow made by stateIn. It reflects only the updates the
     * collector has already received.
     */
    val viewState: ViewState
        get() = (state as StateFlow<ViewState>).value

    /**
     * Builds the view model with the repository it was injected with and the SavedStateHandle it
     * is given, so a restored handle's snapshot is applied in init.
     */
    @FeatureScope
    class Factory @Inject constructor(val repository: JourneyRepository) : ViewModelAssistedFactory<JourneyPlannerViewModel> {
        override fun create(handle: SavedStateHandle): JourneyPlannerViewModel {
            return JourneyPlannerViewModel(repository, handle)
        }
    }
}
