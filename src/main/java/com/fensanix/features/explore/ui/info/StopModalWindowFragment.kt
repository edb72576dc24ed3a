/*
 * Shows one transit stop in a bottom sheet over a Google map: its name, indicator, favourite
 * toggle, served lines, action buttons and disruption banner. The stop is identified by stopHref,
 * which newInstance or restoreState sets. connect checks stopHref, sizes the sheet, starts
 * watching favourites and calls initialise. initialise draws whatever Stop is already held, then
 * fetches a fresh one through StopsHelper and draws again. populateUi therefore runs twice: first
 * in partial mode, where stopInflated is false and the favourite toggle and destinations button
 * stay hidden, then in full mode once the API result arrives.
 */
package com.fensanix.features.explore.ui.info

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.helper.StopsHelper
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.departureboard.di.DeparturesUiModule
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionBannerPresenter
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.features.livebuses.di.LiveBusesUiModule
import com.fensanix.framework.apiComponent
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.framework.util.title
import com.fensanix.locales.str
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.mapping.ui.util.getLatLng
import com.fensanix.moose.R
import com.fensanix.moose.databinding.IncludeStopModalButtonsBinding
import com.fensanix.moose.databinding.InfoStopModalBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.widget.MooseWidgetUtils
import com.fensanix.moose.util.MooseTracker
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StopModalWindowFragment : ModalWindowFragment() {

    @Inject
    lateinit var stopsHelper: StopsHelper

    @Inject
    lateinit var favouritesRepository: FavouritesRepository

    @Inject
    lateinit var promptPreferences: PromptPreferences

    @Inject
    lateinit var disruptionsRepository: DisruptionsRepository

    @Inject
    lateinit var disruptionBannerPresenter: DisruptionBannerPresenter

    @Suppress("MemberVisibilityCanBePrivate")
    var stop: Stop? = null
    var selectedMarker: Marker? = null
    /**
     * Setting a new href clears stopInflated, so a stop held from before is treated as unloaded
     * until the API answers for this href.
     */
    var stopHref: String = ""
        set(value) {
            field = value
            stopInflated = false
        }

    /**
     * True only after the getStop callback in initialise has stored a stop; it gates the favourite
     * toggle and the destinations button in populateUi.
     */
    private var stopInflated = false

    override val binding: InfoStopModalBinding by FragmentViewBindingPropertyDelegate(this, InfoStopModalBinding::inflate)
    /**
     * Both jobs start as plain Job instances, so cancel() can be called before the first real
     * launch without a null check.
     */
    private var disruptionJob: Job = Job()
    private var apiTask: Job = Job()
    /**
     * Cancelled and replaced on every connect, so repeated connects never leave more than one
     * favourites collector running.
     */
    private var favouriteFlow: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here, before connect or runOnAttach touch any @Inject field.
        context.exploreComponent().inject(this)
    }

    override fun connect(bottomSheet: View, map: GoogleMap) {
        super.connect(bottomSheet, map)

        // A blank href means there is nothing to load, for example after restoreState found no
        // "stop_id" in the bundle.
        if (stopHref.isBlank()) {
            dismiss()
            return
        }

        behavior.isFitToContents = true

        // reset bottom sheet height
        bottomSheet.layoutParams.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheet.layoutParams = this
        }

        // Move up to account for navigation buttons
        if (activity is BaseActivity) {
            // Bottom padding takes the activity's bottom inset, or 0 when no insets are recorded.
            requireView().let {
                it.setPadding(
                    it.paddingLeft,
                    it.paddingTop,
                    it.paddingRight,
                    (activity as? BaseActivity)?.insets?.bottom ?: 0
                )
            }
        }

        favouriteFlow?.cancel()
        // flowWithLifecycle pauses collection while the view lifecycle is below STARTED. Each
        // emission refreshes the icon, but only once a stop is held.
        favouriteFlow = favouritesRepository.favouritesFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { if (stop != null) updateFavouriteIcon() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        promptPreferences.stopTapped()
        initialise()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // The key must match saveState; a missing bundle or key gives "", which makes connect
        // dismiss the sheet.
        stopHref = savedInstanceState?.getString("stop_id") ?: ""
    }

    override fun saveState(out: Bundle?) {
        out?.putString("stop_id", stopHref)
        super.saveState(out)
    }

    fun initialise() {

        // mapCenter is null when the fragment was created without a marker.
        mapCenter = selectedMarker?.position

        stopInflated = false
        // Partial pass: it draws from a Stop passed to newInstance, or returns at once when none
        // is held, as after a state restore.
        populateUi()

        // get stop from the API, using the stop href property
        apiTask.cancel()
        apiTask = stopsHelper.getStop(stopHref, lifecycleScope, {
            stop = it
            stopInflated = true
            populateUi()
        })
    }

    private fun populateUi() {

        // The local copy shadows the property, so the listeners below keep the stop drawn in this
        // pass even if the property changes later.
        val stop = stop ?: return

        // populate the UI
        binding.searchResultName.text = stop.commonName
        binding.standIndicator.setTextWithVisibility(stop.indicator)

        // Hidden on every pass and shown again only in full mode, so the partial pass never offers
        // a toggle for an unloaded stop.
        binding.favoriteIconContainer.visibility = View.GONE
        if (stopInflated) {
            binding.favoriteIconContainer.visibility = View.VISIBLE
            updateFavouriteIcon()
            binding.favoriteIconContainer.setOnClickListener {
                // Checks by Stop, whereas updateFavouriteIcon checks by stopHref. This branch does
                // not refresh the icon itself; it relies on the connect collector calling
                // updateFavouriteIcon when favouritesFlow emits.
                if (favouritesRepository.isFavourite(stop)) {
                    favouritesRepository.unfavourite(stop)
                    requireContext().apply {
                        MooseTracker.removedFavouritedStop(
                            requireContext(),
                            stop
                        )
                    }
                } else {
                    (activity as? BaseActivity)?.let {
                        // The success snackbar appears only when the host is a BaseActivity;
                        // favouriting goes ahead either way.
                        SnackbarUtils.queueSnackbar(
                            (activity as BaseActivity).snackbar,
                            R.string.stop_favourited,
                            style = SnackbarUtils.Style.Success
                        )
                    }
                    favouritesRepository.favourite(stop)
                    requireContext().apply {
                        MooseTracker.favouritedStop(requireContext(), stop)
                        MooseWidgetUtils.showFavouriteStopWidgetPrompt(
                            requireContext(),
                            context?.title.toString(),
                            stop.href,
                            stop.commonName,
                            stop.stopType
                        )
                    }
                    updateFavouriteIcon()
                }
            }
        }

        // populate the lines served if available
        binding.linesServedContainer.visibility = View.GONE
        if (stop.links.lines.isNotEmpty()) {
            binding.linesServedContainer.visibility = View.VISIBLE
            val linesContainer = binding.linesContainer
            // populateUi can run twice, so old line views are removed and the expand button is
            // reset before redrawing.
            linesContainer.removeAllViews()

            // Reset expand button
            binding.run {
                expandCollapseLines.visibility = View.GONE
                linesServedContainer.setOnClickListener(null)
            }

            linesContainer.lines = stop.links.lines
            // Posting defers the row check until the container has laid out the new lines, so
            // rowCount reflects their wrapped rows.
            linesContainer.post {

                // Collapsed more than 1 row
                if (linesContainer.rowCount > 1) {
                    linesContainer.rowsVisible = 1
                    binding.expandCollapseLines.apply {
                        visibility = View.VISIBLE
                        resolveDrawable(R.drawable.ic_chevron_down, requireContext())
                            .let { setImageDrawable(it) }
                    }

                    // Rotation holds the state. With rowCount 3, the first tap sees rotation 0,
                    // shows 3 rows and turns the chevron to 180. The next tap sees 180, shows 1
                    // row and turns it back to 0.
                    binding.linesServedContainer.setOnClickListener {
                        // toggle between showing one row and all rows
                        val expanded = binding.expandCollapseLines.rotation != 0f
                        linesContainer.rowsVisible = if (expanded) 1 else linesContainer.rowCount
                        binding.expandCollapseLines.rotation = if (expanded) 0f else 180f
                    }
                }

                // Re-position with lines added
                bottomSheet.post {
                    behavior.state = defaultExpand
                    bottomSheet.layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        bottomSheet.layoutParams = this
                        bottomSheet.requestLayout()
                        adjustMapPadding()
                    }
                }
            }
        }

        IncludeStopModalButtonsBinding.bind(binding.root.findViewById(R.id.modal_buttons)).apply {
            // A missing departureBoard flag counts as disabled.
            val departuresEnabled = mooseComponent().features()[ConfigFeatureKey.departureBoard] ?: false
            buttonDepartures.visibility = when (departuresEnabled) {
                true -> View.VISIBLE
                false -> View.GONE
            }

            // open the departure board for the stop
            buttonDepartures.setOnClickListener {
                // Uses the first registered DeparturesUiModule; if none is registered, or it gives
                // no intent, the tap only records the tracking event.
                frameworkComponent().uiModules().filterIsInstance<DeparturesUiModule>().firstOrNull()
                    ?.createDepartureBoardIntent(it.context, stop.href)?.launch(it.context)
                MooseTracker.tappedDepartures(activity, stop)
            }

            // get me here button
            buttonGetMeHere.setOnClickListener(null)
            // The button's visibility follows the journeyPlanner flag alone. A click listener is
            // attached only when the stop has a location, so otherwise the button can show with no
            // action.
            buttonGetMeHere.visibility = if (mooseComponent().features()[ConfigFeatureKey.journeyPlanner] == true) View.VISIBLE else View.GONE
            stop.location?.let { location ->
                buttonGetMeHere.setOnClickListener {
                    MooseTracker.tappedGetMeHere(requireContext(), stop.commonName)

                    // Only the destination coordinates are set; the origin is given just the "my
                    // location" name.
                    val journey = SavedJourney(apiComponent().apiUrl()).apply {
                        fromName = str(R.string.common_my_location)
                        toName = stop.commonName
                        destination = location.getLatLng()
                    }

                    frameworkComponent().uiModules().filterIsInstance<JourneyPlannerUiModule>().firstOrNull()
                        ?.createJourneyPlannerIntent(it.context, journey)?.launch(it.context)
                }
            }

            // destinations button
            buttonDestinations.visibility = if (stopInflated) View.VISIBLE else View.GONE
            if (stopInflated) {
                buttonDestinations.visibility =
                    if (mooseComponent().features()[ConfigFeatureKey.liveBuses] == true) View.VISIBLE else View.GONE
                buttonDestinations.setText(
                    if (stop.links.vehicles?.href == null) R.string.modal_show_destinations
                    else R.string.modal_track_buses
                )
                buttonDestinations.setOnClickListener {
                    MooseTracker.tappedDestinations(activity, stop)
                    frameworkComponent().uiModules().filterIsInstance<LiveBusesUiModule>().firstOrNull()
                        ?.createRootIntent(
                            it.context,
                            stop.href,
                            stop.links.vehicles?.href
                        )?.launch(it.context)
                }
            }
        }

        // Relaunched on every pass with the current stop's href and lines. Collection is suspended
        // while the view is not resumed, and any result other than Success reaches the banner
        // presenter as an empty list.
        disruptionJob.cancel()
        disruptionJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            disruptionsRepository.getFilteredDisruptionFlow(stop.href, stop.links.lines)
                .collect { result ->
                    val disruptions = (result as? DisruptionsRepository.Result.Success)?.disruptions.orEmpty()
                    disruptionBannerPresenter.invoke(binding.disruptionBanner, disruptions)
                }
        }

        // compress modal
        bottomSheet.post {
            behavior.state = defaultExpand
            bottomSheet.requestLayout()
            adjustMapPadding()
        }
    }

    private fun updateFavouriteIcon() {
        // Keyed by stopHref, so the icon matches the current href even when the stop object was
        // passed in earlier.
        when (favouritesRepository.isFavourite(stopHref)) {
            true -> {
                binding.favoriteIcon.setImageDrawable(
                    resolveDrawable(R.drawable.ic_favourite_on, requireContext())
                )
                binding.favoriteIcon.contentDescription = str(R.string.access_remove_fav_stop)
            }
            false -> {
                binding.favoriteIcon.setImageDrawable(
                    resolveDrawable(R.drawable.ic_favourite_off, requireContext())
                )
                binding.favoriteIcon.contentDescription = str(R.string.access_add_fav_stop)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the API job is cancelled here; the disruption and favourites collectors belong to
        // the view lifecycle scope.
        apiTask.cancel()
    }

    companion object {

        /**
         * stop is assigned before stopHref, whose setter clears stopInflated, so the passed stop
         * feeds only the partial pass until getStop returns. runOnAttach also calls initialise, in
         * addition to the call in connect.
         */
        fun newInstance(stop: Stop, bottomSheet: View, map: GoogleMap, marker: Marker? = null) =
            StopModalWindowFragment().also { f ->
                f.stop = stop
                f.stopHref = stop.href
                f.bottomSheet = bottomSheet
                f.map = map
                f.selectedMarker = marker

                f.runOnAttach = { f.initialise() }
            }
    }
}
