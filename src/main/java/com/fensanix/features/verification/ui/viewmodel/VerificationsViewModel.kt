/*
 * Drives a verification screen by turning the repository's verifications stream into immutable
 * ViewState snapshots and reporting one-off events as ViewAction values. Mapped states go through
 * a buffered channel into an eagerly started StateFlow, and viewState reads that flow's current
 * value. The action stream replays its last value, so each operation emits an in-progress action,
 * awaits the first repository result, emits the outcome and then ends with NoOp. The requirement
 * field starts from saved state and is rewritten on every mapped result. Collection starts only in
 * initialise, which the factory calls.
 */
package com.fensanix.features.verification.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.ticketing.verifications.Verification
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.api.features.ticketing.verifications.WorkflowStep
import com.fensanix.features.verification.api.repository.VerificationsRepository
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class VerificationsViewModel(
    private val verificationRepository: VerificationsRepository,
    private val savedState: SavedStateHandle
) : ViewModel() {

    // state
    private val _state = Channel<ViewState>(Channel.BUFFERED)
    /**
     * stateIn starts at once with a loading snapshot, so viewState has a value before any
     * repository data arrives; each state sent on the channel is received only once, by this flow.
     */
    val state: Flow<ViewState> = _state.receiveAsFlow().stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(isLoading = true))
    /**
     * The cast holds because stateIn returns a StateFlow; value is the latest snapshot the channel
     * delivered.
     */
    val viewState: ViewState get() = (state as StateFlow<ViewState>).value
    private var latestViewState: ViewState = ViewState()
        set(viewState) {
            field = viewState
            // Each assignment is sent on the channel from a new coroutine, so the setter itself
            // never suspends.
            viewModelScope.launch { _state.send(viewState) }
        }

    // action
    private val _action = MutableSharedFlow<ViewAction>(1)
    /**
     * With replay of one, a collector that subscribes late gets the most recent action; the
     * trailing NoOp means a completed event is not delivered again.
     */
    val action: Flow<ViewAction> = _action.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Seeded from the saved-state key and replaced during mapping with the matching entry from
     * each fresh result.
     */
    internal var requirement: VerificationRequirement? =
        savedState["extra.requirement"]

    /**
     * The collector is launched as its own job in viewModelScope before the refresh is requested.
     */
    fun initialise() {
        viewModelScope.launch {
            verificationsFlow()
                .onEach { latestViewState = it }
                .launchIn(viewModelScope)

            refresh()
        }
    }

    fun refresh() = verificationRepository.refresh()

    fun resendVerificationEmail(step: WorkflowStep) {
        // Without a notification link, nothing is emitted, not even the in-progress action.
        if (step.links.notification?.href == null) return

        viewModelScope.launch {
            _action.emit(ViewAction.ResendVerification(step, false))
            val result = verificationRepository.resendVerification(step).first()
            // A NotLoggedIn result sends a bare error state that replaces the displayed lists and
            // skips latestViewState; other unlisted results emit nothing before NoOp.
            when (result) {
                is VerificationsRepository.Result.Success -> _action.emit(ViewAction.ResendVerification(step, true))
                is VerificationsRepository.Result.Error -> _action.emit(ViewAction.ApiError(result.error))
                is VerificationsRepository.Result.NotLoggedIn -> _state.send(ViewState(error = ViewError.NotLoggedIn))
                else -> {}
            }

            _action.emit(ViewAction.NoOp)
        }
    }

    fun uploadSelfie(file: File) {
        viewModelScope.launch {
            _action.emit(ViewAction.UploadSelfie(false))
            val result = verificationRepository.uploadSelfie(file).first()
            when (result) {
                is VerificationsRepository.Result.Success -> _action.emit(ViewAction.UploadSelfie(true))
                is VerificationsRepository.Result.Error -> _action.emit(ViewAction.ApiError(result.error))
                is VerificationsRepository.Result.NotLoggedIn -> _state.send(ViewState(error = ViewError.NotLoggedIn))
                else -> {}
            }

            _action.emit(ViewAction.NoOp)
        }
    }

    fun beginSelectedVerification() {
        viewModelScope.launch {
            // This is null when no requirement is selected or when the selected one already has a
            // verification, and then no action is emitted.
            val requirement = viewState.viewRequirement ?: return@launch

            _action.emit(ViewAction.RequestVerification(requirement, false))
            val result = verificationRepository.createVerificationRequest(requirement).first()
            // An error or NotLoggedIn is handled; any other result is treated as success and
            // reports completion.
            if (result is VerificationsRepository.Result.NotLoggedIn) {
                _state.send(ViewState(error = ViewError.NotLoggedIn))
                _action.emit(ViewAction.NoOp)
                return@launch
            }
            if (result is VerificationsRepository.Result.Error) {
                _action.emit(ViewAction.ApiError(result.error))
                _action.emit(ViewAction.NoOp)
                return@launch
            }

            _action.emit(ViewAction.RequestVerification(requirement, true))
            _action.emit(ViewAction.NoOp)
        }
    }

    /**
     * A loading state comes first; transformLatest cancels the mapping of an older result when a
     * newer one arrives.
     */
    private fun verificationsFlow(): Flow<ViewState> = flow {
        emit(ViewState(isLoading = true))

        val sourceFlow = verificationRepository.verificationsFlow()
        emitAll(sourceFlow.transformLatest { result ->
            emit(
                when (result) {
                    is VerificationsRepository.Result.Verifications -> {
                        // If the saved requirement's id matches an entry in the new list, that
                        // fresh entry is used and saved back; otherwise the old requirement object
                        // is kept as it is.
                        var selectedReq = (result.verificationRequirements.firstOrNull {
                            it.id == requirement?.id
                        } ?: requirement)
                            .also { req -> requirement = req }
                        val viewVerification = result.verifications.firstOrNull {
                            // The requirement's self link is compared when it is non-blank; a
                            // blank or missing self link falls back to its href.
                            it.links.requirement.href == selectedReq
                                ?.let { req -> req.links?.self?.href?.ifBlank { null } ?: req.href }
                        }
                        // Once the requirement has a verification, show the verification instead
                        if (viewVerification != null) selectedReq = null
                        ViewState(
                            verifications = result.verifications,
                            verificationRequirements = result.verificationRequirements,
                            viewRequirement = selectedReq,
                            viewVerification = viewVerification,
                            avatar = result.ticketingUser.links.currentImage?.href.orEmpty()
                        )
                    }
                    is VerificationsRepository.Result.Error -> ViewState(error = ViewError.ApiError(result.error))
                    is VerificationsRepository.Result.NotLoggedIn -> ViewState(
                        viewRequirement = requirement,
                        error = ViewError.NotLoggedIn
                    )
                    else -> throw IllegalStateException("Unhandled response")
                }
            )
        })
    }

    @FeatureScope
    class Factory @Inject constructor(
        private val verificationRepository: VerificationsRepository
    ): ViewModelAssistedFactory<VerificationsViewModel> {
        override fun create(handle: SavedStateHandle): VerificationsViewModel {
            // initialise is called here, so a ViewModel built by this factory is already
            // collecting and refreshing.
            return VerificationsViewModel(verificationRepository, handle).apply { initialise() }
        }
    }

    /**
     * Because nonce defaults to a new Nonce.get() value at construction, two snapshots with the
     * same content are equal only if their nonces match.
     */
    data class ViewState(
        val verifications: List<Verification> = ArrayList(),
        val verificationRequirements: List<VerificationRequirement> = ArrayList(),
        val viewRequirement: VerificationRequirement? = null,
        val viewVerification: Verification? = null,
        val avatar: String = "",
        val isLoading: Boolean = false,
        val error: ViewError? = null,
        val nonce: String = Nonce.get()
    ) {
        /**
         * This is true when the viewed requirement's id appears in the current requirements list.
         */
        val requirementStarted: Boolean
            get() = verificationRequirements.any {
                it.id == viewRequirement?.id
            }
    }

    sealed class ViewError {
        /**
         * This error carries its own nonce default, so two ApiError values with the same error are
         * equal only when the nonces match.
         */
        data class ApiError(val error: ApiResponse.Error? = null, val nonce: String = Nonce.get()) : ViewError()
        data object NotLoggedIn : ViewError()
    }

    sealed class ViewAction {
        data class ApiError(val error: ApiResponse.Error? = null) : ViewAction()
        data object NoOp : ViewAction()
        data class ResendVerification(val step: WorkflowStep, val completed: Boolean = false) : ViewAction()
        data class UploadSelfie(val completed: Boolean = false) : ViewAction()
        /**
         * completed is false when the request starts and true once the repository returns anything
         * other than an error or NotLoggedIn.
         */
        data class RequestVerification(val requirement: VerificationRequirement, val completed: Boolean = false) : ViewAction()
    }
}
