/*
 * Backs the account screens by watching the repository's user, sending each new ViewState into a
 * buffered channel and exposing it as a flow that starts at an empty ViewState. One-shot results
 * go out through a shared flow that replays one value, and navigation requests go through a
 * conflated channel. Each account operation validates its input locally, emits a "requested"
 * action, waits for the repository call, emits the result and then emits NoOp. Errors from
 * validation stop the operation before any repository request is made.
 */
package com.fensanix.features.account.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.user.terms.UserPreferenceApiService
import com.fensanix.api.repository.UserRepository
import com.fensanix.api.repository.UserRepository.User
import com.fensanix.api.repository.UserRepository.Validation
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.user.R
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

class AccountViewModel(
    private val userRepository: UserRepository,
    private val prefsService: UserPreferenceApiService,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * Singleton builder that reuses the injected repository and preference service and pairs them
     * with the SavedStateHandle given to each create call.
     */
    @Singleton
    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        @HalApi private val prefsService: UserPreferenceApiService
    ) : ViewModelAssistedFactory<AccountViewModel> {
        override fun create(handle: SavedStateHandle): AccountViewModel {
            return AccountViewModel(
                userRepository,
                prefsService,
                handle
            )
        }
    }

    sealed class ViewAction {
        data object NoOp : ViewAction()

        data class EmailError(
            val error: Validation
        ): ViewAction()

        data class PasswordError(
            val error: Validation
        ): ViewAction()

        data object AccountDeleteRequested : ViewAction()
        data object UsernameChangeRequested: ViewAction()
        data object RecoveryRequested: ViewAction()
        data object NotLoggedIn : ViewAction()

        data class AccountDeleted(
            val error: ApiResponse.Error? = null
        ) : ViewAction()

        data class AccountRecovered(
            val error: ApiResponse.Error? = null
        ) : ViewAction()

        data class EmailChanged(
            val error: ApiResponse.Error? = null
        ): ViewAction()

        data class ApiError(
            val error: ApiResponse.Error? = null
        ) : ViewAction()
    }

    /**
     * dest holds a navigation destination id; each of the four subclasses passes its own fragment
     * id, so the -1 default is never used by them.
     */
    sealed class Intent(val dest: Int = -1) {
        data object ChangeEmail : Intent(R.id.changeEmailFragment)
        data object ResetPassword : Intent(R.id.passwordRecoveryFragment)
        data object ManageAccount : Intent(R.id.accountManageFragment)
        data object DeleteAccount : Intent(R.id.deleteAccountFragment)
    }

    /**
     * With CONFLATED, if moveTo runs several times before a collector reads, only the latest
     * intent is kept.
     */
    private var _intent = Channel<Intent>(Channel.CONFLATED)
    val intent: Flow<Intent> = _intent.receiveAsFlow().shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * replay = 1 hands the last action to a new subscriber; because every operation ends with
     * NoOp, a late subscriber receives NoOp rather than a result it already handled.
     */
    private val _action = MutableSharedFlow<ViewAction>(replay = 1)
    val action: Flow<ViewAction> = _action.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    data class ViewState(
        val user: User? = null,
        var error: ApiResponse.Error? = null
    )

    private val _state = Channel<ViewState>(Channel.BUFFERED)
    /**
     * Eagerly starts collecting at once, so values sent before any UI subscribes still update the
     * current value.
     */
    val state: Flow<ViewState> = _state.receiveAsFlow().stateIn(viewModelScope, SharingStarted.Eagerly, ViewState())

    private var _viewState = ViewState()

    // Always reads the latest value held by the state flow
    val viewState: ViewState
        get() = (state as StateFlow<ViewState>).value

    /**
     * A null user emits NotLoggedIn; a non-null user replaces the user in the current state and
     * keeps its error field.
     */
    init {
        userRepository.user
            .onEach {
                it?.let {
                    setViewState(viewState.copy(user = it))
                } ?: run {
                    _action.emit(ViewAction.NotLoggedIn)
                }
            }
            .launchIn(viewModelScope)
    }

    private fun setViewState(value: ViewState) {
        _viewState = value
        // trySendBlocking suspends nothing, but it blocks the calling thread while the channel
        // buffer is full.
        _state.trySendBlocking(value)
    }

    fun moveTo(intent: Intent) = viewModelScope.launch {
        _intent.send(intent)
    }

    /**
     * Checks the username first and then the password; the first check that fails emits its error
     * and ends the coroutine, so at most one error action is sent. Username failures are reported
     * as EmailError.
     */
    fun requestUsernameChange(newUsername: String, password: String) = viewModelScope.launch {
        userRepository.validateUsername(newUsername).let { validation ->
            if (validation != Validation.Valid) {
                _action.emit(ViewAction.EmailError(validation))
                return@launch
            }
        }

        userRepository.validatePassword(password).let { validation ->
            if (validation != Validation.Valid) {
                _action.emit(ViewAction.PasswordError(validation))
                return@launch
            }
        }

        _action.emit(ViewAction.UsernameChangeRequested)

        val response = userRepository.requestUsernameChange(newUsername, password)
        // The safe cast yields null for any response that is not ApiResponse.Error, so
        // EmailChanged(null) signals success.
        _action.emit(ViewAction.EmailChanged(response as? ApiResponse.Error))
        _action.emit(ViewAction.NoOp)
    }

    /**
     * Same sequence as requestUsernameChange but with a password check only: PasswordError on
     * failure, otherwise AccountDeleteRequested, then AccountDeleted with the error or null, then
     * NoOp.
     */
    fun requestAccountDeletion(password: String) = viewModelScope.launch {
        userRepository.validatePassword(password).let { validation ->
            if (validation != Validation.Valid) {
                _action.emit(ViewAction.PasswordError(validation))
                return@launch
            }
        }

        _action.emit(ViewAction.AccountDeleteRequested)
        val response = userRepository.requestAccountDeletion(password)
        _action.emit(ViewAction.AccountDeleted(response as? ApiResponse.Error))
        _action.emit(ViewAction.NoOp)
    }

    /**
     * Only the username is validated. The password reset result is reported as AccountRecovered,
     * carrying the error or null.
     */
    fun performRecovery(username: String) = viewModelScope.launch {
        userRepository.validateUsername(username).let { validation ->
            if (validation != Validation.Valid) {
                _action.emit(ViewAction.EmailError(validation))
                return@launch
            }
        }

        _action.emit(ViewAction.RecoveryRequested)
        val response = userRepository.requestPasswordReset(username)
        _action.emit(ViewAction.AccountRecovered(response as? ApiResponse.Error))
        _action.emit(ViewAction.NoOp)
    }

    /**
     * Synchronous checks that return only whether the input is Valid and emit no action; email
     * input goes through the username validator.
     */
    fun validateEmail(email: String): Boolean = userRepository.validateUsername(email) == Validation.Valid
    fun validatePassword(password: String): Boolean = userRepository.validatePassword(password) == Validation.Valid
}
