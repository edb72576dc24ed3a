/*
 * Hosts a PassengerMapFragment inside a FrameLayout, or shows an error panel in its place when
 * Google Play services are unusable. Callers may set padding at any time through the four
 * mapPadding properties, which all edit one shared Rect. Calling one of the initMap overloads
 * obtains the fragment through getOrInitMapFragment and pushes the stored padding onto its map.
 * Padding set after initMap goes straight to the live fragment. When services are missing, initMap
 * instead swaps this view's children for an error layout whose button starts Play services' own
 * resolution flow.
 */
package com.fensanix.mapping.view

import com.fensanix.standin.maps.StandInMaps
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fensanix.framework.databinding.IncludeNoPlayServicesErrorBinding
import com.fensanix.framework.frameworkComponent
import com.fensanix.mapping.R
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.util.getOrInitMapFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton

class MapHolderView : FrameLayout {
    companion object {
        // Request code for the Google Play Services error resolution intent
        const val CONNECTION_FAILURE_RESOLUTION_REQUEST = 9002
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Set only by a successful initMap. While it is null, padding changes are kept in mapPadding
     * and applied later by initMap.
     */
    private var mapFragment: PassengerMapFragment? = null
    /**
     * Shared by all four padding properties, whose setters change one edge in place and then
     * reapply the whole Rect. For example, setting mapPaddingTop = 40 leaves left, right and
     * bottom as they were.
     */
    private var mapPadding: Rect = Rect()
    /**
     * Stores the Rect and, if a fragment is attached, hands its four edges to the map through the
     * fragment's map callback. With no fragment it only stores the value.
     */
    private fun setMapPadding(value: Rect) {
        mapPadding = value
        mapFragment?.map {
            it.setPadding(mapPadding.left, mapPadding.top, mapPadding.right, mapPadding.bottom)
        }
    }

    var mapPaddingLeft: Int
        get() {
            return mapPadding.left
        }
        set(value) {
            mapPadding.left = value
            setMapPadding(mapPadding)
        }

    var mapPaddingRight: Int
        get() {
            return mapPadding.right
        }
        set(value) {
            mapPadding.right = value
            setMapPadding(mapPadding)
        }

    var mapPaddingTop: Int
        get() {
            return mapPadding.top
        }
        set(value) {
            mapPadding.top = value
            setMapPadding(mapPadding)
        }

    var mapPaddingBottom: Int
        get() {
            return mapPadding.bottom
        }
        set(value) {
            mapPadding.bottom = value
            setMapPadding(mapPadding)
        }


    /**
     * Fragment-hosted variant that passes this view's own id to getOrInitMapFragment, with the
     * zoom defaulting to 17. It returns the fragment, or null after showing the error panel when
     * services are unavailable.
     */
    fun initMap(
        fragmentHost: Fragment,
        initialPos: LatLng,
        initialZoom: Float = 17f
    ): PassengerMapFragment? {
        if (hasGoogleServices()) {
            mapFragment =
                fragmentHost.getOrInitMapFragment(
                    id,
                    initialPos,
                    initialZoom
                )
            // Reapplies any padding that callers set before the fragment existed.
            mapFragment?.map {
                setMapPadding(mapPadding)
            }
            return mapFragment
        } else {
            // Google play services not available
            populateGoogleServiceError(checkForServices())
        }
        return null
    }

    /**
     * Same flow as the Fragment overload, except that the fragment is obtained through the
     * activity host.
     */
    fun initMap(
        activityHost: AppCompatActivity,
        initialPos: LatLng,
        initialZoom: Float = 17f
    ): PassengerMapFragment? {
        if (hasGoogleServices()) {
            mapFragment =
                activityHost.getOrInitMapFragment(
                    id,
                    initialPos,
                    initialZoom
                )
            mapFragment?.map {
                setMapPadding(mapPadding)
            }
            return mapFragment
        } else {
            // Google play services not available
            populateGoogleServiceError(checkForServices())
        }
        return null
    }


    /**
     * Returns a ConnectionResult code. SUCCESS means usable; any other code is the one
     * populateGoogleServiceError passes on for resolution.
     */
    fun checkForServices(): Int {
        // Checks the installed Google Play services against the version this app was built with
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            context,
            context.resources.getInteger(com.google.android.gms.common.R.integer.google_play_services_version)
        )
    }

    /**
     * The StandInMaps flag is checked first, so when it is set checkForServices is not called at
     * all.
     */
    fun hasGoogleServices(): Boolean {
        // Under Robolectric the map stand-in serves the map (see StandInMaps)
        return StandInMaps.active || checkForServices() == ConnectionResult.SUCCESS
    }

    /**
     * Replaces every child of this view with the inflated error layout, attached directly to this
     * view. The resultCode captured here is the one used when the button is tapped.
     */
    private fun populateGoogleServiceError(resultCode: Int) {
        removeAllViews()
        val binding = IncludeNoPlayServicesErrorBinding.inflate(LayoutInflater.from(context), this, true)
        binding.googlePlayServicesErrorButton.setOnClickListener { view ->
            (view as MaterialButton)
            try {
                // A null PendingIntent, meaning no resolution exists for this code, is turned into
                // an exception so that it takes the same log-and-toast path as a failed send.
                GoogleApiAvailability.getInstance().getErrorResolutionPendingIntent(context, resultCode, CONNECTION_FAILURE_RESOLUTION_REQUEST)?.send()
                    ?: throw Exception()
            } catch (e: Exception) {
                this@MapHolderView.frameworkComponent().tracker().logException(e)
                Toast.makeText(context, R.string.generic_google_play_open_error,Toast.LENGTH_LONG).show()
            }
        }
    }
}
