/*
 * Extension functions that give an AppCompatActivity the map fragment for a container id. An
 * existing fragment in supportFragmentManager under that id is reused. Otherwise a new fragment is
 * created and committed as a replace transaction. The PassengerMapFragment pair and the deprecated
 * SupportMapFragment pair take the same path, but the latter builds its GoogleMapOptions here.
 */
package com.fensanix.mapping.ui.util

import androidx.appcompat.app.AppCompatActivity
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

fun AppCompatActivity.getOrInitMapFragment(
	id: Int,
	initialPos: LatLng,
	initialZoom: Float = 17f
): PassengerMapFragment {
	// If the id is empty or holds another fragment type, the as? cast yields null, so a new
	// fragment replaces whatever was there.
	return supportFragmentManager
		.findFragmentById(id) as? PassengerMapFragment
		?: initMapFragment(id, initialPos, initialZoom)
}

fun AppCompatActivity.initMapFragment(
	id: Int,
	initialPos: LatLng,
	initialZoom: Float = 17f
): PassengerMapFragment {
	PassengerMapFragment.newInstance(initialPos, initialZoom).also {
		// commit() is asynchronous, so the caller can receive the fragment before it is attached.
		supportFragmentManager.beginTransaction().replace(id, it).commit()
		return it
	}
}

@Deprecated("Migrate to [getOrInitMapFragment]")
fun AppCompatActivity.getOrInitSupportMapFragment(
	id: Int,
	initialPos: LatLng,
	initialZoom: Float = 17f
): SupportMapFragment {
	return supportFragmentManager
		.findFragmentById(id) as? SupportMapFragment
		?: initSupportMapFragment(id, initialPos, initialZoom)
}

@Deprecated("Migrate to [getOrInitMapFragment]")
fun AppCompatActivity.initSupportMapFragment(
	id: Int,
	initialPos: LatLng,
	initialZoom: Float = 17f
): SupportMapFragment {
	// The map toolbar and tilt are turned off and rotation is on. The camera opens at initialPos
	// with initialZoom, which defaults to 17.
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
		supportFragmentManager.beginTransaction().replace(id, it).commit()
		return it
	}
}
