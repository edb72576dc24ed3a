/*
 * Displays the disruptions list and connects its views to a DisruptionsListViewModel. The injector
 * fills the adapter and view model factory, and the view model is built from that factory. bindUi
 * wires one-time listeners and hands setup to DisruptionsListUiPresenter. bindVm sends each
 * emitted state to DisruptionsListStatePresenter along with the same binding, snackbar and
 * adapter.
 */
package com.fensanix.features.disruptions.ui.fragment

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.disruptions.ui.adapter.DisruptionsAdapter
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionsListStatePresenter
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionsListUiPresenter
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionsListViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.moose.databinding.ActivityDisruptionsBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.dialog.DateTimeDirectionSelectDialog
import com.fensanix.moose.util.MooseTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DisruptionsListFragment : BaseFragment() {

    /**
     * Resolves the disruptions component from the given context and injects the lateinit fields
     * below; reading them before this runs throws.
     */
    override val injector: ((Context) -> Unit) = {
        it.mooseComponent()
            .disruptionsComponent()
            .inject(this)
    }

    @Inject
    internal lateinit var adapter: DisruptionsAdapter

    @Inject
    internal lateinit var viewModelFactory: DisruptionsListViewModel.Factory

    /**
     * The viewModels delegate is lazy, so factoryProducer runs on first access and needs
     * viewModelFactory already injected.
     */
    private val viewModel: DisruptionsListViewModel by viewModels(
        factoryProducer = {
            StateViewModelFactory(viewModelFactory, this, arguments)
        }
    )

    private val uiPresenter = DisruptionsListUiPresenter()
    private val statePresenter = DisruptionsListStatePresenter()

    override fun bindUi() {
        uiPresenter.invoke(binding, snackbar, adapter, viewModel)
        // The error view action and pull-to-refresh both trigger the same reload(true) call.
        binding.errorView.action = { viewModel.reload(true) }
        binding.refreshLayout.setOnRefreshListener { viewModel.reload(true) }
        binding.disruptionsFeedbackContainer.setOnClickListener { view ->
            MooseTracker.tappedFeedbackPrompt(view.context)
            FeedbackUtils.openFeedbackForm(view.context, "DisruptionsActivity")
        }
        adapter.setDateSelect {
            // The dialog opens on the view model's current selectedDate, and only the chosen
            // date-time is passed on; the callback's second argument is ignored.
            DateTimeDirectionSelectDialog(
                requireContext(),
                null,
                viewModel.viewState.selectedDate,
                { dateTime, _ -> viewModel.setSelectedDate(dateTime) }
            ).show()
        }
    }

    /**
     * The getter builds a new map on every read, and refreshLayout appears under two keys.
     */
    override val insetPaddingViews: Map<Int, List<ViewGroup>>
        get() = mapOf(
            4096 to listOf(binding.disruptionsFeedbackContainer),
            1 to listOf(binding.refreshLayout),
            256 to listOf(binding.refreshLayout),
        )

    override fun bindVm() {
        // flowWithLifecycle collects only while the fragment lifecycle is active, and launching in
        // the view lifecycle scope cancels collection when the view is destroyed.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach { state -> statePresenter.invoke(binding, snackbar, adapter, state) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override val binding: ActivityDisruptionsBinding by FragmentViewBindingPropertyDelegate(this, ActivityDisruptionsBinding::inflate)

}
