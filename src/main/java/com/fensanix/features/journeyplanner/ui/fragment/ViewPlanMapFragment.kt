package com.fensanix.features.journeyplanner.ui.fragment

import android.content.Context
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.journeyplanner.api.asSteps
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.adapter.ViewPlanMapCardAdapter
import com.fensanix.features.journeyplanner.ui.view.overlays.JourneyPlanMapOverlay
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.getBaseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.isReady
import com.fensanix.framework.view.OnPageChangeListenerWrapper
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.util.clamp
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneyPlanMapBinding
import com.fensanix.moose.di.mooseComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Fragment that displays a viewed journey plan on a map.
 *
 * The plan's steps are shown as a horizontally paged [ViewPlanMapCardAdapter] of step cards
 * alongside a [JourneyPlanMapOverlay] on the map. The fragment keeps the ViewPager and the
 * overlay in sync: swiping the pager selects the corresponding step on the map, and selecting
 * a step on the map scrolls the pager to the matching card.
 *
 * A ticket view (shortcut ticket or ticket advert, depending on remote config) is also
 * inserted into the advert placeholder.
 */
class ViewPlanMapFragment : BaseFragment() {

    @Inject
    internal lateinit var operatorPreferences: OperatorPreferences

    @Inject
    internal lateinit var viewModelFactory: JourneyPlannerViewModel.Factory

    @Inject
    internal lateinit var overlay: JourneyPlanMapOverlay

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentJourneyPlanMapBinding::inflate)
    override val injector: (Context) -> Unit = { journeyPlannerComponent(it).inject(this) }
    private val viewModel by activityViewModels<JourneyPlannerViewModel> {
        StateViewModelFactory(viewModelFactory, this, arguments)
    }

    private val adapter = ViewPlanMapCardAdapter()
    private var mapFragment: PassengerMapFragment? = null
    private var mapBearing: Float = 0f

    override fun bindUi() {
        with(binding.pager) {
            setAdapter(this@ViewPlanMapFragment.adapter)
            offscreenPageLimit = 2
            clipToPadding = false
            setPageMargin(this@ViewPlanMapFragment.resources.getDimensionPixelOffset(R.dimen.journey_planner_plan_map_pager_adjustment))
        }
        binding.indicators.setViewPager(binding.pager)
        // Old listeners are removed first so that calling bindUi again doesn't stack duplicate
        // page listeners.
        binding.pager.clearOnPageChangeListeners()
        binding.pager.addOnPageChangeListener(object : OnPageChangeListenerWrapper() {
            override fun onPageSelected(position: Int) {
                mapFragment?.map { }

                // No step is selected on the overlay for the last card page
                if (position == adapter.count - 1) {
                    // The last card has no matching overlay step, so the overlay keeps its
                    // previous selection.
                    return
                }

                overlay.current = position
            }
        })

        val location = operatorPreferences.center.clamp()
        binding.map.initMap(this, location)?.let { fragment ->
            mapFragment = fragment

            fragment.map { map ->
                // Pad the map so its content isn't hidden behind the pager and indicators
                binding.pager.post {
                    // The post can run after the view is torn down, so padding is only applied
                    // while the fragment is still ready.
                    if (!isReady) {
                        return@post
                    }

                    // Posting waits until the pager has been laid out, so its measured height and
                    // the indicators' height are real values and not zero; the bottom padding
                    // keeps map content clear of both.
                    map.setPadding(0, 0, 0, binding.pager.height + binding.indicators.height)
                }

                val initialBearing = map.cameraPosition.bearing
                mapBearing = initialBearing

                // The overlay is appended so any overlays already on the map fragment stay in
                // place.
                fragment.overlays = fragment.overlays + overlay

                map.uiSettings.isMyLocationButtonEnabled = false

                overlay.connect(map, getBaseActivity())

                // A step tapped on the map scrolls the pager, and the page listener then calls
                // setCurrent on the overlay with the same index.
                overlay.onStepSelected = { _, index ->
                    binding.pager.setCurrentItem(index)
                }
            }
        }
    }

    override fun bindVm() {
        // Collection pauses while the view lifecycle is below STARTED and resumes after it, so
        // actions only touch a live view.
        viewModel.action.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { action ->
                when (action) {
                    is JourneyPlannerViewModel.ViewAction.ViewStep -> {
                        // The overlay and the pager are both set so the map and the cards show the
                        // same step.
                        overlay.current = action.index
                        binding.pager.currentItem = action.index
                    }

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                val plan = state.viewPlan ?: return@onEach
                val planSteps = plan.asSteps()
                // With no link, an empty code is passed to the adapter.
                val outwardCode = state.link?.href.orEmpty()
                adapter.setPlanSteps(planSteps, outwardCode)
                overlay.setPlanSteps(planSteps)
                // Every card stays alive off screen; for example, 5 cards give a limit of 5.
                binding.pager.offscreenPageLimit = adapter.count

                setAdvertView(hasFares = plan.embeds.fares.isNotEmpty())
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Inserts either the shortcut-ticket view or the standard ticket advert into the advert
     * placeholder, depending on whether the plan has fares and whether the journey planner
     * fares feature toggle is enabled.
     */
    private fun setAdvertView(hasFares: Boolean = false) {
        // A missing feature flag reads as null and counts as disabled, so the shortcut is only
        // used when the flag is true and the plan has fares.
        val useTicketShortcut = mooseComponent().features()[ConfigFeatureKey.journeyPlannerFares] == true && hasFares
        // Views are cleared first because every state emission calls this again, which would
        // otherwise stack adverts.
        binding.advertPlaceholder.removeAllViews()
        val viewProvider = if (useTicketShortcut) {
            mooseComponent().ticketShortcutViewProvider()
        } else {
            mooseComponent().ticketAdvertViewProvider()
        }
        val adView = viewProvider(bundleOf("listId" to "journey_planner_advert"), binding.advertPlaceholder)
        // When the provider returns null, nothing is added and the placeholder's visibility is
        // left unchanged.
        if (adView != null) {
            binding.advertPlaceholder.isVisible = true
            binding.advertPlaceholder.addView(adView)
        }
    }
}
