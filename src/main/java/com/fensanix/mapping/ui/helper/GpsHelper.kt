/*
 * Delivers device positions as LatLng to a single listener through a fused location provider
 * client. The Boolean passed with each position is true for the cached last location and false for
 * a live update. connect stores the context, the listener and the client, and starts listen only
 * when permission is granted and shouldListen is true. listen reports the cached fix and then
 * requests periodic updates. getStatus combines the GPS state reported by GpsUtils with the
 * isListening flag. Every other method acts through provider or activity, which stay null until
 * connect runs, so calls made before connect do nothing.
 */
package com.fensanix.mapping.ui.helper

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import androidx.annotation.IntDef
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.fensanix.framework.R
import com.fensanix.mapping.ui.util.GpsUtils
import com.fensanix.mapping.ui.util.GpsUtils.GpsState
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng

@Deprecated("Replaced by [LocationRepository]")
class GpsHelper {

	companion object {
		/**
		 * These are the values returned by getStatus; CONNECTED needs both permission with GPS on
		 * and an active update request.
		 */
		const val CONNECTED = 0
		const val DISCONNECTED = 1
		const val DISABLED = 2
		const val PERMISSION = 3
		const val BLOCKED = 4
		const val UNKNOWN = 5

		/**
		 * This is the request code that requestPermission sends with the fine location permission.
		 */
		const val REQUEST_PERMISSION = 24

		@IntDef(value = [CONNECTED, DISCONNECTED, DISABLED, PERMISSION, BLOCKED, UNKNOWN])
		@Retention(AnnotationRetention.SOURCE)
		annotation class Status
	}

	private var provider: FusedLocationProviderClient? = null
	private var activity: Context? = null
	/**
	 * This stays a no-op until connect replaces it with the caller's listener.
	 */
	private var locationCallback: (LatLng, Boolean) -> Unit = { _, _ -> }
	private val callback = object : LocationCallback() {
		override fun onLocationResult(locationResult: LocationResult) {
			// Only the first location of a batch is forwarded, and a null or empty batch is
			// dropped.
			locationResult.locations?.firstOrNull()?.let { location ->
				locationCallback(LatLng(location.latitude, location.longitude), false)
			}
		}
	}

	fun connect(activity: Context,
				shouldListen: Boolean = true,
				locationListener: (LatLng, Boolean) -> Unit) {
		this.activity = activity
		this.locationCallback = locationListener
		this.provider = LocationServices.getFusedLocationProviderClient(activity)
		// The client is created even without permission, so permissionResult can start updates
		// later.
		if (GpsUtils.hasLocationPermission(activity) && shouldListen) {
			listen()
		}
	}

	fun disconnect() {
		stopListening()
	}

	fun listen() {
		// The cached fix arrives asynchronously and may be null, in which case nothing is
		// reported; updates are requested at once, without waiting for it.
		provider?.lastLocation?.addOnSuccessListener { location ->
			location?.let {
				locationCallback(LatLng(it.latitude, it.longitude), true)
			}
		}
		listenForUpdates()
	}

	/**
	 * listenForUpdates sets this and stopListening clears it, which lets getStatus tell CONNECTED
	 * from DISCONNECTED.
	 */
	private var isListening = false
	fun stopListening() {
		isListening = false
		// Unhook the location callback
		provider?.removeLocationUpdates(callback)
	}


	@Companion.Status
	fun getStatus(context: Context? = activity): Int {
		// The default argument is the context stored by connect, so this returns UNKNOWN before
		// connect runs.
		if (context == null) return UNKNOWN

		return when (GpsUtils.getGpsState(context)) {
			GpsState.PermissionOnGpsOn -> if (isListening) CONNECTED else DISCONNECTED
			GpsState.PermissionOnGpsOff -> DISABLED
			GpsState.PermissionOffCanPrompt -> PERMISSION
			GpsState.PermissionOffOpenSettings -> BLOCKED
			else -> UNKNOWN
		}
	}

	fun getLastLocation(): Location? = provider?.lastLocation?.result

	fun getLastLocation(callback: ((LatLng) -> Unit)) {
		provider?.lastLocation?.addOnSuccessListener { location ->
			location?.let { callback(LatLng(it.latitude, it.longitude)) }
		}
	}

	@SuppressLint("MissingPermission")
	private fun listenForUpdates() {
		// Removing the callback first means repeated calls from listen and permissionResult start
		// from a fresh registration.
		provider?.removeLocationUpdates(callback)
		isListening = true
		provider?.let { client ->
			LocationRequest.create().apply {
				// Updates come every 10 s, no more often than every 5 s, and only after at least 5
				// m of movement; callbacks run on the main thread.
				interval = 10000
				fastestInterval = 5000
				smallestDisplacement = 5f
				priority = LocationRequest.PRIORITY_HIGH_ACCURACY
				client.requestLocationUpdates(this, callback, Looper.getMainLooper())
			}
		}
	}

	fun requestPermission() = ActivityCompat.requestPermissions(activity as Activity, arrayOf(ACCESS_FINE_LOCATION), REQUEST_PERMISSION)

	/**
	 * The permissions and grantResults arguments are not read, because the result comes from the
	 * GPS state of the stored context. It returns true only when updates were started, so
	 * permission granted with GPS off gives false.
	 */
	fun permissionResult(permissions: Array<String>, grantResults: IntArray): Boolean =
		activity?.let { act ->
			when (GpsUtils.getGpsState(act)) {
				GpsState.PermissionOnGpsOn -> {
					listenForUpdates()
					true
				}
				else -> false
			}
		} ?: false

	fun showDisabledDialog(activity: Activity) {
		AlertDialog.Builder(activity)
			.setMessage(R.string.dialog_notification_alert_gps_off)
			.setPositiveButton(R.string.location_prompt_settings) { _,_ -> activity.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
			.setNegativeButton(R.string.location_prompt_close, null)
			.show()
	}
}
