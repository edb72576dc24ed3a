/*
 * Decides from the map's camera zoom and the live-bus preference whether a prompt asking the user
 * to zoom in on stops belongs in the shared middle container, and adds or removes it there.
 * connect must run first, because it fills the container and preference fields that shouldDisplay,
 * display and clear read. The _isDisplayed flag means repeated calls add or remove the banner only
 * once. clear also hides the container's parent when nothing else is left in it.
 */
package com.fensanix.features.explore.ui.banners

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.fensanix.api.preference.MapPreferences
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.features.explore.ui.overlays.StopsMapOverlay
import com.fensanix.framework.util.parentView
import com.fensanix.framework.util.inflate
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.GoogleMap

class StopsMapBanner : MapBanner() {
  /**
   * Set by display and cleared by clear; it backs isDisplayed and stops a second copy from being
   * inflated.
   */
  private var _isDisplayed = false
  private lateinit var preferences: MapPreferences
  private lateinit var promptPreferences: PromptPreferences

  override val isDisplayed: Boolean
    get() = _isDisplayed

  override fun shouldDisplay(): Boolean {
    // Without a map the zoom counts as 0, the furthest-out case.
    val zoom = map?.cameraPosition?.zoom ?: 0f

    if (zoom < STOP_MIN_ZOOM && !preferences.isLiveBusesEnabled) {
      return true
    }
    // Below the vehicle zoom the live bus banner is shown instead
    if (zoom < VEHICLE_MIN_ZOOM && preferences.isLiveBusesEnabled) {
      return false
    }
    // Reached with live buses off at or above STOP_MIN_ZOOM, or with them on at zoom 10 or more,
    // so live-bus users see this banner only from 10 up to STOP_MIN_ZOOM.
    return zoom < STOP_MIN_ZOOM
  }

  override fun connect(map: GoogleMap, activity: Activity) {
    super.connect(map, activity)
    bannerContainer = activity.findViewById(R.id.middle_container)
    // Both preferences are assigned before shouldDisplay reads them, since reading a lateinit
    // field before assignment throws.
    preferences = activity.mooseComponent().mapPreferences()
    promptPreferences = activity.mooseComponent().promptPreferences()
    if (shouldDisplay()) { display() }
  }

  override fun clear() {
    bannerContainer?.apply {
      // Removes the banner only once the zoom no longer calls for it, so clear does nothing while
      // it still applies.
      if (!shouldDisplay() && _isDisplayed) {
        removeView(findViewById(R.id.banner_zoom))
        // The parent stays visible only if another banner is still in the container.
        parentView.visibility = if (childCount > 0) View.VISIBLE else View.GONE

        _isDisplayed = false
      }
    }
  }

  override fun display() {
    bannerContainer?.apply {
      if (!_isDisplayed) {
        val banner = inflate<View>(R.layout.banner_stop_zoom, false).also {
          // Index 0 puts this banner ahead of any others already in the container.
          addView(it ,0)
        }

        parentView.visibility = View.VISIBLE

        val promptText = findViewById<TextView>(R.id.ux_prompt_text)
        banner.findViewById<View>(R.id.tooltip_icon).setOnClickListener {
          // Stores collapsed as true when the prompt was visible before this tap, matching the
          // toggle on the next line.
          preferences.bannerZoomCollapsed = promptText.visibility == View.VISIBLE
          promptText.visibility = if (promptText.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        promptText.visibility = if (preferences.bannerZoomCollapsed) View.GONE else View.VISIBLE
        _isDisplayed = true
      }
    }
  }
  companion object {
    // If have stops and no live buses, need to zoom this close
    val STOP_MIN_ZOOM = StopsMapOverlay.MIN_ZOOM
    // If live buses are enabled, need to zoom this close
    val VEHICLE_MIN_ZOOM = 10
  }
}
