/*
 * Runs the login, registration and password recovery flows. The view model keeps one ViewState in
 * a StateFlow, sends navigation intents through a conflated channel, and sends one-off actions
 * through a shared flow. Each entry point first validates input through UserRepository; on failure
 * it sets a ValidationError and returns before any coroutine starts. Otherwise it launches work in
 * viewModelScope that sets loadingState to a progress value and later back to null. A successful
 * login goes through checkUserTerms, which may move to ShowTerms, and then saveLogin, which may
 * move to ShowPreferences after a registration, while the user field carries the logged-in user
 * between these steps.
 */
package com.fensanix.features.login.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.user.terms.PreferenceEmbed
import com.fensanix.api.features.user.terms.TermsVersion
import com.fensanix.api.features.user.terms.UserPreferenceApiService
import com.fensanix.api.repository.UserRepository
import com.fensanix.api.repository.UserRepository.User
import com.fensanix.api.repository.UserRepository.Validation
import com.fensanix.features.login.ui.viewmodel.UserViewAction.PasswordRequested
import com.fensanix.features.login.ui.viewmodel.UserViewState.ErrorState
import com.fensanix.features.login.ui.viewmodel.UserViewState.LoadingState
import com.fensanix.features.login.ui.viewmodel.UserViewState.LoggingIn
import com.fensanix.features.login.ui.viewmodel.UserViewState.RegistrationError
import com.fensanix.features.login.ui.viewmodel.UserViewState.Registering
import com.fensanix.features.login.ui.viewmodel.UserViewState.RequestError
import com.fensanix.features.login.ui.viewmodel.UserViewState.RequestingPasswordReset
import com.fensanix.features.login.ui.viewmodel.UserViewState.ValidationError
import com.fensanix.features.login.ui.viewmodel.UserViewState.ValidationError.Type.EmptyPasswords
import com.fensanix.features.login.ui.viewmodel.UserViewState.ValidationError.Type.EmptyUsername
import com.fensanix.features.login.ui.viewmodel.UserViewState.ValidationError.Type.InvalidUsername
import com.fensanix.features.login.ui.viewmodel.UserViewState.ValidationError.Type.MismatchPasswords
import com.fensanix.features.login.ui.viewmodel.UserViewState.ValidationError.Type.ShortPassword
import com.fensanix.features.terms.api.repository.TermsRepository
import com.fensanix.framework.di.ViewModelAssistedFactory
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
class UserAuthenticationViewModel(
    private val userRepository: UserRepository,
    private val termsRepository: TermsRepository,
    private val prefsService: UserPreferenceApiService,
    private val savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * Set here only by a successful repository login. performLogin reads it to reuse an access
     * token, savePreferences uses it as a guard, and saveLogin persists it; it is a public var, so
     * callers outside can also replace it.
     */
    var user: User? = null

    /**
     * CONFLATED keeps only the newest unreceived intent, so if ShowTerms and then ShowPreferences
     * are sent before anyone collects, only ShowPreferences is delivered.
     */
    private val _intent = Channel<UserViewIntent>(Channel.CONFLATED)
    /**
     * receiveAsFlow hands each intent to a single collector, and WhileSubscribed stops draining
     * the channel when the last subscriber leaves, so at most one pending intent waits there for
     * the next subscriber.
     */
    val intent: Flow<UserViewIntent> = _intent.receiveAsFlow().shareIn(
        viewModelScope,
        SharingStarted.WhileSubscribed()
    )
    /**
     * Has no replay and no buffer, so an emit with no collector is dropped; shareIn with Lazily
     * starts collecting only once action is first collected and then keeps collecting.
     */
    private val _action = MutableSharedFlow<UserViewAction>()
    val action: Flow<UserViewAction> = _action.shareIn(viewModelScope, SharingStarted.Lazily)
    /**
     * Every update goes through copy on the current value, so each field a call does not name
     * keeps its previous value.
     */
    private val _state = MutableStateFlow(ViewState())
    val state: Flow<ViewState> = _state
    val viewState: ViewState
        get() = _state.value
    /**
     * StateFlow skips values equal to the current one, so writing a data class equal to the
     * current state emits nothing.
     */
    private fun setViewState(value: ViewState) {
        _state.value = value
    }

    /**
     * Called once by Factory.create; it loads the policies asynchronously into state without
     * touching loading or error fields.
     */
    fun initialise() {
        viewModelScope.launch {
            val popularPolicies = termsRepository.getPolicies()

            setViewState(
                viewState.copy(
                    policies = popularPolicies,
                )
            )
        }
    }

    /**
     * Clears loading and error at once, while the send happens later in a coroutine; a null intent
     * only clears the state.
     */
    fun moveTo(intent: UserViewIntent?) {
        setViewState(viewState.copy(loadingState = null, viewError = null))
        viewModelScope.launch {
            intent?.let { _intent.send(intent) }
        }
    }

    /**
     * Checks the username and then the password, and the first failure ends the call.
     * fromRegistration is passed on through checkTerms to saveLogin.
     */
    fun performLogin(
        username: String,
        password: String,
        fromRegistration: Boolean = false
    ) {
        // Maps Invalid and Empty to error types; any other result maps to null, so the ?.run block
        // below is skipped.
        validateUsername(username).let { usernameValidation ->
            when (usernameValidation) {
                Validation.Invalid -> InvalidUsername
                Validation.Empty -> EmptyUsername
                else -> null
            }
        }?.run {
            setViewState(viewState.copy(loadingState = null, viewError = ValidationError(this)))
            // run is inline, so this return leaves performLogin itself.
            return
        }

        // No confirmation value is passed, so a Mismatch result cannot occur here and would map to
        // null anyway.
        validatePassword(password).let { passwordValidation ->
            when (passwordValidation) {
                Validation.Invalid -> ShortPassword
                Validation.Empty -> EmptyPasswords
                else -> null
            }
        }?.run {
            setViewState(viewState.copy(loadingState = null, viewError = ValidationError(this)))
            return
        }

        viewModelScope.launch {
            setViewState(viewState.copy(loadingState = LoggingIn, viewError = null))
            // When the stored user has the same username and a non-empty token, the repository
            // login is skipped and the password argument is not used.
            if (user?.username == username && !user?.accessToken.isNullOrEmpty()) {
                // user is non-null here because its username matched a non-null String.
                checkTerms(user!!.accessToken, fromRegistration)
                return@launch
            }
            userRepository.login(username, password).let {
                when (it) {
                    is ApiResponse.Success -> {
                        // Stored before checkTerms so that saveLogin, which reads this.user, finds
                        // it.
                        user = it.data
                        checkTerms(user!!.accessToken, fromRegistration)
                    }
                    is ApiResponse.Error -> setViewState(
                        viewState.copy(
                            loadingState = null,
                            viewError = RequestError(it)
                        )
                    )
                }
            }
        }
    }

    /**
     * Saves the login only when checkUserTerms returns true; on false, the state it set (a request
     * error, or the move to ShowTerms) is left as it is.
     */
    private suspend fun checkTerms(
        accessToken: String?,
        fromRegistration: Boolean
    ) {
        if (checkUserTerms(accessToken))
            saveLogin(fromRegistration)
    }

    fun performRegistration(
        username: String,
        password: String,
        confirmPassword: String
    ) {
        // Clear any errors and update status
        setViewState(viewState.copy(loadingState = null, viewError = null))

        validateUsername(username).let { usernameValidation ->
            when (usernameValidation) {
                Validation.Invalid -> InvalidUsername
                Validation.Empty -> EmptyUsername
                else -> null
            }
        }?.run {
            setViewState(viewState.copy(loadingState = null, viewError = ValidationError(this)))
            return
        }

        // Passing confirmPassword lets the repository report Mismatch as well as Invalid and
        // Empty.
        validatePassword(password, confirmPassword).let { passwordValidation ->
            when (passwordValidation) {
                Validation.Invalid -> ShortPassword
                Validation.Empty -> EmptyPasswords
                Validation.Mismatch -> MismatchPasswords
                else -> null
            }
        }?.run {
            // Report issue back to user and return
            setViewState(viewState.copy(loadingState = null, viewError = ValidationError(this)))
            return
        }

        viewModelScope.launch {
            setViewState(
                viewState.copy(
                    loadingState = Registering, viewError = null
                )
            )
            // On success this runs performLogin with fromRegistration true, which validates again
            // and launches its own coroutine, so the login can later branch into the opt-in
            // preferences step.
            userRepository.register(username, password, confirmPassword).let {
                when (it) {
                    is ApiResponse.Success -> performLogin(username, password, true)
                    is ApiResponse.Error -> setViewState(
                        viewState.copy(
                            loadingState = null,
                            viewError = RegistrationError(it)
                        )
                    )
                }
            }
        }
    }

    fun performRecovery(username: String) {
        // Clear any errors and update status
        setViewState(viewState.copy(loadingState = null, viewError = null))

        validateUsername(username).let { usernameValidation ->
            when (usernameValidation) {
                Validation.Invalid -> InvalidUsername
                Validation.Empty -> EmptyUsername
                else -> null
            }
        }?.run {
            setViewState(viewState.copy(loadingState = null, viewError = ValidationError(this)))
            return
        }

        viewModelScope.launch {
            // viewError was already cleared above, so only loadingState changes here.
            setViewState(viewState.copy(loadingState = RequestingPasswordReset))
            userRepository.requestPasswordReset(username).let {
                when (it) {
                    is ApiResponse.Success -> {
                        setViewState(viewState.copy(loadingState = null))
                        // Emitted after loading is cleared; with no collector yet on action,
                        // PasswordRequested is not delivered.
                        _action.emit(PasswordRequested)
                    }
                    is ApiResponse.Error -> setViewState(
                        viewState.copy(
                            loadingState = null,
                            viewError = RequestError(it)
                        )
                    )
                }
            }
        }
    }

    /**
     * Does nothing without a logged-in user. The result of setUserPreferences is not inspected,
     * and loadedUser is set afterwards either way, which makes isLoggedIn true.
     */
    fun savePreferences(prefs: Map<String, Boolean>) {
        if (user == null) return

        // Update loading state
        setViewState(viewState.copy(loadingState = LoadingState()))
        viewModelScope.launch {
            prefsService.setUserPreferences(prefs)

            setViewState(viewState.copy(loadedUser = user, loadingState = null))
        }
    }

    /**
     * Returns true only when the login may be saved. False means the state already shows an error
     * or the terms screen.
     */
    suspend fun checkUserTerms(accessToken: String?): Boolean {
        // Clear any errors and update status
        setViewState(viewState.copy(loadingState = LoadingState(), viewError = null))

        // The token may be null, and it is passed to the repository as it is.
        val terms = termsRepository.getTerms(token = accessToken)
        if (terms is ApiResponse.Error) {
            // Report error and wait for user to retry
            setViewState(viewState.copy(loadingState = null, viewError = RequestError(terms)))
            return false
        }

        // Any response that is not an Error is cast to Success; a response of any other subtype
        // would make this cast throw ClassCastException.
        val data = (terms as ApiResponse.Success<TermsVersion>).data
        val acceptLink = data.links.acceptLink
        // A null or empty accept link makes the check pass straight away.
        if (acceptLink == null || acceptLink.isEmpty()) {
            // No accept link is present, so only the version is recorded
            termsRepository.record(data.version)
            return true
        }

        // With an accept link, a version that differs from the last accepted one moves to
        // ShowTerms and returns false, so the caller does not save the login.
        if (data.version != termsRepository.lastAccepted()) {
            // The user has not accepted this version of the terms yet, so show them
            setViewState(viewState.copy(loadingState = null, viewError = null))
            // moveTo clears loading and error again before it sends the intent.
            moveTo(UserViewIntent.ShowTerms)
            return false
        }

        // Reached only when the version matches lastAccepted and the accept link is non-empty,
        // so that link is recorded with the version.
        termsRepository.record(data.version, data.links.acceptLink)

        // The user has consented to the terms so save the updates
        return true
    }

    /**
     * Returns at once when no user is stored, so callers that reach here before a login change
     * nothing.
     */
    fun saveLogin(fromRegistration: Boolean = false) {
        // The local copy fixes the user for the coroutine, even if the field is replaced
        // meanwhile.
        val user = this.user ?: return

        // Update loading state and suppress any old errors before saving the login that we have
        // already performed
        viewModelScope.launch {
            setViewState(viewState.copy(loadingState = LoggingIn, viewError = null))
            // The login is persisted before the branch, so both the login path and the
            // registration path save it.
            userRepository.saveLogin(user)

            // A plain login ends here with loadedUser set, which makes isLoggedIn true.
            if (!fromRegistration) {
                setViewState(viewState.copy(loadedUser = user, loadingState = null, viewError = null))
                return@launch
            }

            prefsService.getRegistrationPreferences().let {
                when (it) {
                    is ApiResponse.Success -> {
                        it.data.embeds?.preference?.filter {
                            preference ->
                            preference.type == "optin"
                        }?.let { preferences ->
                            if (!preferences.isNullOrEmpty()) {
                                setViewState(
                                    viewState.copy(
                                        optInPreferences = preferences,
                                        loadingState = null
                                    )
                                )
                                moveTo(UserViewIntent.ShowPreferences)
                                return@launch
                            }
                        }
                        // Reached on success when the embeds, their preference list, or the
                        // filtered result is null or empty.
                        setViewState(viewState.copy(loadedUser = user, loadingState = null, viewError = null))
                    }
                    is ApiResponse.Error -> setViewState(
                        viewState.copy(
                            loadingState = null,
                            loadedUser = user,
                            viewError = null
                        )
                    )
                }
            }
        }
    }

    /**
     * Both validators delegate to the repository, and the when blocks above map the Validation
     * results they return.
     */
    fun validateUsername(email: String) = userRepository.validateUsername(email)

    fun validatePassword(
        password: String,
        check: String? = null
    ) = userRepository.validatePassword(password, check)

    /**
     * isLoading and isLoggedIn are derived from the nullable fields, so setting loadingState or
     * loadedUser to null is what turns them off.
     */
    data class ViewState(
        val loadedUser: User? = null,
        val policies: HashMap<String, Link>? = null,
        val optInPreferences: List<PreferenceEmbed>? = null,
        val loadingState: LoadingState? = null,
        val viewError: ErrorState? = null
    ) {
        val isLoading get() = loadingState != null
        val isLoggedIn get() = loadedUser != null
    }

    /**
     * Supplies the HalApi-qualified preference service, and create calls initialise before
     * returning, so the policies start loading as soon as the model exists.
     */
    @Singleton
    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        private val termsRepository: TermsRepository,
        @HalApi private val prefsService: UserPreferenceApiService
    ) : ViewModelAssistedFactory<UserAuthenticationViewModel> {
        override fun create(handle: SavedStateHandle): UserAuthenticationViewModel {
            val model = UserAuthenticationViewModel(
                userRepository,
                termsRepository,
                prefsService,
                handle
            )
            model.initialise()
            return model
        }
    }

    companion object {
        const val REGISTER_MINIMUM_PASSWORD_LENGTH = 8
    }
}
