/*
 * Shows the account's username and wires change-email, reset-password and delete buttons to
 * intents on a view model shared with the host activity. The injector fills the factory that the
 * view model delegate needs. bindVm then collects state while the fragment is resumed and fills
 * the view whenever a user is present.
 */
package com.fensanix.features.account.ui.fragment

import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.account.ui.viewmodel.AccountViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.FragmentAccountManageBinding
import com.fensanix.user.di.userComponent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class AccountManageFragment :
    BaseFragment() {

    override val binding: FragmentAccountManageBinding by FragmentViewBindingPropertyDelegate(
        this,
        FragmentAccountManageBinding::inflate
    )

    /**
     * This must run before viewModel is first read, or reading the lateinit viewModelFactory
     * throws.
     */
    override val injector: (Context) -> Unit = {
        requireActivity().userComponent()
            .accountComponent()
            .inject(this)
    }

    @Inject
    internal lateinit var viewModelFactory: AccountViewModel.Factory
    /**
     * Scoped to the activity, so other fragments of that activity share this instance and its
     * state.
     */
    private val viewModel: AccountViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override fun bindVm() {
        // Collection stops below RESUMED and resumes with the fragment. States with a null user
        // are ignored, so the view keeps what it last showed.
        viewModel.state
            .flowWithLifecycle(
                lifecycle,
                Lifecycle.State.RESUMED
            )
            .onEach { state ->
                state.user?.let(::populateUi)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Runs on every non-null user emission, so the title is set again and each click listener is
     * replaced rather than added.
     */
    private fun populateUi(user: UserRepository.User) {
        baseActivity.setTitle(str(R.string.account_details_title))
        binding.apply {
            email.setText(user.username)
            actionChangeEmail.setOnClickListener {
                viewModel.moveTo(AccountViewModel.Intent.ChangeEmail)
            }
            actionResetPassword.setOnClickListener {
                viewModel.moveTo(AccountViewModel.Intent.ResetPassword)
            }
            actionDelete.setOnClickListener {
                viewModel.moveTo(AccountViewModel.Intent.DeleteAccount)
            }
        }
    }
}
