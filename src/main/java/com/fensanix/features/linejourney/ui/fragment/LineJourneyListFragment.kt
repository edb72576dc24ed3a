/*
 * Builds the stop list screen once the view exists. bindUi attaches the restriction tooltip
 * button, lays out the list through the UI presenter and sends item clicks to the view model.
 * bindVm then collects view-model state tied to the view lifecycle and hands each state, with the
 * same binding and adapter, to the state presenter. The tooltip's expanded flag is read from and
 * written back to prompt preferences, so it survives between visits to the screen.
 */
package com.fensanix.features.linejourney.ui.fragment

import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.features.linejourney.di.lineJourneyComponent
import com.fensanix.features.linejourney.ui.adapter.LineJourneyListAdapter
import com.fensanix.features.linejourney.ui.view.presenter.LineJourneyStatePresenter
import com.fensanix.features.linejourney.ui.view.presenter.LineJourneyUiPresenter
import com.fensanix.features.linejourney.ui.viewmodel.LineJourneyViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.moose.databinding.FragmentJourneyListBinding
import com.fensanix.moose.view.RestrictionTooltipViewHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Ordered list of the stops on a line journey. Selecting a stop passes it to the
 * activity-scoped [LineJourneyViewModel].
 */
class LineJourneyListFragment : BaseFragment() {
    @Inject internal lateinit var promptPreferences: PromptPreferences
    @Inject internal lateinit var viewModelFactory: LineJourneyViewModel.Factory
    override val injector: (context: Context) -> Unit = {
        it.lineJourneyComponent().inject(this)
    }
    private val viewModel: LineJourneyViewModel by activityViewModels {
        StateViewModelFactory(
            viewModelFactory,
            this)
    }

    override val binding: FragmentJourneyListBinding by FragmentViewBindingPropertyDelegate(this, FragmentJourneyListBinding::inflate)
    /**
     * These are created with the fragment, not its view, so they outlive view recreation and are
     * reapplied to each new binding.
     */
    private val statePresenter = LineJourneyStatePresenter()
    private val uiPresenter = LineJourneyUiPresenter()
    private val adapter = LineJourneyListAdapter()

    override fun bindUi() {
        val helper = RestrictionTooltipViewHelper()
        helper.bind(binding.restrictionInfoFab)
        // The saved expansion is restored before the click handler is attached, and each click
        // toggles it and stores the new value.
        helper.expanded = promptPreferences.journeyIconTipExpanded
        helper.onClick {
            helper.toggleExpand()
            promptPreferences.journeyIconTipExpanded = helper.expanded
        }
        uiPresenter.invoke(binding, adapter)
        // Only the visit's stop reaches the view model, not the visit itself.
        adapter.onItemClick = { visit -> viewModel.selectStopVisit(visit.stop) }
    }

    override fun bindVm() {
        // Collection pauses when the view lifecycle drops below STARTED and ends in the view's
        // scope, so stale bindings are never written to after the view is destroyed.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach{ statePresenter.invoke(binding, adapter, it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
