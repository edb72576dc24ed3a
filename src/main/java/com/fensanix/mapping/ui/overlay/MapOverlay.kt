/*
 * Base class for one layer of map behaviour that a host drives through a fixed lifecycle. connect
 * stores the map and activity and looks up the bottom_sheet view. The other open methods are hooks
 * for pause, resume, state saving, clicks, camera motion and back presses; they do nothing by
 * default. disconnect cancels the coroutine scope and clears the stored references, so it must
 * come last.
 */
package com.fensanix.mapping.ui.overlay

import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.mapping.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

abstract class MapOverlay {

	/**
	 * The scope has its own Job, so cancelling it affects only this overlay's coroutines. It is
	 * never recreated, so nothing can be launched after disconnect.
	 */
	val coroutineScope: CoroutineScope = CoroutineScope(Job() + DispatcherDelegate.main)

	var map: GoogleMap? = null
	var activity: AppCompatActivity? = null
	var infoWindow: View? = null

	var order = 0
	var zIndex = 0f

	@CallSuper
	open fun connect(map: GoogleMap, activity: AppCompatActivity) {
		this.map = map
		this.activity = activity
		this.infoWindow = activity.findViewById(R.id.bottom_sheet)
	}

	open fun pause() {}

	open fun resume() {}

	open fun saveInstanceState() {}

	/**
	 * Returns null unless a subclass overrides it.
	 */
	open fun onMarkerClick(marker: Marker?): Marker? {
		return null
	}

	open fun onMapClick(latLng: LatLng?) {
	}

	open fun onMapLongClick(latLng: LatLng?) {
	}

	open fun onMarkerHandled(marker: Marker?, self: MapOverlay) {
	}

	open fun onCameraMove(viewport: LatLngBounds, zoom: Float, bearing: Float) {
	}

	open fun onCameraIdle(viewport: LatLngBounds, zoom: Float, bearing: Float) {
	}

	open fun onBackPressed(): Boolean = false

	/**
	 * Overrides must call super, or the scope keeps running and the activity and map stay
	 * referenced.
	 */
	@CallSuper
	open fun disconnect() {
		this.coroutineScope.cancel()
		this.activity = null
		this.map = null
		this.infoWindow = null
	}
}
