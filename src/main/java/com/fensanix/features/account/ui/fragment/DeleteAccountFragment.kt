/*
 * Builds the account-deletion screen. Each edit of the password field asks the shared
 * AccountViewModel whether the password is valid, and the answer enables or disables the save
 * button. Pressing save records a tracking event, then passes the typed password to the view
 * model's deletion request. The injector must run before the view model is first read, because its
 * factory is injected.
 */
package com.fensanix.features.account.ui.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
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
import com.fensanix.user.databinding.FragmentDeleteAccountBinding
import com.fensanix.user.di.userComponent
import com.fensanix.user.util.UserTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DeleteAccountFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: AccountViewModel.Factory

    /**
     * Scoped to the hosting activity, so fragments of that activity share one instance; the
     * factory lambda runs only on first access.
     */
    private val viewModel: AccountViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }


    override val injector: (Context) -> Unit = {
        requireActivity().userComponent().accountComponent().inject(this)
    }


    override fun bindVm() {
        with(viewModel) {
            // Collects only while the lifecycle is at least STARTED, and stops with the view's
            // lifecycle scope.
            state.flowWithLifecycle(lifecycle)
                .onEach { }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun bindUi() {
        baseActivity.setTitle(str(R.string.account_delete_title))
        binding.password.editText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Until the first edit, the button keeps the enabled state the layout gives it.
                binding.actionSave.isEnabled = viewModel.validatePassword(binding.password.editText!!.text.toString())
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
        binding.actionSave.setOnClickListener {
            // Logged on each click, before the deletion request is made.
            UserTracker.accountDeletionRequested(baseActivity)
            viewModel.requestAccountDeletion(binding.password.editText!!.text.toString())
        }
    }

    override val binding: FragmentDeleteAccountBinding by FragmentViewBindingPropertyDelegate(this, FragmentDeleteAccountBinding::inflate)
}
