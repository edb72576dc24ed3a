/*
 * Renders one or more Line models as a single coloured text badge, with an alert icon when any of
 * those lines has active disruption alerts. The injected DisruptionCache is filled in init, before
 * any lines can be set. Every assignment to lines reruns updateAppearance, which recomputes the
 * font, colours, background, text, padding and icon.
 */
package com.bralelio.moose.mooseui.view

import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.cache.DisruptionCache
import com.bralelio.moose.mooseui.di.AppComponentHolder
import com.bralelio.moose.mooseui.di.AppModule
import com.bralelio.moose.mooseui.disruptions.DisruptionAlertHelper
import com.bralelio.moose.mooseui.utils.LineColours
import com.bralelio.util.DrawableUtils
import javax.inject.Inject

class LineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var dataProvider: DisruptionCache

    /**
     * Must be non-empty when assigned, because updateAppearance reads lines.first() for the
     * colours and the title.
     */
    var lines = ArrayList<Line>()
        set(value) {
            field = value
            updateAppearance()
        }

    var showAlertIcon = true

    var lineBackgroundDrawable: Int = R.drawable.line_bubble

    init {
        AppComponentHolder.getInstance(context.applicationContext as Application)
            .component
            .inject(this)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.LineTextView, 0, 0)
        lineBackgroundDrawable = a.getResourceId(R.styleable.LineTextView_ltv_lineBackgroundDrawable, R.drawable.line_bubble)
        showAlertIcon = a.getBoolean(R.styleable.LineTextView_ltv_showAlertIcon, showAlertIcon)
        a.recycle()

        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.passenger_body_text))
        // lineBadges overrides any ltv_lineBackgroundDrawable attribute value.
        if (AppModule.getInstance().lineBadges) {
            lineBackgroundDrawable = R.drawable.rhombus
        }
    }

    fun updateAppearance() {
        typeface = ResourcesCompat.getFont(context, R.font.medium)
        val lineColor = LineColours.getLineAccentColor(context, lines.first())
        val textColor = LineColours.getLineTextColor(context, lines.first())
        setTextColor(textColor)

        // A value of -1 or less skips loading and tinting, so the current background stays.
        if (lineBackgroundDrawable > -1) {
            background = context.resources.getDrawable(lineBackgroundDrawable)
            val lineBackground = background
            // Layered backgrounds only get their background layer tinted
            if (lineBackground is LayerDrawable) {
                val drawable = lineBackground.findDrawableByLayerId(android.R.id.background)
                DrawableUtils.tintDrawable(drawable, lineColor)
                lineBackground.setDrawableByLayerId(android.R.id.background, drawable)
            } else {
                background = DrawableUtils.tintDrawable(lineBackground, lineColor)
            }

        }
        gravity = Gravity.CENTER
        // The first line shows its lineTitle and the others their lineName, so lines A and B give
        // A's lineTitle, then ", ", then B's lineName. The check uses equality, so a later entry
        // equal to the first also shows its title.
        text = lines.joinToString(", ") { if (it == lines.first()) it.lineTitle else it.lineName }
        val background = Rect()
        getBackground().getPadding(background)
        // Padding is copied from the background drawable's own padding. Any alert icon from an
        // earlier run is cleared, so a rerun without alerts does not keep it.
        setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
        setPadding(background.left, background.top, background.right, background.bottom)
        if (showAlertIcon && lines.any { DisruptionAlertHelper.hasActiveAlerts(dataProvider, it.resolveHref()) }) {
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                DrawableUtils.getTintedDrawable(context, R.drawable.ic_nav_planned_disruptions, textColor),
                null
            )
            // With the icon placed on the right, vertical padding is dropped; the right padding is
            // kept only in badge mode.
            if (AppModule.getInstance().lineBadges) {
                setPadding(background.left, 0, background.right, 0)
            } else {
                setPadding(background.left, 0, 0, 0)
            }
        }
    }
}
