/*
 * Shows the verification list from a view model scoped to the host activity, so other fragments
 * there read the same state. bindUi wires pull to refresh, retry and requirement taps to the view
 * model. bindVm redraws the screen on every state while the view is at least started, in this
 * order: progress, spinner, error or empty view, adapter data, then the rows.
 */
package com.fensanix.features.verification.ui.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.verification.ui.adapter.VerificationsAdapter
import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel
import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel.ViewError
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentListVerificationBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.user.di.userComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The user's verification photo and requirements; choosing an unmet requirement starts its process.
 */
class VerificationListFragment : BaseFragment() {

    @Inject
    internal lateinit var adapter: VerificationsAdapter

    @Inject
    internal lateinit var viewModelFactory: VerificationsViewModel.Factory

    /**
     * The factory lambda runs only when the activity has no such view model yet.
     */
    private val viewModel: VerificationsViewModel by activityViewModels { StateViewModelFactory(viewModelFactory, this) }

    override val binding: FragmentListVerificationBinding by FragmentViewBindingPropertyDelegate(this, FragmentListVerificationBinding::inflate)

    /**
     * Fills adapter and viewModelFactory; both are lateinit and throw if read before this runs.
     */
    override val injector: (Context) -> Unit = { it.puffinComponent().verificationComponent().inject(this) }

    override fun bindUi() {
        requireActivity().title = str(R.string.verification_title)
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        binding.errorView.action = { viewModel.refresh() }
        // The choice is stored before refresh is called so that the refresh can see it.
        adapter.requirementClick = {
            viewModel.requirement = it
            viewModel.refresh()
        }
    }

    override fun bindVm() {
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                binding.progressBar.visibility = if (state.isLoading && !binding.refreshLayout.isRefreshing) View.VISIBLE else View.GONE
                // The spinner stops only when loading ends, so it stays up for the whole pull.
                if (!state.isLoading) binding.refreshLayout.isRefreshing = false
                // Both views are reset first, so a state with no error shows neither of them
                // unless it is the empty case.
                binding.errorView.clearError()
                binding.empty.visibility = View.GONE
                when (val error = state.error) {
                    is ViewError.ApiError -> binding.errorView.setError(error.error)
                    is ViewError.NotLoggedIn -> binding.errorView.setError(str(R.string.verification_login_required), str(R.string.login_button)) {
                        it.context.startActivity(userComponent().loginUiModule().createLoginIntent(it.context))
                    }
                    // The empty view shows only with no error, no load in progress and no
                    // requirements.
                    null -> if (!state.isLoading && state.verificationRequirements.isEmpty()) binding.empty.visibility = View.VISIBLE
                }
                adapter.setItems(state.avatar, state.verificationRequirements, state.verifications)
                // Rows are hidden while loading or on any error.
                populateList(state.isLoading || state.error != null)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** The list sits in a scroll view, so each row is made and bound by the adapter and added here. */
    private fun populateList(hidden: Boolean) {
        val container = binding.listContainer
        // Rows are rebuilt on every state, and without this removal they would pile up.
        container.removeAllViews()
        if (hidden) return
        for (position in 0 until adapter.itemCount) {
            val holder = adapter.createViewHolder(container, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            container.addView(holder.itemView)
        }
    }
}
