/*
 * Shows a search result in a map bottom-sheet modal: its name, plus a journey-planner button when
 * the result has a location and the feature is on. newInstance stores the result, sheet, map and
 * optional marker and sets runOnAttach to initialise. connect fits the sheet to its content, pads
 * it for the activity's bottom inset and calls initialise again, so initialise must cope with
 * running more than once.
 */
package com.fensanix.features.explore.ui.info

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updatePadding

import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.api.features.search.SearchResult
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.framework.apiComponent
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.mapping.ui.util.getLatLng
import com.fensanix.moose.R
import com.fensanix.moose.databinding.InfoSearchModalBinding
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class SearchResultsWindowFragment : ModalWindowFragment() {

    companion object {
        fun newInstance(
            result: SearchResult,
            bottomSheet: View,
            map: GoogleMap,
            marker: Marker? = null
        ) = SearchResultsWindowFragment().apply {
            searchResult = result
            this.bottomSheet = bottomSheet
            this.map = map
            this.selectedMarker = marker
            // Deferred until attach; connect also calls initialise, so either route can fill the
            // view.
            runOnAttach = { initialise() }
        }

    }

    override val binding by FragmentViewBindingPropertyDelegate(this, InfoSearchModalBinding::inflate)

    /**
     * Must be set, as newInstance does, before initialise runs; reading an unset lateinit throws.
     */
    lateinit var searchResult: SearchResult
    var selectedMarker: Marker? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.exploreComponent().inject(this)
    }

    override fun connect(bottomSheet: View, map: GoogleMap) {
        super.connect(bottomSheet, map)
        behavior.isFitToContents = true

        // Missing insets give zero bottom padding.
        if (activity is BaseActivity) {
            requireView().updatePadding(bottom = (activity as? BaseActivity)?.insets?.bottom ?: 0)
        }

        initialise()
    }

    fun initialise() {
        // A null location passes null through, so the centring behaviour for a location-less
        // result rests on mapCenter.
        mapCenter = searchResult.location?.getLatLng()

        binding.searchResultName.text = searchResult.commonName
        // Clearing the listener and hiding the button first undoes any earlier initialise run, so
        // a result without a location never keeps a stale button.
        binding.searchResultGetMeHere.setOnClickListener(null)
        binding.searchResultGetMeHere.isVisible = false

        searchResult.location?.let { location ->
            binding.searchResultGetMeHere.apply {
                // Only an explicit true shows the button; a missing or false flag leaves it
                // hidden.
                isVisible = mooseComponent().features()[ConfigFeatureKey.journeyPlanner] == true

                setOnClickListener { button ->

                    val journey = SavedJourney(apiComponent().apiUrl()).apply {
                        fromName = str(R.string.common_my_location)
                        toName = searchResult.commonName
                        destination = location.getLatLng()
                    }

                    // The first registered JourneyPlannerUiModule builds the intent; with no
                    // module or a null intent the click does nothing.
                    frameworkComponent().uiModules().filterIsInstance<JourneyPlannerUiModule>().firstOrNull()?.let { module ->
                        module.createJourneyPlannerIntent(button.context, journey)?.launch(button.context)
                    }
                }
            }
        }
    }
}
