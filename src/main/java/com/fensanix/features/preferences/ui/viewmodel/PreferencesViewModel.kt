/*
 * Builds the preferences screen state. On each user value from the repository, it initialises in
 * parallel every preference provider from the modules that implement ModulePreferenceProvider. It
 * then publishes one ViewState holding those providers, the login status and a fresh nonce. Each
 * state goes through a buffered Channel that is turned into an eagerly started StateFlow, so
 * viewState reads the latest published value. Factory calls initialise as soon as it creates the
 * view model, and save writes a single item in the background.
 */
package com.fensanix.features.preferences.ui.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.preference.ModulePreferenceProvider
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.preferences.api.provider.PreferenceProvider
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.AppContext
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.di.ViewModelAssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class PreferencesViewModel(
    val uiModules: List<UiModule>,
    private val repository: UserRepository,
    private val savedState: SavedStateHandle
) : ViewModel() {
    /**
     * receiveAsFlow lets only one collector take each value, and here that collector is the
     * stateIn below.
     */
    private val _state = Channel<ViewState>(Channel.BUFFERED)
    /**
     * Eagerly starts collecting at once in viewModelScope, beginning from the loading state before
     * any user value arrives.
     */
    val state: Flow<ViewState> = _state.receiveAsFlow().stateIn(viewModelScope, SharingStarted.Eagerly, ViewState(isLoading = true))
    /**
     * The cast holds because stateIn returns a StateFlow; this gives the synchronous read used by
     * the copy in initialise.
     */
    val viewState: ViewState
        get() = (state as StateFlow<ViewState>).value

    /**
     * Each call launches another collection of the user flow, so this is called once, by
     * Factory.create.
     */
    fun initialise() {
        val preferences = uiModules.filterIsInstance<ModulePreferenceProvider>()
        // transformLatest cancels a load still in progress when a new user value arrives, so the
        // state for the newest user wins.
        repository.user
            .transformLatest { user ->
                // Load every provider concurrently, then publish a single updated state
                val preferenceItems = preferences.flatMap { moduleProvider ->
                    moduleProvider.preferenceProvider()?.map { preferenceProvider ->
                        viewModelScope.async {
                            // A module whose provider list is null adds nothing; modules with 1
                            // and 2 providers give three deferreds, awaited in order, and awaitAll
                            // throws if any one fails.
                            loadPreference(preferenceProvider)
                        }
                    } ?: mutableListOf()
                }.awaitAll()
                // A new nonce is taken on every emission, from stringNonce when it is set and
                // otherwise from the fallback.
                val state = viewState.copy(
                    preferences = preferenceItems,
                    isLoggedIn = user != null,
                    isLoading = false,
                    nonce = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce.invoke(),
                )
                emitAll(flowOf(state))
            }
            .onEach {
                // send suspends if the buffer is full, holding back the next user value.
                _state.send(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Nothing is republished after the save; the state changes only when the user flow emits
     * again.
     */
    fun save(provider: PreferenceProvider, item: PreferenceProvider.PreferenceItem) {
        viewModelScope.launch {
            savePreference(provider, item)
        }
    }

    /**
     * This returns the same provider after initialising it, so the state lists the providers
     * themselves.
     */
    private suspend fun loadPreference(provider: PreferenceProvider): PreferenceProvider =
        provider.also { it.initialise() }

    private suspend fun savePreference(provider: PreferenceProvider, item: PreferenceProvider.PreferenceItem) =
        provider.save(item)

    /**
     * The defaults describe the loading state that serves as the StateFlow's first value.
     */
    data class ViewState(
        val preferences: List<PreferenceProvider>? = null,
        val isLoggedIn: Boolean = false,
        val isLoading: Boolean = true,
        val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce.invoke(),
    )

    @FeatureScope
    class Factory @Inject constructor(
        @AppContext val context: Context,
        val userRepository: UserRepository
    ) : ViewModelAssistedFactory<PreferencesViewModel> {
        override fun create(handle: SavedStateHandle): PreferencesViewModel {
            // The modules come from the framework component rather than from injection.
            val uiModules = context.frameworkComponent().uiModules()
            return PreferencesViewModel(uiModules, userRepository, handle).apply {
                initialise()
            }
        }
    }
}
