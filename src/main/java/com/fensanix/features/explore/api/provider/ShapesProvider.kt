/*
 * Base for shape drawers on a GoogleMap: callers fill the shared items list, and subclasses draw
 * them in displayShapes and decide what clear resets.
 */
package com.fensanix.features.explore.api.provider

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.GoogleMap

/**
 * Draws the route shapes of what a map overlay follows. [items] are the shape references, for
 * example the shapes links of the followed lines.
 */
abstract class ShapesProvider {
    val items: ArrayList<Any> = arrayListOf()

    abstract fun displayShapes(map: GoogleMap, activity: AppCompatActivity)

    abstract fun clear()
}
