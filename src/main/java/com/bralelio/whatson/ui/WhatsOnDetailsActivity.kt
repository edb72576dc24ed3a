/*
 * Shows the full details of one piece of content (a reward, an event, an attraction or other base
 * content), taken from the saved state or the launching intent along with an optional user
 * location. onCreate restores these two values into fields, then populateViews fills every section
 * in one pass. That pass covers the header image, the HTML body with a show more/less toggle,
 * type-specific date, price, area and distance rows, a directions button, website and video links,
 * and a simple-text translation link. Each click handler logs analytics and then opens a URL,
 * starts another activity or hands coordinates to a shared location listener.
 */
package com.bralelio.whatson.ui

import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.squareup.picasso.Picasso
import com.bralelio.android.baseapi.helpers.distanceFrom
import com.bralelio.android.baseapi.helpers.location
import com.bralelio.util.DateUtils
import com.bralelio.util.DisplayUtils
import com.bralelio.util.TextUtils
import com.bralelio.util.inflate
import com.bralelio.whatson.R
import com.bralelio.whatson.helpers.AnalyticsEvents
import com.bralelio.whatson.helpers.AnalyticsTracker
import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.api.models.BaseContent
import com.bralelio.whatson.api.models.Event
import com.bralelio.whatson.api.models.Reward
import com.bralelio.whatson.api.models.WhatsOnUri
import com.bralelio.whatson.di.AppServices
import com.bralelio.whatson.ui.attractions.AttractionAccessibilityListActivity

import kotlinx.android.synthetic.main.activity_whatson_detail_earlier.*

import net.callumtaylor.geojson.Point

class WhatsOnDetailsActivity : AppCompatActivity() {

    /**
     * Set once in onCreate and read by populateViews and by UriClickListener, so it must be
     * assigned before any view is populated or clicked.
     */
    private lateinit var content: BaseContent
    /**
     * Optional; when it is null, no distance label is shown in any branch of populateViews.
     */
    private var userLocation: Location? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whatson_detail_earlier)
        setSupportActionBar(default_toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A value in the saved-state bundle takes precedence over the intent extra, under the same
        // CONTENT key.
        content = savedInstanceState?.getParcelable<BaseContent>(CONTENT)
                ?: intent.getParcelableExtra<Parcelable>(CONTENT) as BaseContent

        // Same precedence as content, under the "user_location" key; both sources may leave this
        // null.
        userLocation = savedInstanceState?.getParcelable<Location>("user_location") ?: intent.getParcelableExtra("user_location")

        if (!::content.isInitialized) {
            finish()
            return
        }
        populateViews()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(this)
    }

    private fun populateViews() {
        // Copies the property into a local val so that the type checks below act on one stable
        // reference, and so the lambdas capture that reference.
        val content = content

        setTitle(getString(if (content is Reward) R.string.activity_rewards_title else R.string.activity_whats_on_title))

        // Event and any other unlisted subtype share the event placeholder.
        val placeholder = when (content) {
            is Attraction -> R.drawable.whatson_placeholder_attraction
            is Reward -> R.drawable.placeholder_rewards
            else -> R.drawable.whatson_placeholder_event
        }

        // Precedence: a non-blank caption wins; otherwise an empty or blank URL gives the
        // "unavailable" text, else the generic image text. For example, a caption of "  " with an
        // imageUrl of "" gives the unavailable string.
        val imageDescription = if (!content.imageCaption.isBlank()) {
            content.imageCaption
        } else if (content.imageUrl.isBlank()) {
            getString(R.string.content_description_attraction_image_unavailable)
        } else {
            getString(R.string.content_description_attraction_image)
        }

        content_title.text = content.title
        image.contentDescription = imageDescription

        // load the image
        Picasso.get().let { picasso ->
            when (content.imageUrl.length) {
                // there's no image, so pass the placeholder res ID to picasso
                0 -> picasso.load(placeholder)
                else -> picasso.load(content.imageUrl)
            }
        }.fit().centerCrop().placeholder(placeholder).into(image)

        val formatter = object {

            // Trims the raw body, parses it as HTML (legacy mode on API 24 and above, the older
            // overload below), then trims the parsed text so leading or trailing blank lines from
            // block tags disappear.
            fun formatDescription(): CharSequence {
                val desc = content.bodyText.trim()
                val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(desc.toString(), Html.FROM_HTML_MODE_LEGACY, null, null)
                } else {
                    Html.fromHtml(desc.toString(), null, null)
                }
                return spanned.trim()
            }
        }

        content_body.apply {
            // Needed so links produced by the HTML parsing respond to taps inside the body text.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Measured on the parsed text, so markup tags do not count toward the 200-character
        // threshold below.
        val textLength: Int

        // if there's no text, hide the section, otherwise render it
        if (content.bodyText.isEmpty()) {
            // A whitespace-only body is not empty here. It goes through formatting, trims to
            // length 0, and so stays visible with no text while show more stays hidden.
            content_body.visibility = View.GONE
            textLength = 0
        } else {
            val text = formatter.formatDescription()
            textLength = text.length
            content_body.text = text
            content_body.visibility = View.VISIBLE
        }

        // hook up the show more/less functions
        show_more.let { showMore ->
            val viewCache = text_fade

            content_body_container.apply {
                // The container's tag holds the collapsed state: true means collapsed. A
                // 450-character body shows the button and fader and keeps the layout's own height.
                // A 150-character body hides both and forces the container to wrap content.
                if (textLength > 200) {
                    showMore.visibility = View.VISIBLE
                    viewCache.visibility = View.VISIBLE
                    tag = true
                } else {
                    showMore.visibility = View.GONE
                    viewCache.visibility = View.GONE
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    tag = false
                }
            }

            showMore.setOnClickListener({
                content_body_container.apply {
                    val newHeight: Int

                    // A tag of true means the body is currently collapsed, so this click expands
                    // it to wrap content. Otherwise the body collapses to the
                    // body_text_collapsed_height dimension, and the tag flips to match.
                    if (tag == true) {
                        // we're showing more so hide the fader view and show the show less text
                        viewCache.visibility = View.GONE
                        showMore.setText(R.string.toggle_show_less)

                        // flag the content as being expanded and set that we want the layout params to be of wrap height
                        tag = false
                        newHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        // we've minimised the view so show the fader view and change the button label
                        viewCache.visibility = View.VISIBLE
                        showMore.setText(R.string.toggle_show_more)

                        // flag the content as being minimised and set the layout params to the minimised height
                        tag = true
                        newHeight = resources.getDimensionPixelSize(R.dimen.body_text_collapsed_height)
                    }

                    // create the transition
                    val transitionManager = ChangeBounds().also {
                        // add the targets to the transition
                        it.addTarget(content_body_container)
                        // The parent is cast to ConstraintLayout. Targeting it and links_container
                        // lets the views below the body slide along with the resize instead of
                        // jumping.
                        it.addTarget(content_body_container.parent as ConstraintLayout)
                        it.addTarget(links_container)
                    }

                    // start the transition
                    TransitionManager.beginDelayedTransition(content_body_container, transitionManager)
                    // sets the height of the view, allowing it to be adjusted by the transition manager
                    layoutParams = layoutParams.apply {
                        // The transition must begin before this change so that the next layout
                        // pass is animated. Reassigning layoutParams, rather than only mutating
                        // height, is what requests that layout.
                        height = newHeight
                    }
                }
            })
        }

        // These defaults feed the directions button and the website analytics after the type
        // branches. The title starts as the content title, and the coordinates stay null unless a
        // branch sets them.
        var locationTitle = content.title
        var locationLatLong: Point? = null

        // Both are hidden up front so that each type branch only has to re-show what applies to
        // it.
        get_me_here.visibility = View.GONE
        findViewById<LinearLayout>(R.id.event_details_container).visibility = View.GONE

        // show the type-specific group of fields if required
        if (content is Reward) {
            distance.visibility = View.GONE
            val reward = content as Reward
            // The reward's own location drives both the directions button and the distance on the
            // attraction row.
            locationLatLong = reward.location

            area.apply {
                text = reward.bodySummary
                visibility = View.VISIBLE
            }

            val attractionName = reward.businessValue
            // Only a non-null, non-empty businessValue shows the attraction row. That row keeps
            // its name and distance, with the price and date rows hidden.
            if (attractionName?.isNotEmpty() == true) {
                findViewById<LinearLayout>(R.id.event_details_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.attraction_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.price_from_container).visibility = View.GONE
                findViewById<LinearLayout>(R.id.date_layout).visibility = View.GONE

                findViewById<TextView>(R.id.attraction_title).text = reward.businessValue

                val attractionDistance = findViewById<TextView>(R.id.attraction_distance)
                attractionDistance.visibility = View.GONE

                val location = userLocation
                // Shadowing with local vals gives stable references for the null checks, so
                // distance is shown only when both the user and the reward have a location.
                val locationLatLong = locationLatLong
                if (location != null && locationLatLong != null) {
                    attractionDistance.apply {
                        text = DisplayUtils.formatDistance(locationLatLong.distanceFrom(location))
                        visibility = View.VISIBLE
                    }
                }
            }

        } else if (content is Event) {
            distance.visibility = View.GONE
            findViewById<LinearLayout>(R.id.event_details_container).visibility = View.VISIBLE
            val event = content as Event

            val dateView = findViewById<TextView>(R.id.date)
            dateView.text = DateUtils.formatDateRange(Pair(event.dateFrom, event.dateTo))
            findViewById<LinearLayout>(R.id.price_from_container).visibility = View.GONE

            // A null price leaves the price row hidden, and an empty price shows the "free" text.
            // Any other value fills the price_from format; for example, "10" becomes the
            // price-from string with "10".
            event.price?.let {
                val priceView = findViewById<TextView>(R.id.price_from)
                priceView.text = if (it.isEmpty()) getString(R.string.price_free) else getString(R.string.price_from, it)
                findViewById<LinearLayout>(R.id.price_from_container).visibility = View.VISIBLE
            }

            // Coordinates come from a custom firstLocation if flagged and present; otherwise they
            // and the title come from the linked attraction. A non-blank locationAlternateText
            // then replaces only the title, never the coordinates.
            if (event.isLocationCustom && event.firstLocation != null) {
                locationLatLong = event.firstLocation
            } else if (event.attraction != null) {
                locationTitle = event.attraction!!.title
                locationLatLong = event.attraction!!.location
            }

            if (!event.locationAlternateText.isBlank()) {
                locationTitle = event.locationAlternateText
            }
            findViewById<TextView>(R.id.attraction_title).text = locationTitle


            val location = userLocation
            val locationLatLong = locationLatLong
            if (location != null && locationLatLong != null) {
                val dist = findViewById<TextView>(R.id.attraction_distance)
                dist.text = DisplayUtils.formatDistance(locationLatLong.distanceFrom(location))
                dist.visibility = View.VISIBLE
            }

        } else {
            accessibility_list.apply {
                // The listener below is attached even when the row is gone. It passes the same
                // content onward under the CONTENT key.
                visibility = if (content is Attraction && (content as Attraction).accessibility.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                setOnClickListener { v ->
                    val context = v.context
                    val intent = Intent(v.context, AttractionAccessibilityListActivity::class.java)
                    AnalyticsTracker.trackFacilitiesView(this@WhatsOnDetailsActivity, content)
                    AnalyticsEvents.logFacilitiesViewed(v.context, content.title)
                    intent.putExtra(CONTENT, content)
                    context.startActivity(intent)
                }
            }

            // In this branch the coordinates are the content's own location, which is used
            // directly for the distance below.
            locationLatLong = content.location

            // The labelled apply lets the early return leave only this block when the user
            // location is unknown, hiding the distance.
            distance.apply request@{
                val location = userLocation
                if (location == null) {
                    visibility = View.GONE
                    return@request
                }
                text = DisplayUtils.formatDistance(locationLatLong.distanceFrom(location))
                visibility = View.VISIBLE
            }

            if (content is Attraction && (content as Attraction).primaryArea.isNotEmpty()) {
                area.apply {
                    text = (content as Attraction).primaryArea
                    visibility = View.VISIBLE
                }
            }
        }

        // The button appears only when some branch found coordinates. Its title is captured here,
        // so it reflects any alternate or attraction title chosen above.
        locationLatLong?.let { latLong ->
            get_me_here.visibility = View.VISIBLE
            val title = locationTitle
            get_me_here.setOnClickListener { v ->
                AnalyticsTracker.trackButtonPress(this@WhatsOnDetailsActivity)
                // Rewards and other types log only the button press, with no directions event.
                when (content) {
                    is Event -> {
                        AnalyticsEvents.logEventDirections(v.context, title)
                    }
                    is Attraction -> {
                        AnalyticsEvents.logAttractionDirections(v.context, title)
                    }
                    else -> {
                    }
                }
                val location = latLong.location()
                // Hands the title and the coordinates, converted to a Location, to the shared
                // listener held by AppServices.
                AppServices.instance().locationListener.invoke(title, location)
            }
        }
        // Links
        if (!content.websiteUrl.isBlank()) {
            // For events, the analytics below log locationTitle, which may be the attraction or
            // alternate text rather than the content title.
            val linkView = links_container.inflate(R.layout.whatson_link_stub).apply {
                findViewById<TextView>(R.id.link_title).text = getString(R.string.link_visit_website)
                setOnClickListener { v ->
                    AnalyticsTracker.trackWebsiteView(this@WhatsOnDetailsActivity, content)
                    when (content) {
                        is Event -> {
                            AnalyticsEvents.logEventWebsite(v.context, locationTitle)
                        }
                        is Attraction -> {
                            AnalyticsEvents.logAttractionWebsite(v.context, locationTitle)
                        }
                        else -> {
                        }
                    }

                    val url = content.websiteUrl
                    TextUtils.openUrl(url, v.context)
                }
            }

            links_container.addView(linkView)
        }

        // One link row per video, added in list order after the website row, each handled by its
        // own UriClickListener.
        content.videos.forEach { uri ->
            val linkView = links_container.inflate(R.layout.whatson_link_stub).apply {
                findViewById<TextView>(R.id.link_title).text = uri.title
                setOnClickListener(UriClickListener(uri, this@WhatsOnDetailsActivity))
            }

            links_container.addView(linkView)
        }

        // The button shows when any translation uses the "en-x-simple" tag. A click opens the
        // first such translation's url, passed as the "link" extra.
        if (content.translations.any { it.lang == "en-x-simple" }) {
            simple_text.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener { v ->
                    AnalyticsTracker.trackTranslationView(this@WhatsOnDetailsActivity, content)
                    AnalyticsEvents.logSimpleTextViewed(v.context, content.title)
                    startActivity(Intent(v.context, TranslationViewActivity::class.java).apply {
                        putExtra("link", content.translations.first { it.lang == "en-x-simple" }.url)
                    })
                }
            }
        }

        // offset the header image when the body scrolls
        scroller.setOnScrollChangeListener({ _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            image.scrollY = -Math.max(0, scrollY) + (scrollY * 0.25).toInt()
        })
    }

    /**
     * The toolbar's up arrow closes the screen; every other item falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Simple class to handle what happens when a link is clicked.
     */
    private class UriClickListener(private val uri: WhatsOnUri, private val activity: WhatsOnDetailsActivity) : View.OnClickListener {

        /**
         * Reads the activity's current content for tracking, logs the link, then opens the video
         * URI.
         */
        override fun onClick(v: View) {
            // track link click
            AnalyticsTracker.trackLinkView(activity, activity.content, uri.uri)
            AnalyticsEvents.logLinkOpened(v.context, uri.uri)
            // launch the link
            TextUtils.openUrl(uri.uri, v.context)
        }
    }

    companion object {
        /**
         * Key shared by the launching intent, the saved-state bundle and the extra passed on to
         * the accessibility list screen.
         */
        const val CONTENT = "content"
    }
}
