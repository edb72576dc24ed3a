/*
 * Styles the ticket toolbar from a ticket's coverage. Injected as a function object and called
 * with the toolbar binding, the view width, the ticket and a back handler. It takes the toolbar
 * and text colours from the coverage colours when there are any, and otherwise from theme
 * attributes. It wires the back button, sets and centres the coverage name, and tints the back
 * arrow. Last, it fills the coverage background view with a tiled bitmap of the name, which is
 * sized from the passed width.
 */
package com.fensanix.features.tickets.ui.view.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.framework.util.asColourInt
import com.fensanix.framework.util.dimen
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setImageResource
import com.fensanix.framework.util.updateMargin
import com.fensanix.framework.util.visible
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.IncludeTicketToolbarBinding
import javax.inject.Inject

class ToolbarPresenter @Inject constructor() : (IncludeTicketToolbarBinding, Int, UserTicket, (View) -> Unit) -> Unit {

  override fun invoke(
    toolbar: IncludeTicketToolbarBinding,
    viewWidth: Int,
    ticket: UserTicket,
    onBack: (View) -> Unit
  ) {
    toolbar.root.visible = true

    val coverage = ticket.coverage

    // A non-empty colour set is read as holding both a background and a foreground; an empty set
    // falls back to the theme's accent attributes.
    val toolbarBackground = if (coverage.colors.isNotEmpty()) {
      coverage.colors.background!!.asColourInt()
    } else R.attr.accent_primary.resolveColor(toolbar.root.context)

    val coverageColor = if (coverage.colors.isNotEmpty()) {
      coverage.colors.foreground!!.asColourInt()
    } else R.attr.text_accent_primary.resolveColor(toolbar.root.context)

    toolbar.ticketToolbarBack.setOnClickListener { onBack(it) }

    toolbar.ticketToolbar.setBackgroundColor(toolbarBackground)

    toolbar.ticketCoverage.setTextColor(coverageColor)
    toolbar.ticketCoverage.setTextSize(
      TypedValue.COMPLEX_UNIT_PX,
      R.dimen.passenger_largest_size.dimen(toolbar.root.context)
    )
    // Equal 55dp start and end margins keep the centred title symmetric within the toolbar.
    toolbar.ticketCoverage.updateMargin(
      55.dip(toolbar.root.context),
      0,
      55.dip(toolbar.root.context),
      0
    )
    toolbar.ticketCoverage.gravity = Gravity.CENTER
    toolbar.ticketCoverage.text = coverage.name

    toolbar.ticketToolbarBack.setImageResource(R.drawable.ic_arrow_back, coverageColor)

    toolbar.ticketCoverageBackground.background =
      generateCoverageBackground(toolbar.root.context, coverage, coverageColor, viewWidth)
  }

  // Builds a repeating pattern of the coverage name in two staggered rows
  private fun generateCoverageBackground(
    context: Context,
    coverage: Coverage,
    coverageColor: Int,
    width: Int
  ): Drawable {

    val text = coverage.name
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      textSize = R.dimen.passenger_body_size.dimen(context)
      color = coverageColor
      textAlign = Paint.Align.LEFT
      typeface = ResourcesCompat.getFont(context, R.font.medium)
    }
    // Paint.ascent() is negative, so negating it gives the glyph height above the baseline.
    val textHeight = -textPaint.ascent()
    val textWidth = textPaint.measureText(text)
    val padding = 10f
    // Each stamp is the text plus padding, e.g. textWidth 80 gives itemWidth 90; textHeight 30 and
    // descent 8 give itemHeight 30 + 8 + 20 = 58.
    val itemWidth = (textWidth + padding).toInt()
    val itemHeight = (textHeight + textPaint.descent() + padding * 2).toInt()

    // The bitmap is as wide as the view and two rows tall; Bitmap.createBitmap throws if width or
    // height is zero or negative.
    val image = Bitmap.createBitmap(width, 2 * itemHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(image)

    // First row: baseline at textHeight + padding, one copy every itemWidth, e.g. width 200 and
    // item 90 draws at x 0, 90 and 180, the last clipped at the edge.
    var left = 0
    var x = 0f
    while (left < 0 + width) {
      canvas.drawText(text, x, textHeight + padding, textPaint)
      left += itemWidth
      x += itemWidth.toFloat()
    }

    val yOffset = -0.5f
    val yPerc = 1.7f

    // Second row is staggered by half an item: starting left one item early adds an iteration, so
    // item 90 draws at x -45, 45, 135 and 225, and its baseline is itemHeight * 1.7 (about 98 of
    // 116 px).
    left = 0 - itemWidth
    x = yOffset * itemWidth
    while (left < 0 + width) {
      canvas.drawText(text, x, itemHeight * yPerc, textPaint)
      left += itemWidth
      x += itemWidth.toFloat()
    }

    val drawable = BitmapDrawable(context.resources, image)
    // Repeat tiling lets a view taller than the two-row strip show the pattern over and over.
    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

    return drawable
  }
}
