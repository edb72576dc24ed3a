/*
 * Fills one list row with an event. It shows the title with the filter highlighted, a
 * weekday/day/month badge and a date range built from the start date, and an image with
 * accessibility text. It also shows an optional price, a location label and an optional distance.
 * The location label and the point used for the distance come either from the event's own first
 * location or from its attraction, and non-blank alternate text overrides the label. Tapping the
 * row logs analytics and opens the details screen with the event and, if known, the user's
 * location.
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
import com.bralelio.util.DateUtils
import com.bralelio.util.DisplayUtils
import com.bralelio.util.TextUtils
import com.bralelio.whatson.R
import com.bralelio.whatson.helpers.AnalyticsEvents
import com.bralelio.whatson.api.models.Event
import com.bralelio.whatson.ui.WhatsOnDetailsActivity
import java.text.SimpleDateFormat
import java.util.Locale
import net.callumtaylor.geojson.Point

class EventViewHolder(itemView: View, private val advertMode: Boolean = false) : ItemViewHolder(itemView) {
    private val image = itemView.findViewById<ImageView>(R.id.event_image)
    private val title = itemView.findViewById<TextView>(R.id.event_title)
    private val price = itemView.findViewById<TextView>(R.id.event_price_from)
    private val dateDayWeek = itemView.findViewById<TextView>(R.id.event_date_day_week)
    private val dateDay = itemView.findViewById<TextView>(R.id.event_date_day)
    private val dateMonth = itemView.findViewById<TextView>(R.id.event_date_month)
    private val date = itemView.findViewById<TextView>(R.id.event_expanded_date)
    private val location = itemView.findViewById<TextView>(R.id.event_location)
    private val distance = itemView.findViewById<TextView>(R.id.event_distance)

    @SuppressLint("SetTextI18n")
    fun bind(
        event: Event,
        filter: String,
        userLocation: Location?
    ) {

        // All secondary text views get the regular font. The title is set separately to the medium
        // weight.
        arrayOf(price, dateDayWeek, dateDay, dateMonth, date, location, distance).forEach {
            it.typeface = ResourcesCompat.getFont(itemView.context, R.font.regular)
        }

        title.typeface = ResourcesCompat.getFont(itemView.context, R.font.medium)
        title.text = TextUtils.highlightText(event.title, filter)

        // The start date is copied to a local so the null check smart-casts it to non-null for the
        // formatting below.
        val dateFrom = event.dateFrom
        if (dateFrom != null) {
            // Locale.US fixes the weekday and month names to English short forms. For example, day
            // 5 of March gives "Mar" and, through padStart, "05", while day 12 stays "12".
            val dayWeek = SimpleDateFormat("EEE", Locale.US).format(dateFrom.toDate())
            val month = SimpleDateFormat("MMM", Locale.US).format(dateFrom.toDate())
            val day = dateFrom.dayOfMonth.toString().padStart(2, '0')

            dateMonth.text = month
            dateDay.text = day
            dateDayWeek.text = dayWeek

            // Start and end are passed together as a Pair, and DateUtils.formatDateRange builds
            // the expanded date text from them.
            date.text = DateUtils.formatDateRange(dateFrom to event.dateTo)
        }

        with(Picasso.get()) {
            (if (event.imageUrl.isNotEmpty()) load(event.imageUrl) else load(R.drawable.whatson_placeholder_event))
                .fit()
                .centerCrop()
                .placeholder(R.drawable.whatson_placeholder_event)
                .into(image)
        }
        image.contentDescription = event.imageCaption.takeIf { it.isNotEmpty() } ?: itemView.resources.getString(if (event.imageUrl.isEmpty()) R.string.content_description_event_image_unavailable else R.string.content_description_event_image)

        // A null price hides the view. A non-null but blank price such as "" or " " shows the free
        // label, and any other value is inserted into the price_from string.
        if (null != event.price) {
            price.text = when (event.price.isNullOrBlank()) {
                true -> price.resources.getString(R.string.price_free)
                else -> price.resources.getString(R.string.price_from, event.price)
            }
            price.visibility = View.VISIBLE
        } else {
            price.visibility = View.GONE
        }

        // By default the label is the event title and there is no point for the distance.
        var locationText = event.title
        var locationModel: Point? = null
        // A custom location takes priority only when a first location exists. Otherwise the
        // attraction supplies both the label and the point. If neither applies, the label stays
        // the title and the point stays null.
        if (event.isLocationCustom && event.firstLocation != null) {
            locationModel = event.firstLocation
        } else if (event.attraction != null) {
            // The attraction property is read again here, so !! asserts it is still non-null after
            // the check above.
            locationText = event.attraction!!.title
            locationModel = event.attraction!!.location
        }

        // Non-blank alternate text overrides both choices. For example, "Town Hall" would replace
        // an attraction's title.
        locationText = if (event.locationAlternateText.isBlank()) locationText else event.locationAlternateText

        if (locationText.isNotEmpty()) {
            location.text = locationText
            location.visibility = View.VISIBLE
        } else {
            location.visibility = View.GONE
        }

        if (null != userLocation) {
            // locationModel can still be null here when neither a custom location nor an
            // attraction was found. The nullable receiver is passed straight to distanceFrom.
            val distanceText = locationModel.distanceFrom(userLocation)
            distance.text = DisplayUtils.formatDistance(distanceText)
            distance.visibility = View.VISIBLE
        } else {
            distance.visibility = View.GONE
        }

        // The listener is rebuilt on each bind, capturing this event and this user location.
        itemView.setOnClickListener {
            AnalyticsEvents.eventSelected(it.context, event.title)
            with(it.context) {
                startActivity(Intent(it.context, WhatsOnDetailsActivity::class.java).apply {
                    putExtra("content", event)
                    if (null != userLocation) {
                        putExtra("user_location", userLocation)
                    }
                })
            }
        }
    }
}
