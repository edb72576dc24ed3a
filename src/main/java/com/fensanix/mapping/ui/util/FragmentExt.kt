/*
 * Fragment versions of the map-fragment helpers, using childFragmentManager so the map is nested
 * inside this fragment. A fragment already held under the container id is reused; otherwise a new
 * one is created and committed with replace. The deprecated SupportMapFragment pair builds its
 * GoogleMapOptions here.
 */
package com.fensanix.mapping.ui.util

import androidx.fragment.app.Fragment
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

fun Fragment.getOrInitMapFragment(
	id: Int,
	initialPos: LatLng,
	initialZoom: Float = 17f
): PassengerMapFragment {
	// A missing fragment, or one of a different type, makes the as? cast null, which triggers
	// creation and replacement.
	return childFragmentManager
		.findFragmentById(id) as? PassengerMapFragment
		?: initMapFragment(id, initialPos, initialZoom)
}

fun Fragment.initMapFragment(
	id: Int,
	initialPos: LatLng,
	initialZoom: Float = 17f
): PassengerMapFragment {
	PassengerMapFragment.newInstance(initialPos, initialZoom).also {
		// commit() is asynchronous, so the fragment may not be attached when it is returned.
		childFragmentManager.beginTransaction().replace(id, it).commit()
		return it
	}
}

@Deprecated("Migrate to [getOrInitMapFragment]")
fun Fragment.getOrInitSupportMapFragment(
	id: Int,
	initialPos: LatLng,
	initialZoom: Float = 17f
): SupportMapFragment {
	return childFragmentManager
		.findFragmentById(id) as? SupportMapFragment
		?: initSupportMapFragment(id, initialPos, initialZoom)
}

@Deprecated("Migrate to [initMapFragment]")
fun Fragment.initSupportMapFragment(
	id: Int,
	initialPos: LatLng,
	initialZoom: Float = 17f
): SupportMapFragment {
	// Toolbar and tilt are off and rotation is on. The starting camera is initialPos at
	// initialZoom, which defaults to 17.
	val mapOptions = GoogleMapOptions().apply {
		mapToolbarEnabled(false)
		rotateGesturesEnabled(true)
		tiltGesturesEnabled(false)
		camera(
			CameraPosition.builder()
				.target(initialPos)
				.zoom(initialZoom)
				.build()
		)
	}
	SupportMapFragment.newInstance(mapOptions).also {
		childFragmentManager.beginTransaction().replace(id, it).commit()
		return it
	}
}
