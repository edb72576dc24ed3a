/*
 * Binds the journey planner's search form to the JourneyPlannerViewModel shared across its
 * activity. Tapping the from or to field opens the search feature, and onActivityResult writes the
 * place back as origin or destination. A long press on the map looks up a point, which the from
 * and to buttons then assign. bindVm renders each state into the fields, date label and map
 * overlay, and shows progress or errors from one-off actions. A saved journey in the activity's
 * intent is applied once and searched straight away.
 */
package com.fensanix.features.journeyplanner.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.features.journeyplanner.di.journeyPlannerComponent
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity
import com.fensanix.features.journeyplanner.ui.view.overlays.SearchCriteriaOverlay
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel.JourneyPart
import com.fensanix.features.search.di.SearchUiModule
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.api.repository.LocationRepository
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.util.asLatLng
import com.fensanix.mapping.ui.util.clamp
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneyPlannerBinding
import com.fensanix.moose.ui.dialog.DateTimeDirectionSelectDialog
import com.fensanix.moose.ui.dialog.DateTimeDirectionSelectDialog.DirectionChoice
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime

/**
 * The journey planner's form: where from, where to and when. A place comes from search, or from a
 * long press on the map, which can then be made the start or the end.
 */
class SearchFragment : BaseFragment() {

    @Inject
    internal lateinit var locationRepository: LocationRepository

    @Inject
    internal lateinit var operatorPreferences: OperatorPreferences

    @Inject
    internal lateinit var searchOverlay: SearchCriteriaOverlay

    @Inject
    internal lateinit var viewModelFactory: JourneyPlannerViewModel.Factory

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentJourneyPlannerBinding::inflate)
    /**
     * The journey planner component fills the injected fields above through this lambda.
     */
    override val injector: (Context) -> Unit = { it.journeyPlannerComponent().inject(this) }

    /**
     * The view model is scoped to the activity, so every fragment of the planner reads and writes
     * the same state; the factory gets this fragment and its arguments.
     */
    private val viewModel by activityViewModels<JourneyPlannerViewModel> {
        StateViewModelFactory(viewModelFactory, this, arguments)
    }

    private var mapFragment: PassengerMapFragment? = null

    override fun bindUi() {
        // The map is centred on the operator's clamped centre. If initMap gives null, neither the
        // overlay nor the long-press handler is set.
        mapFragment = binding.map.initMap(this, operatorPreferences.center.clamp())?.apply {
            overlays = listOf(searchOverlay)
            mapLongClick = { _, latLng -> viewModel.lookupPoint(latLng) }
        }

        // Both the frame and the field open search, each with the request code that later tells
        // onActivityResult which end to fill.
        binding.fromEditTextFrame.setOnClickListener { openSearch(REQUEST_ORIGIN) }
        binding.fromEditText.setOnClickListener { openSearch(REQUEST_ORIGIN) }
        binding.toEditTextFrame.setOnClickListener { openSearch(REQUEST_DESTINATION) }
        binding.toEditText.setOnClickListener { openSearch(REQUEST_DESTINATION) }
        binding.journeyPlannerSwitch.setOnClickListener { viewModel.swapLocations() }
        binding.fromButton.setOnClickListener { viewModel.setResultPart(JourneyPart.Origin) }
        binding.toButton.setOnClickListener { viewModel.setResultPart(JourneyPart.Destination) }
        binding.findJourney.setOnClickListener { viewModel.searchJourneys() }
        binding.dateSettingsContainer.setOnClickListener {
            val settings = viewModel.viewState.searchCriteria.settings
            // The dialog starts from the chosen time, or from now when none is set; a null
            // direction keeps the current one.
            DateTimeDirectionSelectDialog(requireContext(), settings.direction, settings.dateTime ?: DateTime.now()) { dateTime, direction ->
                viewModel.setPlanConfig(direction ?: settings.direction, dateTime)
            }.show()
        }
        binding.gpsContainer.isVisible = false
        binding.playServicesError.root.isVisible = false

        loadSavedJourney()
    }

    /**
     * A journey opened from favourites or a widget is searched at once; a start at "my location"
     * uses the last known position.
     */
    private fun loadSavedJourney() {
        val intent = requireActivity().intent
        val journey = intent.getParcelableExtra<SavedJourney>(JourneyPlannerActivity.EXTRA_SAVED_JOURNEY) ?: return
        // The extra is removed so that a later bindUi, such as after the view is recreated, does
        // not apply and search the journey again.
        intent.removeExtra(JourneyPlannerActivity.EXTRA_SAVED_JOURNEY)
        // With no stored origin, the last known location takes its place. If that is missing too,
        // the origin stays empty and no search starts.
        val origin = journey.origin ?: locationRepository.lastLocation?.location?.asLatLng()
        val destination = journey.destination
        viewModel.setSearch(
            origin?.let { JourneyPlannerViewModel.JourneyPoint(it, journey.fromName) },
            destination?.let { JourneyPlannerViewModel.JourneyPoint(it, journey.toName) }
        )
        if (origin != null && destination != null) viewModel.searchJourneys()
    }

    private fun openSearch(requestCode: Int) {
        // Search opens through the first registered SearchUiModule, with a hint naming the end
        // being picked; if no module is registered, the tap does nothing.
        val intent = frameworkComponent().uiModules()
            .filterIsInstance<SearchUiModule>()
            .firstOrNull()
            ?.createRootIntent(
                requireContext(),
                includeTimetables = false,
                placeholder = if (requestCode == REQUEST_ORIGIN) R.string.search_hint_origin else R.string.search_hint_destination
            ) ?: return
        @Suppress("DEPRECATION")
        startActivityForResult(intent, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one missing its title or location, leaves the criteria unchanged;
        // an unknown request code is ignored too.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val title = data.getStringExtra(SearchUiModule.result_title) ?: return
        val location = data.getParcelableExtra<LatLng>(SearchUiModule.result_location) ?: return
        when (requestCode) {
            REQUEST_ORIGIN -> viewModel.setOrigin(location, title)
            REQUEST_DESTINATION -> viewModel.setDestination(location, title)
        }
    }

    override fun bindVm() {
        // flowWithLifecycle collects only while the view is at least started, so no UI is touched
        // in the background.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                val criteria = state.searchCriteria
                binding.fromEditText.setText(criteria.origin?.label.orEmpty())
                binding.toEditText.setText(criteria.destination?.label.orEmpty())
                // A search needs both ends. The from and to buttons show only while there is a
                // looked-up result to assign.
                binding.findJourney.isEnabled = criteria.origin != null && criteria.destination != null
                binding.buttonContainer.isVisible = criteria.result != null

                val dateTime = criteria.settings.dateTime
                binding.dateSettings.text = when {
                    // A missing or past time reads as now. For example, arrive-by with a time
                    // later today shows the arrive-by label, a space, and the formatted time.
                    dateTime == null || dateTime.isBeforeNow -> str(R.string.common_now)
                    criteria.settings.direction == DirectionChoice.ArriveBy ->
                        str(R.string.journey_planner_arrive_by) + " " + dateTime.asAbsoluteDisplay()
                    else -> str(R.string.journey_planner_depart_at) + " " + dateTime.asAbsoluteDisplay()
                }
                searchOverlay.criteria = criteria
                // Any new state ends the progress that a Searching action showed.
                binding.progressBar.isVisible = false
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Actions other than Searching and ApiError are ignored here.
        viewModel.action.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { action ->
                when (action) {
                    is JourneyPlannerViewModel.ViewAction.Searching -> binding.progressBar.isVisible = true
                    is JourneyPlannerViewModel.ViewAction.ApiError -> {
                        binding.progressBar.isVisible = false
                        action.error.showSnackbar(baseActivity.snackbar)
                    }
                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        /**
         * These codes tell apart which end a search result fills, so they only need to differ from
         * each other.
         */
        private const val REQUEST_ORIGIN = 1
        private const val REQUEST_DESTINATION = 2
    }
}
