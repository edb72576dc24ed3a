/*
 * Runs a password-recovery screen: the user enters a username, which goes to a view model shared
 * with the hosting activity, and the screen then reacts to that view model's results. bindUi fills
 * the field and routes both the button and the keyboard Done key to a single recovery request.
 * bindVm collects the view model's one-off actions and its state, but only while the view
 * lifecycle is started. Success hides the form, and errors show as snackbars or as field errors.
 */
package com.fensanix.features.login.ui.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel
import com.fensanix.features.login.ui.viewmodel.UserViewAction
import com.fensanix.features.login.ui.viewmodel.UserViewState
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.selectEnd
import com.fensanix.framework.util.showKeyboard
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.ActivityPasswordRecoveryBinding
import com.fensanix.user.di.userComponent
import com.fensanix.user.util.UserTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Deprecated(
    message = "Login feature should be merged with account management"
)
class PasswordRecoveryFragment : BaseFragment() {

    override val injector: (Context) -> Unit = {
        requireActivity().userComponent().loginComponent().inject(this)
    }

    @Inject
    internal lateinit var viewModelFactory: UserAuthenticationViewModel.Factory

    /**
     * Scoped to the activity, so this instance is shared with other fragments in the same
     * activity. It is created on first access, which needs the injected factory to be set before
     * then.
     */
    private val viewModel: UserAuthenticationViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val binding: ActivityPasswordRecoveryBinding by FragmentViewBindingPropertyDelegate(this, ActivityPasswordRecoveryBinding::inflate)

    override fun onResume() {
        super.onResume()

        baseActivity.setTitle(str(R.string.user_password_reset))
        UserTracker.currentPage(baseActivity)
    }

    override fun bindUi() = with(binding) {

        // The argument is removed after use, so a later recreation of the view does not overwrite
        // whatever the user has typed since with the original username.
        arguments?.getString("extra.username")?.let { username ->
            binding.username.editText.setText(username)
            arguments?.remove("extra.username")
        }

        // The keyboard opens only when no username was prefilled, for example when the argument
        // was absent or empty.
        with (binding.username.editText.text) {
            if (isBlank()) {
                binding.username.editText.showKeyboard()
            }
        }

        resetPasswordButton.setOnClickListener {
            UserTracker.tappedPasswordReset(baseActivity)
            viewModel.performRecovery(binding.username.editText.text.toString())
        }
        // Done goes through performClick, so tracking and the recovery request follow the same
        // path as a tap. Other IME actions return false and keep their default handling.
        binding.username.editText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    binding.resetPasswordButton.performClick()
                    true
                }
                else -> false
            }
        }

    }

    override fun bindVm() {

        // flowWithLifecycle defaults to STARTED, so collection stops below that state and restarts
        // on return. Actions other than PasswordRequested are ignored.
        viewModel.action.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            when (it) {
                is UserViewAction.PasswordRequested -> {
                    SnackbarUtils.queueSnackbar(getSnackbar(), str(R.string.Response_Password_Recovery), SnackbarUtils.Style.Success)
                    // Hiding the button and the field once the request succeeds leaves no way to
                    // send a second one from this screen.
                    binding.resetPasswordButton.visibility = View.GONE
                    binding.username.visibility = View.GONE
                }
                else -> {
                    // No op
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            // The field error is cleared on every state emission, so a validation message does not
            // outlive the state that caused it.
            binding.username.showError(null)
            when (it.viewError) {
                is UserViewState.RequestError -> {
                    val error = it.viewError.error
                    when (error) {
                        is ApiResponse.NetworkError -> {
                            // For network errors, the block handed to the snackbar retries by
                            // clicking again, which resubmits the current field text.
                            error.showSnackbar(baseActivity) {
                                binding.resetPasswordButton.performClick()
                            }
                        }
                        else -> {
                            // Any other request error leaves the cursor at the end of the text
                            // with the keyboard open, ready for correction.
                            error.showSnackbar(baseActivity)
                            binding.username.editText.selectEnd()
                            binding.username.editText.showKeyboard()
                        }
                    }
                }
                is UserViewState.ValidationError -> {
                    when (it.viewError.error) {
                        // An empty username has nothing to select, so it only gets the message and
                        // the keyboard.
                        UserViewState.ValidationError.Type.EmptyUsername -> {
                            binding.username.showError(getString(R.string.Response_Password_Entry))
                            binding.username.editText.showKeyboard()
                        }
                        UserViewState.ValidationError.Type.InvalidUsername -> {
                            binding.username.showError(getString(R.string.email_message))
                            binding.username.editText.selectEnd()
                            binding.username.editText.showKeyboard()
                        }
                        else -> {
                           // No op
                        }
                    }
                }
                else -> {
                    // No op
                }
            }

        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
