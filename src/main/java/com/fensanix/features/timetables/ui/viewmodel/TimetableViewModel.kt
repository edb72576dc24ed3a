/*
 * Loads a line timetable from the API and turns it into a view state for the screen, merging in
 * live disruptions and the user's favourites. The timetable href and selected line are kept in the
 * SavedStateHandle, so they are restored after the process is recreated. Each change goes through
 * setViewState: it updates the synchronous snapshot first, then pushes the value into a conflated
 * channel that backs the observable state. One-off events, such as favourite toggles, go out on a
 * separate shared flow.
 */
package com.fensanix.features.timetables.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.damnhandy.uri.template.UriTemplate
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.lines.DirectionObject
import com.fensanix.api.features.network.lines.LinesApiService
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.timetables.ui.viewmodel.mapper.ViewStateMapper
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.framework.util.asApiString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

class TimetableViewModel(
	private val api: LinesApiService,
	private val disruptionsRepository: DisruptionsRepository,
	private val favouritesRepository: FavouritesRepository,
	private val mapper: ViewStateMapper,
	private val dispatcher: Dispatchers,
	private val savedState: SavedStateHandle
) : ViewModel() {

	private val _action = MutableSharedFlow<ViewAction>()
	/**
	 * The upstream starts only when the first collector subscribes, so any action emitted before
	 * that has no subscriber and is dropped.
	 */
	val action: Flow<ViewAction> = _action.shareIn(viewModelScope, SharingStarted.Lazily)

	/**
	 * Conflated, so a slow collector sees only the newest state, never a backlog.
	 */
	private val _state = Channel<TimetableViewState>(Channel.CONFLATED)
	val state: Flow<TimetableViewState> = _state.receiveAsFlow().stateIn(
		viewModelScope,
		SharingStarted.Eagerly,
		TimetableViewState(isLoading = true)
	)

	/**
	 * The snapshot that every copy() builds on. It is updated before the channel send, so code
	 * that runs next reads the new value at once.
	 */
	private var _viewState = TimetableViewState(isLoading = true)
	val viewState: TimetableViewState get() = _viewState
	private fun setViewState(value: TimetableViewState) {
		_viewState = value
		viewModelScope.launch(Dispatchers.Main) { _state.send(value) }
	}

	val favourites = favouritesRepository.favouritesFlow

	/**
	 * Writing this also writes "extra.href" into the saved state.
	 */
	private var _timetableHref: String? = savedState["extra.href"]
		set(value) {
			field = value
			savedState["extra.href"] = value
		}
	val timetableHref get() = _timetableHref ?: ""

	private var _selectedLine: String? = savedState["service.id"]
		set(value) {
			field = value
			savedState["service.id"] = value
		}

	/**
	 * The Factory calls this once, right after construction. With no saved href there is nothing
	 * to load, so the screen goes straight to a fatal error.
	 */
	fun initialise() {
		val href = _timetableHref
		if ( href == null ) {
			setViewState(viewState.copy(isLoading = false, viewError = ViewError.FatalError, nonce = uuid))
			return
		}

		disruptionsRepository.disruptionsFlow.onEach {
			setViewState(viewState.copy(
				disruptions = (it as? DisruptionsRepository.Result.Success)?.disruptions ?: emptyList()
			))
		}.launchIn(viewModelScope)

		viewModelScope.launch {
			loadTimetable(href)
		}
	}

	fun reloadTimetable(directionObject: DirectionObject, date: LocalDate = LocalDate.now()) {
		// Prefers the timetable's switch link template and falls back to the current href. With
		// neither, the call does nothing.
		val switchHref = viewState.timetable?.links?.switch?.href ?: _timetableHref ?: return
		val href = UriTemplate.fromTemplate(switchHref)
			.set("direction", directionObject.name)
			.set("date", date.asApiString())
			.expand()

		// If the direction and date expand to the href already shown, nothing is reloaded.
		if ( href == _timetableHref ) return

		viewModelScope.launch(Dispatchers.Default) {
			_timetableHref = href
			setViewState(viewState.copy(
				isLoading = true,
				viewError = null,
				nonce = uuid,
				direction = directionObject,
				selectedDate = date
			))
			loadTimetable(href)
		}
	}

	fun reload() {
		val href = _timetableHref ?: return
		viewModelScope.launch(Dispatchers.Default) {
			setViewState(viewState.copy(
				isLoading = true,
				viewError = null,
				nonce = uuid
			))
			loadTimetable(href)
		}
	}

	/**
	 * Runs on IO. On failure it keeps the previous timetable data and sets only the error and
	 * loading flags.
	 */
	suspend fun loadTimetable(timetableHref: String) = withContext(Dispatchers.IO) {
		val response = api.getTimetable(timetableHref)

		val newState =
			if (response is ApiResponse.Success) mapper(
				favouritesRepository,
				viewState,
				response.data,
				_selectedLine
			)
			else {
				viewState.copy(
					isLoading = false,
					nonce = uuid,
					viewError = ViewError.ApiError(response as? ApiResponse.Error? )
				)
			}

		setViewState(newState)
	}

	/**
	 * Does nothing until a service has been loaded. The action is emitted before the state
	 * changes, and the next state comes from the repository's current flag, not from the view.
	 */
	fun toggleFavourite() {
		viewModelScope.launch(Dispatchers.Default) {
			val line = viewState.service ?: return@launch
			val new = if ( ! favouritesRepository.isFavourite(line) ) {
				favouritesRepository.favourite(line)
				_action.emit(ViewAction.LineFavourited(line))
				viewState.copy(favourite = true)
			}
			else {
				favouritesRepository.unfavourite(line)
				_action.emit(ViewAction.LineUnFavourited(line))
				viewState.copy(favourite = false)
			}
			setViewState(new)
		}
	}

	@FeatureScope
	class Factory @Inject constructor(
		@HalApi val api: LinesApiService,
		val disruptionsRepository: DisruptionsRepository,
		val favouritesRepository: FavouritesRepository
	) : ViewModelAssistedFactory<TimetableViewModel> {
		override fun create(handle: SavedStateHandle): TimetableViewModel {
			val vm = TimetableViewModel(
				api = api,
				disruptionsRepository = disruptionsRepository,
				favouritesRepository = favouritesRepository,
				mapper = ViewStateMapper(),
				dispatcher = Dispatchers,
				savedState = handle
			)

			// Starts loading here, so callers get a view model that is already running.
			vm.initialise()
			return vm
		}
	}
}

// Next string nonce, from the configured generator or the default one
private val uuid: String
	get() = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
