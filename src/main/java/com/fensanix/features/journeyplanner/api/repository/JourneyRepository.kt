/*
 * Wraps the journey planner API service and the platform Geocoder for this feature. lookupLocation
 * turns a coordinate into a street name off the main thread, with a localized fallback.
 * searchJourneys formats both coordinates as "lat,lng" strings and sends one chosen time as either
 * a leave-after or an arrive-by parameter. Fares are requested only when the injected feature map
 * has journeyPlannerFares set to true. loadResults passes a raw href to the service's one-argument
 * getPlan.
 */
package com.fensanix.features.journeyplanner.api.repository

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.journeyplanner.PlanApiResponseEmbeds
import com.fensanix.api.features.network.journeyplanner.PlanApiResponseLinks
import com.fensanix.api.features.network.journeyplanner.PlanApiService
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.asApiString
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

@FeatureScope
class JourneyRepository @Inject constructor(
    private val applicationContext: Context,
    @HalApi private val apiService: PlanApiService,
    @Named("Moose") private val features: Map<ConfigFeatureKey, Boolean>
) {
    /**
     * Runs on the IO dispatcher; the Geocoder lookup blocks, so this call waits for it.
     */
    suspend fun lookupLocation(latLng: LatLng) = withContext(DispatcherDelegate.io) {
        val geocoder = Geocoder(applicationContext)
        val addresses = try {
            // Only one result is requested, because only the first address's thoroughfare is used.
            geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
        } catch (e: Exception) {
            // Any Geocoder failure becomes an empty list, so the caller gets the fallback string
            // instead of an exception.
            arrayListOf<Address>()
        }
        // Null, empty and thoroughfare-less results all fall through to the localized fallback
        // text.
        addresses?.firstOrNull()?.thoroughfare ?: R.string.modal_middle_of_nowhere.str()
    }

    suspend fun searchJourneys(
        origin: LatLng,
        destination: LatLng,
        leaveAfter: DateTime? = null,
        arriveBy: DateTime? = null
    ): ApiResponse<Hal<PlanApiResponseEmbeds, PlanApiResponseLinks>> {
        // A single time is formatted, and leaveAfter wins if both are given. For example, with
        // only arriveBy set, its value goes out as the arriveBy parameter alone. With neither set,
        // the current time is formatted but both time parameters are null.
        val searchTime = (leaveAfter ?: arriveBy ?: DateTime.now()).asApiString()
        return apiService.getPlan(
            "${origin.latitude},${origin.longitude}",
            "${destination.latitude},${destination.longitude}",
            leaveAfter?.let { _ -> searchTime },
            arriveBy?.let { _ -> searchTime },
            if (features[ConfigFeatureKey.journeyPlannerFares] == true) "fares" else null
        )
    }

    suspend fun loadResults(href: String) = apiService.getPlan(href)
}
