/*
 * Shows the details screen for one content item, which is a reward, an event, an attraction or
 * some other content. onCreate takes the item and an optional user location from the saved state
 * or the launching intent, then calls populateUi once. populateUi fills the shared views first and
 * then branches on the content type. Each branch sets its own date, price, area and distance views
 * and decides which location and title belong to the item. After the branch, that location and
 * title drive the get-me-here button, and the method finishes by adding the website, video and
 * translation links and an image parallax.
 */
package com.fensanix.features.attractions.ui.activity

import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.BaseContent
import com.fensanix.api.features.content.Event
import com.fensanix.api.features.content.Reward
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.events.R
import com.fensanix.events.databinding.ActivityWhatsonDetailBinding
import com.fensanix.events.databinding.WhatsonLinkStubBinding
import com.fensanix.events.di.EventsConstants
import com.fensanix.events.di.eventsComponent
import com.fensanix.events.util.EventsTracker
import com.fensanix.events.view.ExpandableTextView
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.asDateRange
import com.fensanix.framework.util.asDistanceString
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.openUrl
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.mapping.ui.util.distanceTo
import com.fensanix.mapping.ui.util.toLocation
import net.callumtaylor.geojson.Point
import kotlin.math.max

class WhatsOnDetailsActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityWhatsonDetailBinding::inflate)

    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(
            257 to
                listOf(binding.contentContainer),

            4096 to
                listOf(binding.scroller)
        )

    override val insetMarginViews: Map<Int, List<View>>
        get() = mapOf(
            256 to
                listOf(binding.getMeHere)
        )

    /**
     * Must be assigned in onCreate before populateUi runs, because every view is filled from it.
     */
    private lateinit var content: BaseContent

    /**
     * Stays null when neither the saved state nor the intent supplies a location, and then every
     * distance label is left unset or hidden.
     */
    private var userLocation: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayUp = true
        // Saved state wins over the intent, so a recreated activity shows the item it last showed.
        content = savedInstanceState?.getParcelable<BaseContent>("content") ?: intent.getParcelableExtra<Parcelable>("content") as BaseContent
        userLocation = savedInstanceState?.getParcelable("user_location") ?: intent.getParcelableExtra("user_location")

        if (content == null) {
            finish()
            return
        }

        populateUi()
    }

    override fun onResume() {
        super.onResume()
        // Reports the page on every resume, not just on first creation.
        EventsTracker.currentPage(this)
    }

    private fun populateUi() {
        title = str(
            if (content is Reward) {
                R.string.rewards_title
            } else {
                R.string.events_and_attractions_title
            }
        )

        val placeHolder = when (content) {
            is Attraction -> R.drawable.placeholder_attraction
            is Reward -> R.drawable.placeholder_reward
            else -> R.drawable.placeholder_event
        }

        // Shadows the lateinit property with a local val so the `is` checks below can smart-cast
        // it to Reward or Event.
        val content = content
        // Starts as the content title. The Event branch may replace it with the attraction title
        // or a non-blank locationAlternate value, and the get-me-here click reads the final value.
        var title: String? = content.title
        // Each type branch sets this. If it stays null, no distance is shown and the get-me-here
        // button stays hidden.
        var location: Point? = null
        // The raw body is trimmed before parsing, and the parsed text is trimmed again to drop
        // whitespace at the ends of the parsed result.
        val body = Html.fromHtml(content.body.trim(), 0, null, null).trim()
        // An explicit description wins. Otherwise the wording depends on whether an image URL
        // exists at all.
        val contentDescription =
            if (content.imageContentDescription.isNotBlank()) {
                content.imageContentDescription
            } else {
                if (content.imageUrl.isBlank()) {
                    str(R.string.content_description_attraction_image_unavailable)
                } else {
                    str(R.string.content_description_attraction_image)
                }
            }

        binding!!.contentTitle.text = content.title
        binding!!.image.setContentDescription(contentDescription)

        // With an empty URL no load is started, and the image view keeps whatever its layout gives
        // it.
        if (content.imageUrl.isNotEmpty()) {
            eventsComponent(this)
                .picassoDelegate()
                .loadImage(
                    content.imageUrl,
                    binding!!.image,
                    placeHolder,
                    placeHolder,
                    resize = true,
                    centerCrop = true
                )
        }

        // The gradient runs from fully transparent through alpha 144 to the opaque theme colour,
        // so collapsed text fades into the background.
        val fade = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                alpha(resolveColor(R.attr.base1_primary, this), 0),
                alpha(resolveColor(R.attr.base1_primary, this), 144),
                resolveColor(R.attr.base1_primary, this)
            )
        )
        binding!!.textFade.background = fade
        binding!!.expandableText.movementMethod = LinkMovementMethod.getInstance()
        binding!!.expandTextView.let { textView ->
            textView.text = body
            // Keeps the fade in step with the text: shown while collapsed, hidden once expanded.
            textView.setOnExpandStateChangeListener(object : ExpandableTextView.OnExpandStateChangeListener {
                override fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean) {
                    binding!!.textFade.visibility = if (!isExpanded) { View.VISIBLE } else { View.GONE }
                }
            })
            // Posted so the check runs after layout. If the text is already not collapsed, no
            // state change will fire, so the fade is hidden here.
            textView.post {
                if (!binding!!.expandTextView.isCollapsed) {
                    binding!!.textFade.visibility = View.GONE
                }
            }
        }
        // Both views start hidden, and only the branches below or the journey-planner check turn
        // them on.
        binding!!.getMeHere.visibility = View.GONE
        binding!!.eventDetailsContainer.visibility = View.GONE

        when (content) {
            is Reward -> {
                binding!!.distance.visibility = View.GONE
                // Inside run, unqualified names such as summary and businessValue resolve against
                // the Reward.
                content.run {
                    location = content.location
                    binding!!.area.setTextWithVisibility(summary)
                    // The business panel appears only when businessValue has text; its distance shows
                    // only if both the reward location and the user location are known.
                    if (!businessValue.isNullOrEmpty()) {
                        binding!!.eventDetailsContainer.visibility = View.VISIBLE
                        binding!!.attractionLayout.visibility = View.VISIBLE
                        binding!!.priceFromContainer.visibility = View.GONE
                        binding!!.dateLayout.visibility = View.GONE
                        binding!!.attractionTitle.text = businessValue
                        binding!!.attractionDistance.visibility = View.GONE
                        // Local copies of the nullable fields let the null checks smart-cast them.
                        val userLocation = userLocation
                        val location = location
                        if (userLocation != null && location != null) {
                            val distance = location.distanceTo(userLocation)
                            binding!!.attractionDistance.setTextWithVisibility(distance.asDistanceString())
                        }
                    }
                }
            }
            is Event -> {
                binding!!.distance.visibility = View.GONE
                binding!!.eventDetailsContainer.visibility = View.VISIBLE
                content.run {
                    // Uses only the first start date and the first end date. Either may be null
                    // when its list is empty.
                    binding!!.date.text =
                        Pair(
                            datesFrom.firstOrNull()?.localDate,
                            datesTo.firstOrNull()?.localDate
                        )
                            .asDateRange()
                    // Hidden unless a first price value exists.
                    binding!!.priceFromContainer.visibility = View.GONE
                    // A value that parses to zero, such as "0" or "0.00", shows the free text. A
                    // value such as "12.5" is passed into the price-from string.
                    prices.firstOrNull()?.value?.let { priceText ->
                        binding!!.priceFrom.text =
                            if (priceText.toFloat() != 0f) {
                                str(R.string.events_price_from, priceText)
                            } else {
                                str(R.string.events_price_free)
                            }
                        binding!!.priceFromContainer.visibility = View.VISIBLE
                    }
                }
                content.run {
                    // A custom location is used only when the flag's first value is true and
                    // locations has an entry, and then the content title is kept. Otherwise a
                    // linked attraction supplies both the title and the location. If neither
                    // applies, location stays null.
                    val setUserLocation = locationCustom.firstOrNull()?.value
                    if (setUserLocation == true && locations.firstOrNull() != null) {
                        location = locations.firstOrNull()
                    } else if (attraction != null) {
                        title = attraction?.title
                        location = attraction?.location
                    }
                }

                val location = location
                // A non-blank first locationAlternate value overrides the title. For example, an
                // empty or blank value keeps the title chosen above.
                title = content.locationAlternate
                    .firstOrNull()
                    ?.value
                    .orEmpty()
                    .ifBlank { title }
                binding!!.attractionTitle.text = title
                val userLocation = userLocation
                if (userLocation != null && location != null) {
                    val distance = location!!.distanceTo(userLocation)
                    binding!!.attractionDistance.setTextWithVisibility(distance.asDistanceString())
                }
            }
            else -> {
                // The list is visible only for an Attraction that has accessibility entries.
                binding!!.accessibilityList.run {
                    visibility = if (this@WhatsOnDetailsActivity.content is Attraction && (this@WhatsOnDetailsActivity.content as Attraction).accessibility.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    setOnClickListener {
                        EventsTracker.tappedFacilities(this@WhatsOnDetailsActivity, content)
                        // Opens nothing if no AttractionsUiModule is registered or if it returns
                        // no intent.
                        this@WhatsOnDetailsActivity.framework().uiModules().filterIsInstance<AttractionsUiModule>().firstOrNull()?.let { attractionsUiModule ->

                            attractionsUiModule.createAttractionAccessibilityIntent(it.context, content)?.launch(it.context)
                        }
                    }
                }
                // In this branch the distance shows only when both the content's location and the
                // user location are known.
                location = content.location
                // In this branch a missing distance hides the view outright, while the Reward and
                // Event branches simply leave their distance label unset.
                binding!!.distance.apply {
                    if (userLocation != null && location != null) {
                        text = location!!.distanceTo(userLocation!!).asDistanceString()
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
                // Non-attraction content passes null here, and so does an attraction with no
                // areas.
                binding!!.area.setTextWithVisibility((content as? Attraction)?.areas?.firstOrNull()?.value)
            }
        }

        // Requires both the journeyPlanner feature to be enabled and a location resolved by the
        // branch above.
        val canGetUserHere = eventsComponent(this)
            .features()
            .get(ConfigFeatureKey.journeyPlanner) == true && location != null

        if (canGetUserHere) {
            binding!!.getMeHere.visibility = View.VISIBLE
            binding!!.getMeHere.setOnClickListener { button ->
                EventsTracker.tappedGetMeHere(this)
                // Non-null here because the button is only wired when canGetUserHere is true.
                val mappableLocation = location!!.toLocation()
                // For a reward, the first business value is preferred over the title as the
                // destination name.
                val destinationTitle = if (content is Reward) {
                    content.business.firstOrNull()?.value ?: title
                } else {
                    title
                }
                // Hands the chosen name and converted location to the shared routing helper.
                EventsConstants.directUserToLocation(destinationTitle, mappableLocation)
            }
        }

        // The website row is added only when the URI is non-blank.
        if (content.websiteUri.isNotBlank()) {
            // Each link row is inflated without attaching and then added explicitly, so the rows
            // appear in the order they are added: the website first, then the videos.
            val websiteStub = WhatsonLinkStubBinding.inflate(layoutInflater, binding!!.linksContainer, false)
            websiteStub.linkTitle.text = str(R.string.events_visit_website)
            websiteStub.root.setOnClickListener { sender ->
                EventsTracker.tappedWebsite(this, content)
                content.websiteUri.openUrl(sender.context)
            }
            binding!!.linksContainer.addView(websiteStub.root)
        }

        // Adds one row per video, and each row opens its own URI and reports it.
        content.videos.forEach { link ->
            val videoStub = WhatsonLinkStubBinding.inflate(layoutInflater, binding!!.linksContainer, false)
            videoStub.linkTitle.text = link.title
            videoStub.root.setOnClickListener { sender ->
                EventsTracker.tappedLink(this, content, link.uri)
                link.uri.openUrl(sender.context)
            }
            binding!!.linksContainer.addView(videoStub.root)
        }

        // The button appears only when a translation tagged "en-x-simple" exists, and the click
        // opens the first such translation's URL.
        val translation = content.translations.any { it.lang == "en-x-simple" }
        if (translation) {
            binding!!.simpleText.visibility = View.VISIBLE
            binding!!.simpleText.setOnClickListener {
                EventsTracker.tappedTranslation(this, content)
                // As with the accessibility list, nothing opens without a registered
                // AttractionsUiModule and a returned intent.
                this@WhatsOnDetailsActivity.framework().uiModules().filterIsInstance<AttractionsUiModule>().firstOrNull()?.let { attractionsUiModule ->
                    attractionsUiModule.createAttractionTranslationIntent(it.context, content.translations.first { it.lang == "en-x-simple" }.url)?.launch(it.context)
                }
            }
        }

        // Offsets the image by three quarters of the scroll distance. For example, a scrollY of
        // 400 gives -400 + 100 = -300. An overscroll of -20 gives 0 + (-5) = -5.
        binding!!.scroller.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding!!.image.scrollY = -max(0, scrollY) + ((scrollY * 0.25).toInt())
        }
    }
}
