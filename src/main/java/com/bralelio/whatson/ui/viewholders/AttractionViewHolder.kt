/*
 * Fills one list row with an attraction. It sets the fonts, highlights the filter text in the
 * title, loads the image through Picasso with a placeholder fallback, sets an accessibility
 * description and shows an optional distance to the user. Tapping the row logs an analytics event
 * and opens the details screen, passing the attraction and the user's location when it is known.
 */
package com.bralelio.whatson.ui.viewholders

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.squareup.picasso.Picasso
import com.bralelio.android.baseapi.helpers.distanceFrom
import com.bralelio.util.DisplayUtils
import com.bralelio.util.TextUtils
import com.bralelio.whatson.R
import com.bralelio.whatson.helpers.AnalyticsEvents
import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.ui.WhatsOnDetailsActivity

class AttractionViewHolder(itemView: View, private val advertMode: Boolean) : ItemViewHolder(itemView) {
    private val image = itemView.findViewById<ImageView>(R.id.attraction_image)
    private val title = itemView.findViewById<TextView>(R.id.attraction_title)
    private val distance = itemView.findViewById<TextView>(R.id.attraction_distance)

    @SuppressLint("SetTextI18n")
    fun bind(attraction: Attraction, filter: String, location: Location?) {
        // Advert rows use the regular font for the title, and ordinary rows use the medium weight.
        title.typeface = ResourcesCompat.getFont(itemView.context, when (advertMode) {
            true -> R.font.regular
            false -> R.font.medium
        })
        distance.typeface = ResourcesCompat.getFont(itemView.context, R.font.regular)
        title.text = TextUtils.highlightText(attraction.title, filter)
        // An empty URL loads the placeholder drawable directly instead of a remote image. fit()
        // and centerCrop() then scale the result to the ImageView's bounds.
        with(Picasso.get()) {
            (if (attraction.imageUrl.isNotEmpty()) load(attraction.imageUrl) else load(R.drawable.whatson_placeholder_attraction))
                .fit()
                .centerCrop()
                .placeholder(R.drawable.whatson_placeholder_attraction)
                .into(image)
        }
        // A non-empty caption wins. Otherwise the description depends on the URL: an empty caption
        // with an empty URL gives the "unavailable" string.
        image.contentDescription = attraction.imageCaption.takeIf { it.isNotEmpty() } ?: itemView.resources.getString(if (attraction.imageUrl.isEmpty()) R.string.content_description_attraction_image_unavailable else R.string.content_description_attraction_image)

        // With no user location the distance view is hidden, so a reused row does not keep a
        // distance from an earlier bind.
        if (null != location) {
            val distanceText = attraction.location.distanceFrom(location)
            distance.text = DisplayUtils.formatDistance(distanceText)
            distance.visibility = View.VISIBLE
        } else {
            distance.visibility = View.GONE
        }


        // The listener is replaced on every bind, so it captures this attraction and location
        // rather than those of an earlier row.
        itemView.setOnClickListener {
            AnalyticsEvents.attractionSelected(it.context, attraction.title)
            with(it.context) {
                startActivity(Intent(it.context, WhatsOnDetailsActivity::class.java).apply {
                    // The attraction and location are passed under the keys "content" and
                    // "user_location". The location extra is left out entirely when it is null.
                    putExtra("content", attraction)
                    if (null != location) putExtra("user_location", location)
                })
            }
        }
    }
}
