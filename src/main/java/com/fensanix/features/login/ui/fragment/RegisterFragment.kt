/*
 * Registration screen that copies a username and password from its arguments into the form, shows
 * the keyboard on the first field still needing input, and passes register and "have account" taps
 * to a view model. Dependencies are injected through `injector`, then `bindUi` wires the views and
 * `bindVm` renders each emitted state with the presenter. Registration errors appear as snackbars,
 * and a network error offers a retry that clicks the register button again.
 */
package com.fensanix.features.login.ui.fragment

import android.content.Context
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import com.fensanix.api.ApiResponse
import com.fensanix.features.login.ui.view.presenter.RegistrationViewPresenter
import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel
import com.fensanix.features.login.ui.viewmodel.UserViewIntent
import com.fensanix.features.login.ui.viewmodel.UserViewState
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.showKeyboard
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.FragmentAccountRegisterBinding
import com.fensanix.user.di.userComponent
import com.fensanix.user.util.UserTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class RegisterFragment : BaseFragment() {
    @Inject
    internal lateinit var presenter: RegistrationViewPresenter

    @Inject
    internal lateinit var viewModelFactory: UserAuthenticationViewModel.Factory

    /**
     * Scoped to the activity, so this instance and its state are shared with other fragments of
     * the same activity.
     */
    private val viewModel: UserAuthenticationViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val binding: FragmentAccountRegisterBinding by
    FragmentViewBindingPropertyDelegate(this, FragmentAccountRegisterBinding::inflate)

    override val injector: (Context) -> Unit = { injectContext ->
        injectContext.userComponent().loginComponent().inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title is restored whenever this screen returns to the front.
        baseActivity.title = str(R.string.register_title)
        UserTracker.currentPage(baseActivity)
    }

    override fun bindUi() {
        arguments?.let {
            it.getString("extra.username")?.let { username ->
                binding.username.editText.setText(username)
                // The extra is removed after it is read, so a recreated view does not overwrite
                // what the user has typed since.
                arguments?.remove("extra.username")
            }

            it.getString("extra.password")?.let { password ->
                binding.password.editText.setText(password)
                arguments?.remove("extra.password")
            }


        }

        // Focus the first field that still needs input
        when {
            // Picks the field that gets the keyboard. Username and password both filled selects
            // confirm password, username alone selects password, and a blank username selects
            // username even when a password is present.
            binding.password.editText.text.isNotBlank() && binding.username.editText.text.isNotBlank() -> {
                binding.confirmPassword.editText
            }
            binding.username.editText.text.isNotBlank() -> {
                binding.password.editText
            }
            else -> {
                binding.username.editText
            }
        }.showKeyboard()

        binding.registerButton.setOnClickListener {
            viewModel.performRegistration(
                username = binding.username.editText.text.toString(),
                password = binding.password.editText.text.toString(),
                confirmPassword = binding.confirmPassword.editText.text.toString()
            )
        }

        binding.haveAccountButton.setOnClickListener {
            UserTracker.tappedExistingAccount(requireActivity())
            // Passes the credentials typed so far along with the navigation intent.
            viewModel.moveTo(
                UserViewIntent.Login(
                    username = binding.username.editText.text.toString(),
                    password = binding.password.editText.text.toString()
                )
            )
        }

        binding.confirmPassword.editText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                // GO on the last field submits through the same path as the register button. Other
                // actions return false, so the default editor handling still runs.
                EditorInfo.IME_ACTION_GO -> {
                    binding.registerButton.performClick()
                    true
                }
                else -> false
            }
        }
    }

    override fun bindVm() {
        // Collection stops when the view drops below STARTED and restarts when it returns, so the
        // current state is rendered again.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { data ->
                presenter(binding, data)
                // Only registration errors are acted on here. A null error or any other error type
                // leaves only the presenter's rendering.
                when (val viewError = data.viewError) {
                    is UserViewState.RegistrationError -> {
                        when (viewError.error) {
                            is ApiResponse.NetworkError -> viewError.error.showSnackbar(baseActivity) {
                                // The retry re-reads the fields at tap time, so any edits made
                                // after the failure are sent.
                                binding.registerButton.performClick()
                            }
                            else -> viewError.error.showSnackbar(baseActivity)
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

    }
}
