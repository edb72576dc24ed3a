/*
 * Fills one row from an Attraction: the title with the filter text highlighted, the first area,
 * the distance from the user when a location is known, and the image through PicassoDelegate.
 * Tapping the row finds the AttractionsUiModule among the framework's UI modules. It then launches
 * that module's details intent, passing the same user location on.
 */
package com.fensanix.features.attractions.ui.adapter.viewholder

import android.location.Location
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fensanix.api.features.content.Attraction
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.events.R
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.features.common.adapter.viewholder.WhatsOnViewHolder
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.asDistanceString
import com.fensanix.framework.util.highlight
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.mapping.ui.util.distanceTo

/**
 * Binds one attraction (list_attraction, or list_advert_attraction in [advertMode]) and opens its
 * details when tapped.
 */
class AttractionViewHolder(
    val picassoDelegate: PicassoDelegate,
    itemView: View,
    var advertMode: Boolean = false
) : WhatsOnViewHolder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.attraction_image)
    private val title: TextView = itemView.findViewById(R.id.attraction_title)
    private val area: TextView = itemView.findViewById(R.id.attraction_area)
    private val distance: TextView = itemView.findViewById(R.id.attraction_distance)

    fun bind(attraction: Attraction, filter: String, userLocation: Location?) {
        title.text = attraction.title
        title.highlight(filter)
        // Only the first area is shown; an attraction with no areas passes null.
        area.setTextWithVisibility(attraction.areas.firstOrNull()?.value)
        // The distance is worked out only when userLocation is known; without it null goes to the
        // view.
        distance.setTextWithVisibility(userLocation?.let {
            attraction.location.distanceTo(it).asDistanceString()
        })

        // Rounded and cached, with the placeholder shown while loading and on failure.
        if (attraction.imageUrl.isNotEmpty()) {
            picassoDelegate.loadImage(
                attraction.imageUrl,
                image,
                R.drawable.placeholder_attraction,
                R.drawable.placeholder_attraction,
                rounded = true,
                allowCache = true
            )
        } else {
            // This image view may still be loading the picture of an attraction bound earlier.
            // Cancelling first stops that late result from replacing the placeholder.
            picassoDelegate.cancel(image)
            image.setImageResource(R.drawable.placeholder_attraction)
        }
        image.contentDescription = attraction.imageContentDescription

        // The listener is set again on every bind so it captures this attraction and location. If
        // no AttractionsUiModule is registered the tap does nothing.
        itemView.setOnClickListener {
            frameworkComponent().uiModules().filterIsInstance<AttractionsUiModule>().firstOrNull()
                ?.createAttractionDetailsIntent(it.context, attraction, userLocation)?.launch(it.context)
        }
    }
}
