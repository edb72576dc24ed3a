/*
 * Hosts a ViewPager2 whose tabs live in the host activity's tab layout, joined by a
 * TabLayoutMediator. bindUi sets up the pager, adapter, mediator and page callback; unbindUi
 * removes the callback and onDestroyView detaches the mediator. bindVm watches the activity-scoped
 * view model's actions and moves from the first page to the second when a ViewStep arrives.
 */
package com.fensanix.features.journeyplanner.ui.fragment

import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.adapter.ViewPlanHostAdapter
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneyPlannerPlanBinding
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ViewPlanFragment : BaseFragment() {

    override val binding: FragmentJourneyPlannerPlanBinding by FragmentViewBindingPropertyDelegate(this, FragmentJourneyPlannerPlanBinding::inflate)

    override val injector = { context: Context ->
        journeyPlannerComponent(context).inject(this)
    }

    @Inject
    internal lateinit var viewModelFactory: JourneyPlannerViewModel.Factory

    /**
     * Scoped to the activity, so fragments of the same activity share this instance.
     */
    private val viewModel: JourneyPlannerViewModel by activityViewModels { StateViewModelFactory(viewModelFactory, this, arguments) }

    // Swipe paging is only enabled while the first page is shown
    private val pageListener = object :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // On any page past the first, swiping is off, so leaving it takes a tab tap or a
            // programmatic change.
            binding.pager.isUserInputEnabled = (position == 0)
        }
    }

    private var tabMediator: TabLayoutMediator? = null

    override fun unbindUi() {
        binding.pager.unregisterOnPageChangeCallback(pageListener)
    }

    override fun onDestroyView() {
        // The mediator's listeners sit on the activity's tab layout, so they go with this view.
        tabMediator?.detach()
        tabMediator = null
        super.onDestroyView()
    }

    override fun bindUi() {

        binding.pager.setCurrentItem(0, false)
        // Keeps up to two pages on each side of the current one alive, so they are not rebuilt on
        // every switch.
        binding.pager.offscreenPageLimit = 2

        binding.pager.adapter = ViewPlanHostAdapter(this)

        // The !! throws if the host activity has no tab layout.
        tabMediator = TabLayoutMediator(baseActivity.tablayout!!, binding.pager) { tab, position ->
            tab.text = when (position) {
                0 -> str(R.string.jp_list_title)
                1 -> str(R.string.map_title)
                else -> ""
            }
        }.also { it.attach() }

        // Removing first stops the same callback being registered twice if bindUi runs again.
        binding.pager.unregisterOnPageChangeCallback(pageListener)
        binding.pager.registerOnPageChangeCallback(pageListener)
    }

    override fun bindVm() {
        // flowWithLifecycle collects only while the view is at least STARTED and stops when it
        // drops below.
        viewModel.action
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // A ViewStep that arrives while the pager is already past the first page leaves
                // the pager where it is.
                if (it is JourneyPlannerViewModel.ViewAction.ViewStep && binding.pager.currentItem == 0) {
                    binding.pager.setCurrentItem(1, true)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
