/*
 * Lets the user request password recovery for a typed username through an AccountViewModel held by
 * the hosting activity. bindUi sends the field text to performRecovery from either the button or
 * the keyboard's Done key. bindVm collects two flows: state, to prefill the username, and actions,
 * to show validation errors on the field or API errors as a snackbar. The injector must run before
 * viewModel is first read, because the view-model factory is lateinit.
 */
package com.fensanix.features.account.ui.fragment

import android.content.Context
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.account.ui.viewmodel.AccountViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.getBaseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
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

/**
 * UI for requesting a password reset.
 */
class PasswordResetFragment : BaseFragment() {

    /**
     * Set by the injector below; reading viewModel before injection throws, since the factory is
     * uninitialized.
     */
    @Inject
    internal lateinit var viewModelFactory: AccountViewModel.Factory

    // Shared with the hosting activity
    private val viewModel: AccountViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val injector: (Context) -> Unit = {
        requireActivity().userComponent().accountComponent().inject(this)
    }

    override val binding: ActivityPasswordRecoveryBinding by FragmentViewBindingPropertyDelegate(this, ActivityPasswordRecoveryBinding::inflate)


    override fun bindVm() {
        // Both collectors run in the view lifecycle scope, so they end with the view, and
        // flowWithLifecycle pauses them while the fragment is below STARTED.
        viewModel.state.flowWithLifecycle(lifecycle)
            .onEach { viewState ->
                viewState.user?.let {
                    // Each state with a non-null user replaces whatever the user has typed; a null
                    // user leaves the field as it is.
                    binding.username.editText.setText(it.username)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.action.flowWithLifecycle(lifecycle)
            .onEach { viewAction ->
                when (viewAction) {
                    is AccountViewModel.ViewAction.EmailError -> {
                        renderUiError(viewAction.error)
                    }
                    is AccountViewModel.ViewAction.ApiError -> {
                        viewAction.error.showSnackbar(getBaseActivity())
                    }
                    else -> {}
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun bindUi() {
        getBaseActivity().setTitle(str(R.string.user_password_reset))
        binding.resetPasswordButton.setOnClickListener {
            // Tracking happens before the request, so taps are counted even when validation later
            // fails.
            UserTracker.tappedPasswordReset(getBaseActivity())
            viewModel.performRecovery(
                binding.username.editText.text.toString()
            )
        }
        binding.username.editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Done goes through the button's click path, so tracking and recovery happen once
                // per press; true consumes the action, and any other action ID keeps its default
                // handling.
                EditorInfo.IME_ACTION_DONE -> {
                    binding.resetPasswordButton.performClick()
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }
        }
    }

    private fun renderUiError(error: UserRepository.Validation) = when (error) {
        UserRepository.Validation.Invalid -> {
            // Invalid input moves the cursor to the end and raises the keyboard so the text can be
            // corrected; Empty only raises the keyboard.
            binding.username.showError(getString(R.string.email_message))
            binding.username.editText.selectEnd()
            binding.username.editText.showKeyboard()
        }
        UserRepository.Validation.Empty -> {
            binding.username.showError(getString(R.string.user_password_reset_title))
            binding.username.editText.showKeyboard()
        }
        else -> {
            // Any other validation result clears the error by passing null.
            binding.username.showError(null)
        }
    }
}
