/*
 * Shows a progress view while loading, a sign-in prompt when signed out, and otherwise one switch
 * per item of every preference provider in the state. Each new state rebuilds the switches from
 * scratch. Flipping one informs its provider first and then asks the view model to save the
 * changed item.
 */
package com.fensanix.features.preferences.ui.activity

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.preferences.ui.viewmodel.PreferencesViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.ActivityUserPreferencesBinding
import com.fensanix.user.databinding.StubRegisterPreferenceItemBinding
import com.fensanix.user.di.userComponent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The preferences every feature offers (marketing opt-ins, ...), one switch each; signed-out users
 * are asked to sign in.
 */
class PreferencesActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityUserPreferencesBinding::inflate)

    /**
     * Built lazily on first use in bindVm, from the application context and the user repository.
     */
    private val viewModel: PreferencesViewModel by viewModels {
        StateViewModelFactory(PreferencesViewModel.Factory(applicationContext, userComponent().userRepository()), this)
    }

    override fun bindUi() {
        setDisplayUp(true)
        title = str(R.string.notification_settings_title)
        binding.actionSignin.setOnClickListener {
            userComponent().loginUiModule().createLoginIntent(it.context).launch(it.context)
        }
    }

    override fun bindVm() {
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                binding.progress.isVisible = state.isLoading
                // For example, not loading and signed in shows only the scroll view; while
                // loading, both containers stay hidden whatever the sign-in state.
                binding.loggedOutContainer.isVisible = !state.isLoading && !state.isLoggedIn
                binding.preferenceScroll.isVisible = !state.isLoading && state.isLoggedIn
                // Old switches are cleared so that each emission does not add a second set; a null
                // provider list leaves the container empty.
                binding.preferenceContainer.removeAllViews()
                state.preferences.orEmpty().forEach { provider ->
                    provider.getItems().forEach { item ->
                        StubRegisterPreferenceItemBinding.inflate(layoutInflater, binding.preferenceContainer, true)
                            .prefSwitch.apply {
                                text = item.name
                                // The checked state is set before the listener is attached, so
                                // filling in the saved value does not count as a change.
                                isChecked = item.value
                                setOnCheckedChangeListener { view, checked ->
                                    provider.onPreferenceChanged(view.context, item.id, checked)
                                    viewModel.save(provider, item.copy(value = checked))
                                }
                            }
                    }
                }
            }
            .launchIn(lifecycleScope)
    }
}
