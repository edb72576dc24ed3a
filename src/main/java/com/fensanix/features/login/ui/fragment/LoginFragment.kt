/*
 * Drives a login form: it pre-fills the fields from fragment arguments, sends the credentials to a
 * view model shared with the host activity when the user submits, and turns each state that model
 * emits into field errors, keyboard focus or snackbars. bindUi wires user input to view model
 * calls. bindVm collects the model's state for as long as the view lifecycle is active. The
 * injector has to run before viewModel is first read, because the factory it fills is lateinit.
 */
package com.fensanix.features.login.ui.fragment

import android.content.Context
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel
import com.fensanix.features.login.ui.viewmodel.UserViewIntent
import com.fensanix.features.login.ui.viewmodel.UserViewState
import com.fensanix.features.login.ui.viewmodel.UserViewState.ValidationError.Type
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.onClick
import com.fensanix.framework.util.selectEnd
import com.fensanix.framework.util.showKeyboard
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.ActivityLoginBinding
import com.fensanix.user.di.userComponent
import com.fensanix.user.util.UserTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoginFragment : BaseFragment() {

    /**
     * Filled only by the injector. The lazy factory lambda for viewModel reads this field, so it
     * must be set before viewModel is first touched.
     */
    @Inject
    internal lateinit var viewModelFactory: UserAuthenticationViewModel.Factory
    /**
     * activityViewModels scopes the model to the host activity, so other fragments in the same
     * activity share this instance and its state.
     */
    private val viewModel: UserAuthenticationViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val binding: ActivityLoginBinding by FragmentViewBindingPropertyDelegate(this, ActivityLoginBinding::inflate)

    /**
     * requireActivity throws if it runs while the fragment is not attached to an activity.
     */
    override val injector: (Context) -> Unit = {
        requireActivity()
            .userComponent()
            .loginComponent()
            .inject(this)
    }

    /**
     * Runs on every resume, not only the first one, so coming back from another screen sets the
     * title and tracks the page again.
     */
    override fun onResume() {
        super.onResume()
        baseActivity.title = str(R.string.login_title)
        UserTracker.currentPage(baseActivity)
    }

    override fun bindUi() {
        // Each argument is removed once it has been copied, so a later bindUi, for example when
        // the view is recreated, does not overwrite what the user has typed since.
        arguments?.getString("extra.username")?.let {
            binding.username.editText.setText(it)
            arguments?.remove("extra.username")
        }
        arguments?.getString("extra.password")?.let {
            binding.password.editText.setText(it)
            arguments?.remove("extra.password")
        }

        when {
            // A filled username moves focus to the password field, and a filled password alone
            // moves it to the username field. An empty username with nothing else filled focuses
            // the username field. A username of only spaces with a blank password matches no
            // branch, so no keyboard opens.
            binding.username.editText.text.isNotBlank() -> binding.password.editText.showKeyboard()
            binding.password.editText.text.isNotBlank() -> binding.username.editText.showKeyboard()
            binding.username.editText.text.isEmpty() -> binding.username.editText.showKeyboard()
        }

        binding.username.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

        binding.username.editText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.regular_font
        )

        // Setting a password inputType can reset the typeface, which is why the font is applied
        // again afterwards.
        binding.password.editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        binding.password.editText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.regular_font
        )

        // Clears old errors before submitting. The view model's verdict comes back only through
        // the state collected in bindVm.
        binding.loginButton.onClick {
            binding.username.showError(null)
            binding.password.showError(null)
            viewModel.performLogin(
                    binding.username.editText.text.toString(),
                    binding.password.editText.text.toString()
            )
        }

        binding.forgotPasswordButton.onClick {
            UserTracker.tappedForgotPassword(baseActivity)
            // The typed username is passed on so the reset flow can start from it.
            viewModel.moveTo(UserViewIntent.ResetPassword(
                    binding.username.editText.text.toString()))
        }

        binding.registerButton.onClick {
            UserTracker.tappedCreateAccount(baseActivity)
            viewModel.moveTo(
                    UserViewIntent.Register(
                            binding.username.editText.text.toString(),
                            binding.password.editText.text.toString()
                    )
            )
        }

        // GO on the password keyboard reuses the login button's click path, so clearing and
        // submitting behave the same. Returning true consumes the action.
        binding.password.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                binding.loginButton.performClick()
                true
            } else {
                false
            }
        }

        // Submit straight away when the caller asked for an automatic login
        if (arguments?.getBoolean("extra.perform_login", false) == true) {
            // The flag is removed before the click, so the automatic login fires once per
            // arguments bundle and not on each rebind.
            arguments?.remove("extra.perform_login")
            binding.loginButton.performClick()
        }
    }

    override fun bindVm() {
        with(viewModel) {
            // flowWithLifecycle stops collecting below STARTED and resumes when STARTED again.
            // Launching in the view lifecycle scope ends the collection when the view is
            // destroyed.
            state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .onEach { state ->
                        binding.username.showError(null)
                        // Every emission starts from cleared fields, so only the current state's
                        // error is shown. A state without a viewError leaves both fields clean.
                        binding.password.showError(null)
                        when (val error = state.viewError) {
                            is UserViewState.ValidationError -> {
                                // Types not listed here get no UI feedback.
                                when (error.error) {
                                    Type.EmptyPasswords -> {
                                        binding.password.showError(str(R.string.password_empty_tip))
                                        binding.password.editText.showKeyboard()
                                    }
                                    Type.EmptyUsername -> {
                                        binding.username.showError(str(R.string.Response_Password_Entry))
                                        binding.username.editText.showKeyboard()
                                    }
                                    Type.InvalidUsername -> {
                                        binding.username.showError(str(R.string.email_message))
                                        binding.username.editText.selectEnd()
                                        binding.username.editText.showKeyboard()
                                    }
                                    Type.ShortPassword -> {
                                        binding.password.showError(str(R.string.password_length_tip))
                                        binding.password.editText.showKeyboard()
                                    }
                                    else -> {
                                    }
                                }
                            }
                            is UserViewState.RequestError -> {
                                // Network errors get a snackbar whose action clicks login again,
                                // retrying through the same path. Any other request error is
                                // tracked as a failed attempt.
                                if (error.error is ApiResponse.NetworkError)
                                    error.error.showSnackbar(baseActivity) {
                                        binding.loginButton.performClick()
                                    }
                                else {
                                    UserTracker.trackLoginAttempt(false, "")
                                    binding.username.showError(null)
                                    binding.password.showError(null)
                                    error.error.showSnackbar(baseActivity)
                                    // A 401 marks both fields in addition to showing the snackbar.
                                    if (error.error.code == 401) {
                                        binding.username.showError("")
                                        binding.password.showError("")
                                    }
                                }
                            }
                        }
                    }
                    .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }
}
