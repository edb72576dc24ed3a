/*
 * Shows one Event as a list row and makes it open the event's details when tapped. The binding is
 * created once per holder, and each call to bind sets or clears every view it owns, so a recycled
 * row keeps nothing from its last event. bind fills, in order: fonts, title, dates, image, price,
 * place name and distance. The place chosen for the name also gives the point used for the
 * distance. The click handler captures the event and the user location from the same call, so a
 * rebound row opens its newest event.
 */
package com.fensanix.features.attractions.ui.adapter.viewholder

import android.location.Location
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.fensanix.api.features.content.Event
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.events.R
import com.fensanix.events.databinding.ListEventBinding
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.features.common.adapter.viewholder.WhatsOnViewHolder
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.asDateRange
import com.fensanix.framework.util.asDistanceString
import com.fensanix.framework.util.highlight
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.mapping.ui.util.distanceTo

import java.text.SimpleDateFormat
import java.util.Locale

import net.callumtaylor.geojson.Point

class EventViewHolder(
    val picassoDelegate: PicassoDelegate,
    itemView: View,
    var advertMode: Boolean = false
) : WhatsOnViewHolder(itemView) {

    private val binding = ListEventBinding.bind(itemView)

    private val image: ImageView = binding.eventImage
    private val title: TextView = binding.eventTitle
    private val price: TextView = binding.eventPriceFrom
    private val dateDayWeek: TextView = binding.eventDateDayWeek
    private val dateDay: TextView = binding.eventDateDay
    private val dateMonth: TextView = binding.eventDateMonth
    private val date: TextView = binding.eventExpandedDate
    private val location: TextView = binding.eventLocation
    private val distance: TextView = binding.eventDistance

    /**
     * The filter is only used to highlight matches in the title; a null userLocation hides the
     * distance view.
     */
    fun bind(event: Event, filter: String, userLocation: Location?) {
        listOf(price, dateDayWeek, dateDay, dateMonth, date, location, distance).forEach {
            it.typeface = ResourcesCompat.getFont(itemView.context, R.font.regular)
        }
        title.typeface = ResourcesCompat.getFont(itemView.context, R.font.medium)
        title.text = event.title
        title.highlight(filter)

        // Only the first start date and first end date are shown; with no start date the date
        // fields are cleared.
        event.datesFrom.firstOrNull()?.localDate?.apply {
            val dateTo = event.datesTo.firstOrNull()?.localDate
            // Fixing Locale.US keeps the day and month abbreviations in English whatever the
            // device locale is, for example "Mon" and "Jan".
            val sdf = SimpleDateFormat("EEE", Locale.US)
            val sdfMonth = SimpleDateFormat("MMM", Locale.US)
            // Pads the day to two digits, so day 5 shows "05" and day 12 stays "12".
            val dayTwoDigit = StringBuilder(dayOfMonth.toString()).padStart(2, '0').toString()
            dateMonth.text = sdfMonth.format(toDate())
            dateDay.text = dayTwoDigit
            dateDayWeek.text = sdf.format(toDate())
            // The start date is paired with the first end date, which may be null, and the pair is
            // formatted as one range string.
            date.text = (this to dateTo).asDateRange()
        } ?: run {
            dateMonth.text = ""
            dateDay.text = ""
            dateDayWeek.text = ""
            date.text = ""
        }

        // With no image URL the placeholder replaces whatever a recycled view showed.
        if (event.imageUrl.isNotEmpty()) {
            picassoDelegate.loadImage(
                event.imageUrl,
                image,
                R.drawable.placeholder_event,
                R.drawable.placeholder_event,
                rounded = true,
                allowCache = true
            )
        } else {
            // Cancelling first stops a load still running for the previous event from overwriting
            // the placeholder.
            picassoDelegate.cancel(image)
            image.setImageResource(R.drawable.placeholder_event)
        }
        // An explicit description wins; otherwise the fallback text depends on whether an image
        // URL exists.
        image.contentDescription = event.imageContentDescription.ifEmpty {
            str(
                if (event.imageUrl.isNotEmpty()) R.string.content_description_event_image else R.string.content_description_event_image_unavailable
            )
        }

        // A price of zero becomes an empty string and is shown as free
        val priceText = event.prices.firstOrNull()?.value?.let { if (it.toFloat() == 0f) "" else it }
        // No price entry passes null, a blank value shows the free text, and anything else fills
        // the from-price text; "0.00" parses to 0 and so also shows free, while "12.50" shows as a
        // from price.
        price.setTextWithVisibility(
            if (priceText == null) null
            else if (priceText.isBlank()) str(R.string.events_price_free)
            else str(R.string.events_price_from, priceText)
        )

        var point: Point? = null
        // The custom location is used only when its first flag is true and a first point exists,
        // and then the name is the event title. Otherwise an attraction supplies both its location
        // and its title. If there is neither, the name is the title and the point stays null.
        val locationPlaceName: String = if (event.locationCustom.firstOrNull()?.value == true && event.locations.firstOrNull() != null) {
            point = event.locations.firstOrNull()
            event.title
        } else if (event.attraction != null) {
            point = event.attraction?.location
            event.attraction?.title ?: ""
        } else {
            event.title
        }

        // A non-blank alternate location name replaces the chosen place name, but the distance
        // still comes from the point chosen above.
        val name = event.locationAlternate.firstOrNull()?.value ?: ""
        location.setTextWithVisibility(if (name.isNotBlank()) name else locationPlaceName)

        userLocation?.let {
            distance.visibility = View.VISIBLE
            val distanceValue = point.distanceTo(it)
            // A distance of exactly zero is treated as nothing to show, so the view is hidden
            // instead of showing a zero value.
            if (distanceValue == 0f) {
                distance.visibility = View.GONE
            } else {
                distance.text = distanceValue.asDistanceString()
            }
        } ?: run {
            distance.visibility = View.GONE
        }

        itemView.setOnClickListener {
            // The attractions module is looked up only when the row is tapped. If no such module
            // is registered, or it returns no intent, the tap does nothing.
            frameworkComponent()
                .uiModules()
                .filterIsInstance<AttractionsUiModule>()
                .firstOrNull()?.let { module ->
                    module.createEventsDetailsIntent(it.context, event, userLocation)?.launch(it.context)
                }
        }
    }

}
