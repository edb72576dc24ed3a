/*
 * Shows a zoom-in prompt in the shared middle container while live buses are enabled and the map
 * is zoomed out below VEHICLE_MIN_ZOOM, which is the range where the stops banner returns false.
 * connect fills the container and preference fields before anything reads them, then shows the
 * banner at once if it applies. The _isDisplayed flag keeps display from inflating a second copy
 * and keeps clear from removing a banner that is not there.
 */
package com.fensanix.features.explore.ui.banners

import android.app.Activity
import android.view.View

import com.fensanix.api.preference.MapPreferences
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.framework.util.parentView
import com.fensanix.framework.util.inflate
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.GoogleMap

class VehicleMapBanner : MapBanner() {
  private var _isDisplayed = false
  private lateinit var preferences: MapPreferences
  private lateinit var promptPreferences: PromptPreferences

  override val isDisplayed: Boolean
    get() = _isDisplayed

  override fun shouldDisplay(): Boolean {
    val zoom = map?.cameraPosition?.zoom ?: 0f

    // For example, with live buses on at zoom 9 this gives true; at zoom 10, or with live buses
    // off, it gives false. A missing map counts as zoom 0.
    return zoom < VEHICLE_MIN_ZOOM && preferences.isLiveBusesEnabled
  }

  override fun connect(map: GoogleMap, activity: Activity) {
    super.connect(map, activity)
    bannerContainer = activity.findViewById(R.id.middle_container)
    preferences = activity.mooseComponent().mapPreferences()
    promptPreferences = activity.mooseComponent().promptPreferences()
    if (shouldDisplay()) { display() }
  }

  override fun clear() {
    bannerContainer?.apply {
      if (!shouldDisplay() && _isDisplayed) {
        removeView(findViewById(R.id.banner_vehicle_zoom))
        // The container's parent stays visible only if another banner is still in it.
        parentView.visibility = if (childCount > 0) View.VISIBLE else View.GONE

        _isDisplayed = false
      }
    }
  }

  override fun display() {
    bannerContainer?.apply {
      var promptText = findViewById<View>(R.id.ux_prompt_text)
      if (!_isDisplayed) {
        val banner = inflate<View>(R.layout.banner_vehicle_zoom, false).also {
          addView(it ,0)
        }

        parentView.visibility = View.VISIBLE

        promptText = findViewById(R.id.ux_prompt_text)
        banner.findViewById<View>(R.id.tooltip_icon).setOnClickListener {
          // Reads and writes the same bannerZoomCollapsed preference that the stops banner uses,
          // so the collapsed state carries over between the two.
          preferences.bannerZoomCollapsed = promptText.visibility == View.VISIBLE
          promptText.visibility = if (promptText.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        promptText.visibility = if (preferences.bannerZoomCollapsed) View.GONE else View.VISIBLE
        _isDisplayed = true
      }
    }
  }

  companion object {
    val VEHICLE_MIN_ZOOM = 10
  }
}
