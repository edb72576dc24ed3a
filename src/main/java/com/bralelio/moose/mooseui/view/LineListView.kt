/*
 * Lays out a list of Line models as wrapping rows of LineTextView children, one child per line.
 * Assigning lines rebuilds every child, and FlexboxLayout then measures them into rows, calling
 * onNewFlexLineAdded for each row so it can set the margins inside that row. rowsVisible trims the
 * children after a given row once layout has run, and setting it back to -1 rebuilds the full
 * list.
 */
package com.bralelio.moose.mooseui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.di.AppModule

class LineListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * Only assigning a new list triggers rebuildLines; adding to the existing ArrayList changes
     * nothing on screen.
     */
    var lines = ArrayList<Line>()
        set(value) {
            field = value
            rebuildLines()
        }

    /**
     * Pixel gap before each child that is not first in its row. It is 4dp unless llv_leftMargin
     * overrides it, and -25dp when lineBadges is on.
     */
    var leftMargin = 0
    private var textSize = 0f
    private var spacerDrawable = R.drawable.spacer_4dp
    var showAlertIcon = true

    var lineBackgroundDrawable: Int = R.drawable.line_bubble

    private val viewCache = ArrayList<View>()

    /**
     * Number of rows found by the most recent measure pass.
     */
    val rowCount get() = flexLines.size

    /**
     * If set, the view only displays the specified number of rows by removing the children after them; -1 shows all lines
     */
    var rowsVisible: Int = -1
        set(value) {
            field = value
            post {
                if (value == -1) {
                    // Children removed by an earlier trim come back only through this rebuild from
                    // lines.
                    rebuildLines()
                } else {
                    // Runs after layout via post so flexLines holds the measured rows; a row index
                    // past the last row falls back to childCount and removes nothing.
                    val firstViewToHideIndex = flexLines.getOrNull(value)?.firstIndex ?: childCount
                    // Counts the children from the hidden row to the end of the last row, capped
                    // at childCount and never negative. For example, rows of 3, 3 and 2 children
                    // with rowsVisible = 2 give a first hidden index of 6 and an end of 8, so 2
                    // views are removed.
                    val viewsToHideCount = ((flexLines.lastOrNull()?.let { it.firstIndex + it.itemCount } ?: 0).coerceAtMost(childCount) - firstViewToHideIndex).coerceAtLeast(0)
                    if (firstViewToHideIndex >= 0 && firstViewToHideIndex + viewsToHideCount <= childCount) {
                        try {
                            removeViews(firstViewToHideIndex, viewsToHideCount)
                        } catch (e: Exception) {}
                    }
                }
            }
        }

    init {
        leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.LineListView, 0, 0)
        textSize = a.getDimension(R.styleable.LineListView_llv_textSize, resources.getDimension(R.dimen.passenger_body_text))
        spacerDrawable = a.getResourceId(R.styleable.LineListView_llv_spacer, spacerDrawable)
        leftMargin = a.getDimensionPixelSize(R.styleable.LineListView_llv_leftMargin, leftMargin)
        lineBackgroundDrawable = a.getResourceId(R.styleable.LineListView_llv_lineBackgroundDrawable, R.drawable.line_bubble)
        a.recycle()
        if (AppModule.getInstance().lineBadges) {
            lineBackgroundDrawable = R.drawable.rhombus
            // Badge mode replaces both attribute values, and the negative margin pulls each later
            // child in a row 25dp back over its neighbour.
            leftMargin = - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, resources.displayMetrics).toInt()
        }
    }

    fun rebuildLines() {
        this.removeAllViews()
        flexWrap = FlexWrap.WRAP

        // In a wrapping row layout the horizontal divider separates rows. The vertical divider
        // separates items within a row and is used only when there is no left margin to space
        // them.
        dividerDrawableHorizontal = resources.getDrawable(spacerDrawable)
        showDividerHorizontal = SHOW_DIVIDER_MIDDLE
        if (leftMargin == 0) {
            dividerDrawableVertical = resources.getDrawable(spacerDrawable)
            showDividerVertical = SHOW_DIVIDER_MIDDLE
        }
        alignContent = AlignContent.SPACE_BETWEEN

        lines.forEach { line ->
            val view = LineTextView(context)

            view.lineBackgroundDrawable = lineBackgroundDrawable
            view.showAlertIcon = showAlertIcon
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // Each child gets a one-element list, so it shows a single line with its own alert
            // icon.
            view.lines = arrayListOf(line)
            val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(view, layoutParams)
        }
    }

    // Applies the left margin to every child of a new row except its first one
    override fun onNewFlexLineAdded(flexLine: FlexLine?) {
        super.onNewFlexLineAdded(flexLine)

        // Sets the margin on every child of the row, then resets the first one. For example, a row
        // with firstIndex 3 and itemCount 2 leaves child 3 at 0 and child 4 at leftMargin.
        if (flexLine != null) {
            (flexLine.firstIndex..(flexLine.firstIndex + flexLine.itemCount - 1)).forEach {child ->
                (getChildAt(child)?.layoutParams as FlexboxLayout.LayoutParams).leftMargin = leftMargin
            }
            (getChildAt(flexLine.firstIndex)?.layoutParams as FlexboxLayout.LayoutParams).leftMargin = 0
        }
    }
}
