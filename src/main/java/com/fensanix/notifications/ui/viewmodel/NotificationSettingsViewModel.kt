package com.fensanix.notifications.ui.viewmodel

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fensanix.api.ApiResponse
import com.fensanix.api.repository.UserRepository
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.AppContext
import com.fensanix.framework.di.NotificationItems
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.notifications.api.preference.PushNotificationPreferences
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider
import com.fensanix.notifications.api.provider.NotificationPreferenceProvider.Preference
import com.fensanix.notifications.di.NotificationUiModule

import dev.shreyaspatil.permissionFlow.PermissionFlow

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationSettingsViewModel(
    internal val providers: List<NotificationPreferenceProvider>,
    private val repository: UserRepository,
    private val permissionRepo: PermissionFlow,
    private val prefs: PushNotificationPreferences,
    private val savedState: SavedStateHandle
) : ViewModel() {

    private val _permissionFlow = permissionRepo
        .getPermissionState(NotificationUiModule.NOTIFICATION_PERMISSION)

    /**
     * Preference waiting on a permission result; null when no change is pending.
     */
    private var _lastPref: Preference.PreferenceItem? = null

    // So we emit stateStore values in a controlled fashion, from any thread
    private val _state = MutableStateFlow(ViewState(isLoading = true))

    // Exposed as a hot stateflow, with default values so state is never null
    val state: Flow<ViewState> = _state

    /**
     * Cast holds because state is a MutableStateFlow; reading it always yields the latest set
     * state, starting with ViewState(isLoading = true).
     */
    val viewState: ViewState get() = (state as StateFlow<ViewState>).value

    private val _action = MutableSharedFlow<ViewAction>()
    /**
     * Shared lazily, so actions emitted before the first collector subscribes are not replayed.
     */
    val action: Flow<ViewAction> = _action.shareIn(viewModelScope, SharingStarted.Lazily)

    // Id of the preference to highlight, passed in through the saved state
    private val highlight = savedState.get<String>("extra.highlight")

    private fun permissionFlow() {
        _permissionFlow
            .filter { it.permission == NotificationUiModule.NOTIFICATION_PERMISSION }
            .onEach {

                // A null rationale flag counts as not required.
                val rationaleRequired = it.isRationaleRequired == true
                // A granted permission is still reported as not granted while a rationale is
                // required.
                val isGranted = it.isGranted && !rationaleRequired

                // If rationale is required, emit so we can open settings
                if (rationaleRequired) {
                    return@onEach _action.emit(ViewAction.PermissionDenied)
                }

                // If we've attempted to set a notification pref
                if (_lastPref != null) {

                    // And it was denied, emit so we can open settings
                    if (!it.isGranted) {
                        // Remembered so later requests skip the system prompt and go straight to
                        // PermissionDenied.
                        prefs.permissionDenied = true
                        return@onEach _action.emit(ViewAction.PermissionDenied)
                    }

                    // Else we've set a pref and granted, so forward our preference request
                    onPreferenceChange(_lastPref!!, isGranted)
                    // Cleared after forwarding so a later permission update does not replay the
                    // same preference change.
                    _lastPref = null
                }

                // Otherwise our state just needs updating to raise flags
                _state.update { it.copy(hasPermission = isGranted) }

            }.launchIn(viewModelScope)
    }

    /**
     * Called from Factory.create, so collection starts as soon as the view model is built.
     */
    fun initialise() {
        viewModelScope.launch {

            // Permission collection is started first so permission updates are applied alongside
            // user-driven states.
            permissionFlow()

            repository.user
                .flatMapLatest { savedUser ->

                    // Without a user there are no preferences to load
                    if (savedUser == null) {

                        // Each state carries a new nonce id so consecutive states with otherwise
                        // equal fields still differ.
                        flowOf(viewState.copy(isLoggedIn = false, isLoading = false, nonce = stringNonce()))

                    } else {

                        flow {

                            // Show loading while the providers initialise
                            emit(viewState.copy(isLoggedIn = true, isLoading = true, nonce = stringNonce()))

                            // Providers initialise concurrently; items are read only after every
                            // one has finished.
                            providers
                                .map { async { it.initialise() } }
                                .awaitAll()

                            // Items are grouped by provider groupId; providers sharing a groupId
                            // have their lists joined in provider order.
                            emit(
                                viewState.copy(
                                    preferences = providers
                                        .groupBy { it.groupId }
                                        .mapValues { entry ->
                                            entry
                                                .value.flatMap { provider ->
                                                    provider.preferenceItems.also { items ->
                                                        // Mark the first item matching the highlight id
                                                        items.filterIsInstance<Preference.PreferenceItem>()
                                                            .firstOrNull { it.id == highlight }
                                                            ?.highlighted = true
                                                    }
                                                }
                                        },
                                    isLoggedIn = true,
                                    isLoading = false,
                                    nonce = stringNonce()
                                )
                            )
                        }
                    }
                }
                // hasPermission is taken from the state at the time it's set, as a permission
                // update may land after this state was built
                .onEach { state -> _state.update { state.copy(hasPermission = it.hasPermission) } }
                .launchIn(this)
        }
    }

    /**
     * With no preference, a granted result only updates hasPermission.
     */
    fun requestPermission(pref: Preference.PreferenceItem? = null) {
        viewModelScope.launch {

            // OS denied permission before, so we should ask the user to open settings
            if (prefs.permissionDenied) {
                // Returning here leaves _lastPref untouched, so no preference change is queued.
                return@launch _action.emit(ViewAction.PermissionDenied)
            }

            // Stored before the request is emitted so the permission result handler can forward
            // this preference once granted.
            _lastPref = pref
            _action.emit(ViewAction.RequestPermission(pref))
        }
    }

    /**
     * Does nothing if no provider holds this item. The item is changed in place, so the UI sees
     * the new value before the server responds.
     */
    fun onPreferenceChange(pref: Preference.PreferenceItem, checked: Boolean) {

        // Determine who manages the request
        val provider = providers.firstOrNull {
            // Matched by contains, so the item must be one the provider itself holds, not a copy.
            it.preferenceItems.contains(pref)
        } ?: return

        // Update the item straight away
        pref.checked = checked

        // While server returns
        viewModelScope.launch {

            // Manage the request
            when (val response = provider.onNotifyChange(pref)) {

                is ApiResponse.Error -> {
                    // On error the item goes back to its value before the change.
                    pref.checked = !checked

                    // Let the UI decide if it should snack, set etc.
                    _action.emit(
                        ViewAction.RequestFailed(
                            pref, response
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Builds the view model from injected dependencies and the SavedStateHandle, then calls
     * initialise on it.
     */
    class Factory @Inject constructor(
        @AppContext val context: Context,
        val userRepository: UserRepository,
        val permissionRepo: PermissionFlow,
        @NotificationItems val prefProviders: ArrayList<NotificationPreferenceProvider>,
        val prefs: PushNotificationPreferences,
    ) : ViewModelAssistedFactory<NotificationSettingsViewModel> {

        override fun create(handle: SavedStateHandle) =
            NotificationSettingsViewModel(
                prefProviders,
                userRepository,
                permissionRepo,
                prefs,
                handle
            ).also { it.initialise() }

    }
}

// Fresh string id, so each emitted state differs from the previous one
private fun stringNonce(): String =
    Nonce.stringNonce?.invoke() ?: Nonce._StringNonce.invoke()
