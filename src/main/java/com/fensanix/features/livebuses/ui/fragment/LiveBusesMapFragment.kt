/*
 * Shows one stop on a map with its live buses, driven by a view model it shares with its host
 * activity. bindUi sets up the embedded map and gives it a StopBusesMapOverlay. bindVm then
 * collects the view model's state and, for each state that has a stop, fills the stop header and
 * hands the stop and its links to the overlay. bindUi must run first, because it sets the map
 * fragment that bindVm's map work needs.
 */
package com.fensanix.features.livebuses.ui.fragment

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.livebuses.di.liveBusesComponent
import com.fensanix.features.livebuses.ui.view.overlays.StopBusesMapOverlay
import com.fensanix.features.livebuses.ui.viewmodel.LiveBusesViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.framework.util.showSnackbar
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.util.latLng
import com.fensanix.mapping.ui.util.zoomTo
import com.fensanix.moose.databinding.FragmentLiveBusesBinding
import com.fensanix.moose.ui.markers.StopMarkerRenderer
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The map of one stop and the buses on their way to it, under the stop's name and lines.
 */
class LiveBusesMapFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: LiveBusesViewModel.Factory

    @Inject
    internal lateinit var operatorPrefs: OperatorPreferences

    @Inject
    internal lateinit var liveBusesMapOverlay: StopBusesMapOverlay

    @Inject
    internal lateinit var stopMarkerRenderer: StopMarkerRenderer

    override val injector: (Context) -> Unit = { it.liveBusesComponent().inject(this) }

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentLiveBusesBinding::inflate)

    /**
     * activityViewModels scopes the view model to the host activity, so the activity and this
     * fragment see the same state; the factory seeds it from the activity's intent extras.
     */
    private val viewModel: LiveBusesViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this, requireActivity().intent.extras)
    }

    /**
     * Stays null when initMap returns null, and every later map step is then skipped.
     */
    private var mapFragment: PassengerMapFragment? = null

    override fun bindUi() {
        binding.playServicesError.root.isVisible = false
        mapFragment = binding.map.initMap(this, operatorPrefs.center)?.apply {
            // The z-index is set before the overlay is handed to the map; the overlay puts the
            // stop marker one above it, at 41.
            liveBusesMapOverlay.zIndex = 40f
            overlays = listOf(liveBusesMapOverlay)
        }
    }

    override fun bindVm() {
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                state.error?.cause?.showSnackbar(baseActivity.snackbar)
                // An error is shown even for a state without a stop; such a state then leaves the
                // header, prompt and map as they were.
                val stop = state.stop ?: return@onEach
                baseActivity.title = stop.commonName
                with(binding.stopInformation) {
                    stopCommonName.text = stop.commonName
                    standIndicator.setTextWithVisibility(stop.indicator)
                    linesServedContainer.isVisible = stop.links.lines.isNotEmpty()
                    // The lines view is given a list only when there is one, so an empty list
                    // leaves its old content in a hidden container.
                    if (stop.links.lines.isNotEmpty()) linesContainer.lines = stop.links.lines
                    expandCollapseLines.isVisible = false
                }
                // Without a vehicles link the stop has no live buses to show.
                binding.liveBusesPrompt.isVisible = state.vehiclesHref == null
                // Runs on every emitted state, so the camera zooms back to the stop at level 15
                // and the overlay reloads it each time; a stop without a location leaves the
                // camera where it is.
                mapFragment?.map { map ->
                    stop.location?.latLng?.let { map.zoomTo(it, 15f) }
                    liveBusesMapOverlay.loadStop(stop, state.vehiclesHref, state.shapesHref)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
