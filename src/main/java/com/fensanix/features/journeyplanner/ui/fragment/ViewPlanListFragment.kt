/*
 * Shows a journey plan as a list of steps, with a fares panel, a caution for plans on another day
 * and an advert slot below. bindUi wires the adapter and the clicks. bindVm then redraws the panel
 * on every state the shared view model emits while the view is started.
 */
package com.fensanix.features.journeyplanner.ui.fragment

import android.content.Context
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.journeyplanner.api.asSteps
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.adapter.ViewPlanAdapter
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.fromHtml
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneyPlanListBinding
import com.fensanix.moose.di.mooseComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * The steps of the plan being viewed, with its fares above them; a tapped step is shown on the
 * map page.
 */
class ViewPlanListFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: JourneyPlannerViewModel.Factory

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentJourneyPlanListBinding::inflate)
    override val injector: (Context) -> Unit = { it.journeyPlannerComponent().inject(this) }

    /**
     * Scoped to the activity, so this list shares state with the host and its other fragments.
     * Only the first caller creates the view model, from viewModelFactory, this fragment as
     * saved-state owner and its arguments.
     */
    private val viewModel by activityViewModels<JourneyPlannerViewModel> {
        StateViewModelFactory(viewModelFactory, this, arguments)
    }

    /**
     * Created with the fragment, not with its view; bindUi attaches it to the list.
     */
    private val adapter = ViewPlanAdapter()

    override fun bindUi() {
        binding.plan.adapter = adapter
        binding.plan.layoutManager = LinearLayoutManager(requireContext())
        adapter.stepClick = { step, index -> viewModel.viewStep(step, index) }
        binding.faresContainer.setOnClickListener {
            FaresDialogFragment.newInstance().show(childFragmentManager, "fares")
        }
    }

    override fun bindVm() {
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                val plan = state.viewPlan ?: return@onEach
                // With no link, an empty href goes to the adapter.
                adapter.setPlanSteps(plan.asSteps(), state.link?.href.orEmpty())

                // Fares are offered only when the feature is on and the plan has any.
                val showFares = mooseComponent().features()[ConfigFeatureKey.journeyPlannerFares] == true &&
                    plan.embeds.fares.isNotEmpty()
                // The lookup must equal true, so a missing key or a null value hides the panel.
                binding.faresContainer.isVisible = showFares
                binding.fareTitle.text = str(R.string.jp_fares_title)
                // The plan's price is rendered as HTML; a plan with no price gets the generic
                // fares text.
                binding.fareBody.text = plan.price?.fromHtml() ?: str(R.string.jp_fares_body)

                // A plan for another day may change before then.
                val departure = plan.embeds.legs.firstOrNull()?.departureDateTime
                // Shown for any departure date other than today's, past or future. A departure
                // tomorrow shows it, one later today does not, and a plan with no legs never does.
                binding.cautionFuturePlan.isVisible = departure != null && DateTime(departure).toLocalDate() != LocalDate.now()

                // Cleared first because this runs on every state; without it each state would add
                // one more advert view.
                binding.advertPlaceholder.removeAllViews()
                // When the provider returns no view, the slot stays empty.
                mooseComponent().ticketAdvertViewProvider()
                    .invoke(bundleOf("listId" to "journey_planner_advert"), binding.advertPlaceholder)
                    ?.let { binding.advertPlaceholder.addView(it) }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
