/*
 * A screen where the user types a new email and their password to request a username change
 * through an AccountViewModel shared across the host activity. The view model's factory is
 * injected by the injector lambda from the activity's user component and read lazily, so injection
 * must happen before the view model is first used. bindUi adds two text watchers that gate the
 * save button. The email watcher dims the password row and enables it only for a non-blank, valid
 * email that differs from the stored username. The password watcher sets save from password
 * validity alone. bindVm collects state while the view lifecycle is active and prefills the email
 * field.
 */
package com.fensanix.features.account.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.account.ui.viewmodel.AccountViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.FragmentChangeEmailBinding
import com.fensanix.user.di.userComponent
import com.fensanix.user.util.UserTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class ChangeEmailFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: AccountViewModel.Factory
    /**
     * activityViewModels scopes the instance to the activity, so other fragments in that activity
     * see the same state.
     */
    private val viewModel: AccountViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val binding: FragmentChangeEmailBinding by FragmentViewBindingPropertyDelegate(this, FragmentChangeEmailBinding::inflate)

    override val injector: (Context) -> Unit = {
        requireActivity().userComponent().accountComponent().inject(this)
    }


    override fun bindUi() {
        baseActivity.title = str(R.string.account_update_email)
        binding.username.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val enterText = s?.toString() ?: ""
                val existingUsername = viewModel.viewState.user?.username ?: enterText
                val isValid = viewModel.validateEmail(enterText)
                val enabled = !enterText.isBlank() && enterText != existingUsername && isValid
                // The password field only becomes usable once a new, valid email has been entered
                val alpha = if (enabled) 1f else 0.4f
                binding.emailConfirmPassword.alpha = alpha
                binding.password.alpha = alpha
                binding.password.editText.isEnabled = enabled
                // Save needs both an acceptable new email and a password that already validates at
                // this moment.
                binding.actionSave.isEnabled = enabled && viewModel.validatePassword(
                    binding.password.editText.text.toString()
                )

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.password.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.actionSave.isEnabled =
                    viewModel.validatePassword(binding.password.editText.text.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.actionSave.setOnClickListener {
            UserTracker.updateEmailRequested(baseActivity)
            // Both field texts are sent as they are; no validation is repeated here.
            viewModel.requestUsernameChange(
                binding.username.editText.text.toString(),
                binding.password.editText.text.toString()
            )
        }
    }

    override fun bindVm() {
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach {
                val user = it.user ?: return@onEach
                // An empty field is filled with the stored username, which also fires the email
                // watcher and re-runs the enable rules; text already in the field is kept.
                if (binding.username.editText.text.isNullOrEmpty()) {
                    // The filled text equals the stored username, so the watcher leaves the
                    // password field and save disabled.
                    binding.username.editText.setText(user.username)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
