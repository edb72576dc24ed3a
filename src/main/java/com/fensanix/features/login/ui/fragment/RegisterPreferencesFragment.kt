/*
 * Shows the sign-up opt-in preferences as switch rows and sends the user's choices to a view model
 * scoped to the activity. bindVm rebuilds one row per preference, tagging each row with its
 * PreferenceEmbed. bindUi's continue button reads those tags and switch states back into a map
 * from preference id to checked state. The view model's factory reads the lateinit
 * viewModelFactory, so injection must happen before the view model is first used.
 */
package com.fensanix.features.login.ui.fragment

import android.content.Context
import android.widget.Checkable
import androidx.core.view.forEach
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.user.terms.PreferenceEmbed
import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.FragmentRegisterPreferencesBinding
import com.fensanix.user.databinding.StubRegisterPreferenceItemBinding
import com.fensanix.user.di.userComponent
import com.fensanix.user.util.UserTracker
import com.google.android.material.switchmaterial.SwitchMaterial
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RegisterPreferencesFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: UserAuthenticationViewModel.Factory

    private val viewModel by activityViewModels<UserAuthenticationViewModel> {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val binding: FragmentRegisterPreferencesBinding by FragmentViewBindingPropertyDelegate(this, FragmentRegisterPreferencesBinding::inflate)

    override val injector: (Context) -> Unit = {
        requireActivity().userComponent().loginComponent().inject(this)
    }

    override fun onResume() {
        super.onResume()
        baseActivity.setDisplayUp(displayUp = false)
        baseActivity.title = str(R.string.title_signup_optin_preferences)
        UserTracker.currentPage(baseActivity)
    }

    override fun bindUi() {
        binding.prefsContinue.setOnClickListener {
            // Only children tagged with a PreferenceEmbed add entries, so the fixed last child is
            // skipped. If two rows share an id, the later row's state overwrites the earlier one.
            val items = hashMapOf<String, Boolean>()
            binding.preferenceContainer.forEach { pref ->
                val tag = pref.tag
                if (tag is PreferenceEmbed) {
                    val switch = pref.findViewById<SwitchMaterial>(R.id.pref_switch)
                    // Because the `is` test is false for null, a row with no pref_switch adds no
                    // entry.
                    if (switch is Checkable) {
                        items[tag.id] = switch.isChecked
                    }
                }
            }
            viewModel.savePreferences(items)
        }
    }

    override fun bindVm() {
        // Collected only while the view is at least started, and every emission with preferences
        // rebuilds the rows, keeping each switch's checked state by preference id.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                if (state.optInPreferences != null) {
                    // The switch states are taken before the rows are removed, so a new emission
                    // keeps what the user toggled. Preferences new to the list start unchecked.
                    val checked = hashMapOf<String, Boolean>()
                    binding.preferenceContainer.forEach { pref ->
                        val tag = pref.tag
                        if (tag is PreferenceEmbed) {
                            checked[tag.id] = pref.findViewById<SwitchMaterial>(R.id.pref_switch)?.isChecked ?: false
                        }
                    }
                    // The last child stays in place; preference rows are inserted before it
                    binding.preferenceContainer.removeViews(0, binding.preferenceContainer.childCount - 1)
                    state.optInPreferences!!.forEach { preference ->
                        StubRegisterPreferenceItemBinding.inflate(layoutInflater, binding.preferenceContainer, false).apply {
                            prefSwitch.text = preference.name
                            prefSwitch.isChecked = checked[preference.id] ?: false
                            root.tag = preference
                            // Inserting at childCount - 1 keeps preferences in list order ahead of
                            // the fixed child. With only that child present, the first row goes to
                            // index 0 and the count becomes 2. The next row then goes to index 1.
                            binding.preferenceContainer.addView(root, binding.preferenceContainer.childCount - 1)
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
