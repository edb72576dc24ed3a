/*
 * Shows the results of a journey planner search and keeps them in step with the view model's
 * state. The view model lives in the activity's store, so other screens of the same activity see
 * the same state. bindUi wires the list and sends item taps back to the view model. bindVm then
 * collects state, and each emission redraws the criteria header, the favourite star and the list.
 * A ticket advert is rebuilt on every resume, and a config flag picks which provider fills it.
 */
package com.fensanix.features.journeyplanner.ui.fragment

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.api.features.network.journeyplanner.asSavedJourney
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.adapter.SearchResultsAdapter
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJoruneyPlanResultsBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.dialog.DateTimeDirectionSelectDialog
import com.fensanix.moose.ui.widget.MooseWidgetUtils
import com.fensanix.moose.util.MooseTracker
import com.fensanix.moose.util.toAbsLink
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime

class SearchResultsFragment : BaseFragment() {

    /**
     * Set by the injector lambda; the view model lazy reads it on first access, so viewModel must
     * not be touched before injection has run.
     */
    @Inject
    internal lateinit var viewModelFactory: JourneyPlannerViewModel.Factory

    @Inject
    internal lateinit var favouritesRepository: FavouritesRepository


    // Shared with the hosting activity
    private val viewModel by createViewModelLazy(
        viewModelClass = JourneyPlannerViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { StateViewModelFactory(viewModelFactory, this, arguments) }
    )

    // Binding
    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentJoruneyPlanResultsBinding::inflate)

    // Injector
    override val injector = { context: Context -> journeyPlannerComponent(context).inject(this) }

    /**
     * Created with the fragment rather than its view, so it survives view recreation and bindUi
     * reattaches it to each new recycler.
     */
    private val adapter = SearchResultsAdapter()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the advert is rebuilt each time the fragment comes back to the
        // foreground.
        setAdvertView()
    }

    // UI
    override fun bindUi() {
        binding.plans.adapter = adapter
        binding.plans.layoutManager = LinearLayoutManager(requireContext())
        // Earlier and later rows carry a link whose href the view model uses to load the adjacent
        // page of results. Each of those taps logs its own tracking event before paginating.
        adapter.setOnItemClick { itemWrapper ->
            when (itemWrapper) {
                is SearchResultsAdapter.ItemWrapper.ActionEarlier -> {
                    MooseTracker.tappedEarlierJourney(requireContext())
                    viewModel.paginate(itemWrapper.link.href)
                }

                is SearchResultsAdapter.ItemWrapper.ActionLater -> {
                    MooseTracker.tappedLaterJourney(requireContext())
                    viewModel.paginate(itemWrapper.link.href)
                }

                is SearchResultsAdapter.ItemWrapper.JourneyPlan -> viewModel.viewPlan(itemWrapper.plan)

            }
        }
    }

    override fun bindVm() {
        // Collection pauses while the view lifecycle is below STARTED and resumes when it starts
        // again.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                setPlanCriteria(state)
                // A null search time is replaced by the moment of this emission, so "leave now"
                // results are labelled against the current clock.
                adapter.setItems(
                    state.response,
                    state.searchCriteria.settings.dateTime ?: DateTime.now(),
                    state.previous,
                    state.next
                )
                // Every emission, including one from pagination, scrolls the list back to the
                // first row.
                binding.plans.smoothScrollToPosition(0)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setAdvertView() {
        // Clearing first keeps repeated resumes from stacking advert views in the placeholder.
        binding.advertPlaceholder.removeAllViews()
        // The flag is compared with true, so both null and false take the other branch. Exactly
        // one branch therefore runs, and the placeholder is always made visible.
        if (mooseComponent(this).features().get(ConfigFeatureKey.journeyPlannerFares) == true) {
            binding.advertPlaceholder.visibility = View.VISIBLE
            val ad = mooseComponent(this).ticketShortcutViewProvider()
                .invoke(bundleOf("listId" to "journey_planner_advert"), binding.advertPlaceholder)
            // The provider may return null; the placeholder then stays visible but empty.
            if (ad != null) {
                binding.advertPlaceholder.addView(ad)
            }
        } else if (mooseComponent(this).features().get(ConfigFeatureKey.journeyPlannerFares) != true) {
            binding.advertPlaceholder.visibility = View.VISIBLE
            val ad = mooseComponent(this).ticketAdvertViewProvider()
                .invoke(bundleOf("listId" to "journey_planner_advert"), binding.advertPlaceholder)
            if (ad != null) {
                binding.advertPlaceholder.addView(ad)
            }
        }

    }

    private fun setPlanCriteria(state: JourneyPlannerViewModel.ViewState) {
        // The header is only redrawn when origin, destination and link are all present. Otherwise
        // the previous header text stays.
        val origin = state.searchCriteria.origin ?: return
        val destination = state.searchCriteria.destination ?: return
        val link = state.link ?: return
        // The saved journey is built from the absolute form of the results link. Its href is also
        // the key used for every favourite lookup below.
        val journey = link.href.toAbsLink().asSavedJourney()
        journey.fromName = origin.label
        journey.toName = destination.label
        journey.origin = origin.location
        journey.destination = destination.location

        // An end labelled with the localized "my location" text keeps its label but loses its
        // stored location.
        if(journey.fromName == str(R.string.common_my_location))
            journey.origin = null
        if(journey.toName == str(R.string.common_my_location))
            journey.destination = null

        val dateDisplay: String
        // A time that is not in the past shows the absolute date with "arrive by" or "depart at".
        // A null or past time shows the "now" text with "arrive" or "departing". For example, a
        // search set for tomorrow at 09:00 with ArriveBy reads as the arrive-by text followed by
        // that date. The same search set for yesterday reads as the arrive text followed by "now".
        val modeDisplay = if (state.searchCriteria.settings.dateTime != null && state.searchCriteria.settings.dateTime?.isBeforeNow == false) {
            dateDisplay = state.searchCriteria.settings.dateTime!!.asAbsoluteDisplay()
            when (state.searchCriteria.settings.direction) {
                DateTimeDirectionSelectDialog.DirectionChoice.ArriveBy -> str(R.string.journey_planner_arrive_by)
                DateTimeDirectionSelectDialog.DirectionChoice.DepartAt -> str(R.string.journey_planner_depart_at)
            }
        } else {
            dateDisplay = str(R.string.common_now)
            when (state.searchCriteria.settings.direction) {
                DateTimeDirectionSelectDialog.DirectionChoice.ArriveBy -> str(R.string.journey_planner_arrive)
                DateTimeDirectionSelectDialog.DirectionChoice.DepartAt -> str(R.string.jp_departing)
            }
        }
        binding.planOriginTitle.text = journey.fromName
        binding.planDestinationTitle.text = journey.toName
        binding.planDetails.text = "$modeDisplay $dateDisplay"
        // The same combined mode-and-date text is reused so screen readers hear what is displayed.
        binding.planDetailsContainer.contentDescription = str(R.string.content_description_jp_search_results_for, journey.fromName, journey.toName, "$modeDisplay $dateDisplay")

        // The star is re-read from the repository on each emission, so it reflects changes made
        // outside this screen.
        if (favouritesRepository.isFavourite(journey.href)) {
            binding.saveJourneyIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_favourite_on))
            binding.saveJourneyIcon.contentDescription = str(R.string.access_remove_fav_journey)
        } else {
            binding.saveJourneyIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_favourite_off))
            binding.saveJourneyIcon.contentDescription = str(R.string.access_add_fav_journey)
        }

        // The listener is replaced on each emission and captures that emission's journey. On each
        // tap it checks the repository again instead of relying on the icon's current state.
        binding.saveJourneyIcon.setOnClickListener {
            if (favouritesRepository.isFavourite(journey.href)) {
                MooseTracker.removedFavouritedJourney(
                    it.context,
                    journey.fromName,
                    journey.toName
                )
                favouritesRepository.unfavourite(journey)
                binding.saveJourneyIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        it.context,
                        R.drawable.ic_favourite_off
                    )
                )
                binding.saveJourneyIcon.contentDescription = str(R.string.access_add_fav_journey)

            } else {
                MooseTracker.favouritedJourney(it.context, journey.fromName, journey.toName)
                favouritesRepository.favourite(journey)
                // A success snackbar is shown only when adding a favourite; removing one gives no
                // message.
                SnackbarUtils.queueSnackbar(
                    baseActivity.snackbar,
                    str(R.string.journey_saved),
                    SnackbarUtils.Style.Success
                )
                binding.saveJourneyIcon.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.ic_favourite_on))
                binding.saveJourneyIcon.contentDescription = str(R.string.access_remove_fav_journey)

                // Offered only after a journey is saved, with the saved journey passed along.
                MooseWidgetUtils.showSavedJourneyWidgetPrompt(it.context, journey)
            }
        }
    }
}
