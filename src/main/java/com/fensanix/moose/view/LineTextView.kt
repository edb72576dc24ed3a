/*
 * Shows one or more transit lines or services as a comma-separated list of names on a tinted
 * bubble background, with an optional alert icon when disruptions match. Each of the three list
 * properties maps its input into the shared `items` list and then calls populate(). populate()
 * styles the view from the first item and sets the text. If a lifecycle owner was found at
 * construction, populate() also collects a filtered disruption flow while the owner is resumed and
 * passes the match result to populateAlert().
 */
package com.fensanix.moose.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.network.lines.JLegacyLine
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.services.JServiceListItem
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.getBackgroundOrDefault
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.getForegroundOrDefault
import com.fensanix.framework.util.lifecycleOwner
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveInt
import com.fensanix.framework.util.tintDrawable
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.filterHref

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * A value of -1 makes populate() skip replacing and tinting the background entirely.
     */
    @DrawableRes
    var lineBackgroundDrawable: Int = R.drawable.line_bubble
    var showAlertIcon: Boolean = true

    private var marquee: Boolean = false

    /**
     * populate() reads items.first(), so assigning an empty list throws NoSuchElementException.
     */
    var services: List<JServiceListItem> = arrayListOf()
        set(value) {
            field = value
            mapServices()
            populate()
        }

    /**
     * Besides feeding items, this list is also passed to the disruption flow filter, and it keeps
     * its last value even when items later come from services or legacyLines.
     */
    var lines: ArrayList<Line> = arrayListOf()
        set(value) {
            field = value
            mapLines()
            populate()
        }

    var legacyLines: ArrayList<JLegacyLine> = arrayListOf()
        set(value) {
            field = value
            mapLegacyLines()
            populate()
        }

    /**
     * Whichever of the three source properties was set last decides the contents; the other two
     * are not merged in.
     */
    internal var items: List<ServiceLineWrapper> = emptyList()

    data class ServiceLineWrapper(val id: String, val name: String, val href: String, val background: Int, val foreground: Int)

    /**
     * Captured once in init; when it is null, populate() never starts disruption collection and no
     * alert icon appears.
     */
    private var owner: LifecycleOwner? = null

    /**
     * Kept so each populate() call can cancel the previous collection before starting a new one.
     */
    private var disruptionJob: Job? = null

    init {

        // Styled attributes override the property defaults, and the TypedArray is recycled right
        // after reading.
        context.theme.obtainStyledAttributes(attrs, R.styleable.LineTextView, defStyleAttr, 0)
            .apply {
                lineBackgroundDrawable = getResourceId(R.styleable.LineTextView_ltv_lineBackgroundDrawable, R.drawable.line_bubble)
                showAlertIcon = getBoolean(R.styleable.LineTextView_ltv_showAlertIcon, showAlertIcon)
                marquee = getBoolean(R.styleable.LineTextView_ltv_marquee, false)
            }.recycle()

        // getDimension already returns pixels, so the PX unit stops the size from being scaled a
        // second time.
        setTextSize(COMPLEX_UNIT_PX, resources.getDimension(R.dimen.ltv_textSize))

        context.lifecycleOwner()?.also { owner = it }
    }

    private fun mapLines() {
        items = lines.map { line ->
            ServiceLineWrapper(
                id = line.id,
                name = line.longName,
                href = line.href,
                background = line.colors.getBackgroundOrDefault(context),
                foreground = line.colors.getForegroundOrDefault(context)
            )
        }
    }

    private fun mapLegacyLines() {
        items = legacyLines.map { line ->
            ServiceLineWrapper(
                id = line.id!!,
                name = line.title,
                href = line.links?.self()?.uri() !!,
                background = line.colors.getBackgroundColour(context),
                foreground = line.colors.getForegroundColour(context)
            )
        }
    }

    fun mapServices() {
        items = this.services.map {
            ServiceLineWrapper(
                id = it.id!!,
                name = it.name,
                href = it.links?.self()?.uri() !!,
                background = it.colors.getBackgroundColour(context),
                foreground = it.colors.getForegroundColour(context)
            )
        }
    }

    /**
     * A null Colours or an empty background falls back to the theme accent. Otherwise, for
     * example, "#FF0000" parses to opaque red, while an unparseable string makes parseColor throw
     * IllegalArgumentException.
     */
    fun Colours?.getBackgroundColour(context: Context): Int {
        return if (this?.background.isNullOrEmpty()) {
            R.attr.accent_primary.resolveColor(context)
        } else {
            Color.parseColor(this!!.background)
        }
    }

    /**
     * Falls back when either colour is missing, so a custom foreground is only used together with
     * a custom background.
     */
    fun Colours?.getForegroundColour(context: Context): Int {
        return if (this?.background.isNullOrEmpty() || this?.foreground.isNullOrEmpty()) {
            R.attr.text_accent_primary.resolveInt(context)
        } else {
            Color.parseColor(this!!.foreground)
        }
    }

    fun populate() {
        typeface = ResourcesCompat.getFont(context, R.font.medium)
        // The whole view takes its colours from the first item only, even when several are shown.
        val pBack = items.first().background
        setTextColor(items.first().foreground)
        if (lineBackgroundDrawable != - 1) {
            background = ResourcesCompat.getDrawable(context.resources, lineBackgroundDrawable, context.theme)
            // For a layer list, only the layer with the background id is tinted, leaving any other
            // layers untouched.
            if (background is LayerDrawable) {
                val d = (background as LayerDrawable).findDrawableByLayerId(android.R.id.background)
                (background as LayerDrawable).setDrawableByLayerId(
                    android.R.id.background, d!!.tintDrawable(pBack)
                )
            } else background = background.tintDrawable(pBack)
        }

        gravity = Gravity.START or Gravity.CENTER_VERTICAL

        if (marquee) {
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.MARQUEE
            // A limit of -1 repeats forever, and the view must be selected for the marquee to
            // scroll.
            marqueeRepeatLimit = - 1
            isSelected = true
        }

        // Removes duplicates by name, not id, keeping the first occurrence order. For example, two
        // items both named "Red" with different ids show as "Red" once.
        val seenIds = mutableSetOf<String>()
        val uniqueStations = arrayListOf<ServiceLineWrapper>()
        items.forEach {
            if (seenIds.add(it.name)) {
                uniqueStations.add(it)
            }
        }

        text = uniqueStations.joinToString(", ") { it.name }

        // Padding comes from the background drawable. Compound drawables are cleared so an earlier
        // alert icon disappears until a new result arrives.
        val rect = Rect()
        background.getPadding(rect)
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        setPadding(rect.left, rect.top, rect.right, rect.bottom)
        compoundDrawablePadding = 0
        owner?.also { lifecycleOwner ->
            disruptionJob?.cancel()
            disruptionJob = lifecycleOwner.lifecycleScope.launch {
                // Collection runs only while the owner is at least RESUMED and restarts on each
                // resume; each populate() call replaces the previous such coroutine on the same owner.
                owner?.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // The flow is keyed on the first item's href, but the loop below checks every
                    // item.
                    this.mooseComponent().disruptionsRepo().getFilteredDisruptionFlow(
                        items.first().href,
                        lines
                    ).collect { disruptionsRepoResult ->
                        if (disruptionsRepoResult is DisruptionsRepository.Result.Success) {
                            // Show the alert icon if any of the items has a matching disruption
                            val hasAlerts = if (items.isEmpty()) false
                            else {
                                var hasFiltered = false
                                for (item in items) {
                                    // A single item with a matching disruption is enough to show
                                    // the alert icon.
                                    if (disruptionsRepoResult.disruptions.filterHref(item.href).isNotEmpty()) {
                                        hasFiltered = true
                                        break
                                    }
                                }
                                hasFiltered
                            }
                            populateAlert(hasAlerts)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only adds the icon: passing false, or showAlertIcon being off, leaves the view as it is, so
     * the icon is removed only by the next populate().
     */
    internal fun populateAlert(hasAlerts: Boolean = false) {
        if (showAlertIcon) {
            if (hasAlerts) {
                val pFore = items.first().foreground
                val rect = Rect()
                background.getPadding(rect)
                val alertDrawable = context.getDrawable(com.fensanix.moose.R.drawable.ic_nav_planned_disruptions, tint = pFore)
                // The icon is a square one line-height tall, tinted with the first item's
                // foreground colour.
                alertDrawable.setBounds(0, 0, lineHeight, lineHeight)
                setCompoundDrawables(null, null, alertDrawable, null)
                setCompoundDrawablePadding(4.dip(context))
                // The right padding is halved to make room for the icon while the other sides keep
                // the drawable's padding.
                setPadding(rect.left, rect.top, rect.right / 2, rect.bottom)
            }
        }
    }
}
