/*
 * Base for a banner shown over a map. connect() stores the map and activity, and subclasses decide
 * when to show and how to draw. disconnect() drops the map, activity and container, which makes
 * canDisplay() false.
 */
package com.fensanix.features.explore.ui.banners

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.google.android.gms.maps.GoogleMap

/**
 * A banner shown over the explore map. Of the banners that can display, only those sharing the
 * lowest [order] are shown.
 */
abstract class MapBanner {
    var order: Int = 0

    var map: GoogleMap? = null
    var activity: Activity? = null
    var bannerContainer: ViewGroup? = null

    abstract val isDisplayed: Boolean

    abstract fun shouldDisplay(): Boolean

    abstract fun display()

    abstract fun clear()

    /**
     * A banner shows only while it is connected to a map and its own conditions hold.
     */
    fun canDisplay(): Boolean = map != null && shouldDisplay()

    /**
     * Subclasses must call super here, as NetworkAlertBanner does first, so that map is set before
     * canDisplay() is checked.
     */
    @CallSuper
    open fun connect(map: GoogleMap, activity: Activity) {
        this.map = map
        this.activity = activity
    }

    @CallSuper
    open fun disconnect() {
        map = null
        activity = null
        bannerContainer = null
    }
}
