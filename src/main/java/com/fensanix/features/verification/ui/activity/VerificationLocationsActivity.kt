/*
 * Shows a list of locations fetched as GeoJSON from an href that arrives in the intent extras or
 * in saved state. onCreate registers the view states and, given a non-empty href, calls
 * loadFromApi. loadFromApi fetches inside lifecycleScope. On success it stores the object and
 * calls populateUi, which inflates one row per Feature through populateFeature. On error it
 * switches to state 2 and gives the error view a retry callback. Only the href is persisted, so
 * shapes are refetched after recreation.
 */
package com.fensanix.features.verification.ui.activity

import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.geojson.ShapeApiService
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.viewState
import com.fensanix.framework.util.whenInactive
import com.fensanix.puffin.databinding.ActivityVerificationLocationsBinding
import com.fensanix.puffin.databinding.ListVerificationLocationBinding
import com.fensanix.puffin.di.PuffinConstants
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.callumtaylor.geojson.Feature
import net.callumtaylor.geojson.FeatureCollection
import net.callumtaylor.geojson.GeoJsonObject
import net.callumtaylor.geojson.Point

class VerificationLocationsActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityVerificationLocationsBinding::inflate)

    @Inject
    @HalApi
    lateinit var api: ShapeApiService

    /**
     * Last successful response; only a FeatureCollection or a single Feature produces rows, any
     * other GeoJSON type leaves the list empty.
     */
    private var location: GeoJsonObject? = null
    private var locationHref: String = ""
    /**
     * Set true on success and reset to false before a retry; onCreate only starts a load while it
     * is false.
     */
    var locationLoaded = false

    private val viewStateDelegate by lazy { ViewStateDelegate(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        puffinComponent().verificationComponent().inject(this)

        displayUp = true

        with(viewStateDelegate) {
            // State 4 is bound to the progress bar and is entered before every fetch.
            addViewStateViewsWithQuery(4, arrayListOf<View>(binding.progressBar))
            // The query ties state 1 to there being at least one inflated row.
            addViewStateViewsWithQuery(1, arrayListOf<View>(binding.listContainer)) {
                binding.locationsContainer.childCount > 0
            }
            // Leaving state 2 clears the error view, so an old error does not linger after a later
            // success.
            states[2] = viewState {
                whenInactive {
                    binding.errorView.clearError()
                }
            }
        }

        (savedInstanceState ?: intent.extras)?.let {
            if (!locationLoaded && it.getString(EXTRA_HREF)?.isNotEmpty() == true) {
                locationHref = it.getString(EXTRA_HREF, "")
                loadFromApi()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the href is saved; the shapes themselves are loaded again from the API.
        outState.putString(EXTRA_HREF, locationHref)
    }

    fun loadFromApi() {
        viewStateDelegate.state = 4
        lifecycleScope.launch {
            when (val response = api.getShapes(locationHref)) {
                is ApiResponse.Success -> {
                    locationLoaded = true
                    location = response.data
                    populateUi()
                }
                is ApiResponse.Error -> {
                    viewStateDelegate.state = 2
                    // The retry lambda resets the flag and calls loadFromApi again, which
                    // re-enters state 4.
                    binding.errorView.setError(response) {
                        locationLoaded = false
                        loadFromApi()
                    }
                }
            }
        }
    }

    private fun populateUi() {
        binding.errorView.clearError()
        // Clearing first stops rows from piling up when a retry or a reload populates the list
        // again.
        binding.locationsContainer.removeAllViews()
        location?.let { location ->
            when (location) {
                is FeatureCollection -> {
                    for (feature in location.features) {
                        populateFeature(feature)
                    }
                }
                is Feature -> populateFeature(location)
                else -> {
                }
            }
        }

        // Called after the rows are added, so the row-count query registered for state 1 sees the
        // new children.
        viewStateDelegate.setState()
    }

    private fun populateFeature(feature: Feature) {
        val item = ListVerificationLocationBinding.inflate(
            layoutInflater,
            binding.locationsContainer,
            false
        )
        // A missing properties map or key gives an empty string rather than "null".
        val name = feature.properties?.get("name")?.toString() ?: ""
        item.locationName.text = name
        item.locationAddress.text = feature.properties?.get("address")?.toString() ?: ""

        val description = feature.properties?.get("description")?.toString() ?: ""
        item.locationDescription.text = description
        // A blank description such as "  " hides the view instead of leaving an empty gap.
        item.locationDescription.isVisible = description.isNotBlank()

        // The button shows only when the flag is exactly true; a null or false value hides it.
        item.locationGetMeHere.isVisible =
            puffinComponent().features()[ConfigFeatureKey.journeyPlanner] == true

        item.locationGetMeHere.setOnClickListener {
            // Only Point geometries yield a target; for any other geometry a tap does nothing and
            // is not tracked.
            val target = (feature.geometry as? Point)?.let { point ->
                Location("").apply {
                    latitude = point.coordinates.latitude
                    longitude = point.coordinates.longitude
                }
            }
            if (target != null) {
                PuffinTracker.tappedGetMeHere(this)
                PuffinConstants.directUserToLocation.invoke(name, target)
            }
        }

        binding.locationsContainer.addView(item.root)
    }

    override fun onResume() {
        super.onResume()
        PuffinTracker.currentPage(this)
    }

    companion object {
        const val EXTRA_HREF = "href"
    }
}
