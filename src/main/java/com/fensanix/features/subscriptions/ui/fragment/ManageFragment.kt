/*
 * Shows the user's subscriptions in a list and lets them cancel one through a bottom sheet. bindVm
 * redraws the progress, list, empty and error views from each view-model state, and bindUi wires
 * up the recycler, pull-to-refresh and the adapter's cancel action. The sheet reports back through
 * cancelActionCallback, which tracks the event and asks the view model to cancel only when the
 * user confirmed. The view model is scoped to the activity, so its state outlives this fragment's
 * view.
 */
package com.fensanix.features.subscriptions.ui.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.features.subscriptions.ui.adapter.SubscriptionsAdapter
import com.fensanix.features.subscriptions.ui.viewmodel.SubscriptionsViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentSubscriptionsBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ManageFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: SubscriptionsViewModel.Factory
    override val injector: (Context) -> Unit = { it.puffinComponent().subscriptionsComponent().inject(this) }

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentSubscriptionsBinding::inflate)
    private val viewModel by activityViewModels<SubscriptionsViewModel> { StateViewModelFactory(viewModelFactory, this, arguments) }
    private val adapter = SubscriptionsAdapter()

    override fun bindVm() {
        // Collection pauses below RESUMED and restarts on resume. It runs in the view lifecycle
        // scope, so it ends when the view is destroyed and never touches a dead binding.
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).onEach { viewState ->
            viewState.error?.let {
                handleError(it)
                // An error state skips the redraw below, because handleError sets the visibilities
                // itself.
                return@onEach
            }

            // Every view is reset first, so each state is drawn from the same baseline whatever
            // the previous state showed.
            binding.refreshLayout.isRefreshing = false
            binding.progressBar.visibility = if (viewState.isLoading) View.VISIBLE else View.GONE
            binding.emptyView.visibility = View.GONE
            binding.refreshLayout.visibility = View.GONE
            binding.errorView.clearError()

            // While loading, only the progress bar is visible and the refresh layout stays hidden.
            if (viewState.isLoading) return@onEach
            binding.refreshLayout.visibility = View.VISIBLE

            if (viewState.subscriptions.isNotEmpty()) {
                binding.recycler.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                adapter.setItems(viewState.subscriptions)
            } else {
                binding.recycler.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun bindUi() {
        rebindBottomSheets()
        baseActivity.setTitle(str(R.string.subscriptions_title))
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        // The sheet is shown under the tag that rebindBottomSheets searches for, so the two
        // strings must match.
        adapter.setCancelAction { subscription ->
            CancelDialogFragment.newInstance(subscription, this::cancelActionCallback)
                .show(childFragmentManager, "bottomsheet")
        }
    }

    private fun handleError(error: SubscriptionsViewModel.ViewError) {
        binding.refreshLayout.visibility = View.VISIBLE
        binding.refreshLayout.isRefreshing = false
        binding.progressBar.visibility = View.GONE
        binding.emptyView.visibility = View.GONE

        // With no items shown, the error fills the screen with a retry. If, say, three
        // subscriptions are already listed, they stay visible and a snackbar offers the retry
        // instead.
        if (adapter.itemCount == 0) {
            binding.errorView.setError(error.error) {
                viewModel.refresh()
            }
            binding.recycler.visibility = View.GONE
        } else {
            error.error.showSnackbar(baseActivity) { viewModel.refresh() }
        }
    }

    private fun rebindBottomSheets() {
        // Looks the sheet up in childFragmentManager, where bindUi shows it, so a sheet restored
        // after recreation holds no callback only until this reattaches it.
        childFragmentManager.findFragmentByTag("bottomsheet")?.let {
            if (it is CancelDialogFragment) {
                // The bound reference points at the current fragment, so the confirmation reaches
                // this fragment's view model.
                it.actionCallback = this::cancelActionCallback
            }
        }
    }

    private fun cancelActionCallback(subscription: Subscription, confirmed: Boolean) {
        // A dismissal without confirmation neither tracks nor cancels anything.
        if (confirmed) {
            PuffinTracker.subscriptionCancelled(requireActivity())
            viewModel.cancelSubscription(subscription)
        }
    }
}
