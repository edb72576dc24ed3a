/*
 * Lays out a wrapping row of LineTextView chips, one per Line, using FlexboxLayout. Assigning
 * lines rebuilds every child through populate. After layout, rowsVisible trims children past a
 * given row count or restores them all. Styled attributes fix text size, spacer, margin and
 * background in init. onNewFlexLineAdded then spaces items within each row by setting margins as
 * Flexbox forms the rows.
 */
package com.fensanix.moose.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.fensanix.api.features.network.lines.Line
import com.fensanix.moose.R
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

class LineListView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FlexboxLayout(context, attrs, defStyleAttr) {

    /**
     * The default is 4dp in pixels, and the llv_leftMargin attribute can replace it. A value of 0
     * switches populate to vertical dividers instead.
     */
    var leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics).toInt()
    var lines: ArrayList<Line> = ArrayList()
        set(value) {
            field = value
            populate()
        }
    /**
     * -1 means all rows are shown, and any other value is the number of rows to keep. The work is
     * posted so that flexLines reflect the latest layout before children are removed or rebuilt.
     */
    var rowsVisible = -1
        set(value) {
            field = value
            post {
                if (value == -1) {
                    // Restoring rows rebuilds every child and animates the bounds change over
                    // 150ms.
                    val transition = TransitionSet()
                    transition.addTransition(ChangeBounds())
                    transition.setDuration(150)
                    transition.setOrdering(TransitionSet.ORDERING_TOGETHER)
                    TransitionManager.beginDelayedTransition(this, transition)
                    populate()
                } else {
                    // Index of the first child on row `value`; with no such row start falls back
                    // to childCount, so nothing is removed.
                    val start = flexLines.getOrNull(value)?.firstIndex ?: childCount
                    val hidden = flexLines.lastOrNull()
                    // This is a count rather than an index: the children from start to the end of
                    // the last row. For example, with three rows of three (9 children) and value
                    // 1, start is 3 and the count is 9 - 3 = 6, so views 3 to 8 are removed and
                    // one row is left.
                    val end = ((hidden?.let { it.firstIndex + it.itemCount } ?: 0).coerceAtMost(childCount) - start).coerceAtLeast(0)

                    if (start >= 0) {
                        try {
                            if (start + end <= childCount) {
                                removeViews(start, end)
                            }
                        } catch (e: Exception) {
                            // views may already be gone; nothing to remove
                        }
                    }
                }
            }
        }

    var showAlertIcon = true
    var lineBackgroundDrawable = R.drawable.line_bubble
    private var spacer = R.drawable.spacer_4dp
    private var textSize: Float

    /**
     * This reflects the most recent Flexbox layout, so it can lag behind a fresh populate until
     * layout runs again.
     */
    val rowCount: Int
        get() = flexLines.size

    init {
        val ta = context.theme
            .obtainStyledAttributes(attrs, R.styleable.LineListView, 0, 0)

        // textSize falls back to ltv_textSize and is passed to each child in pixels.
        textSize = ta.getDimension(
            R.styleable.LineListView_llv_textSize,
            resources.getDimension(R.dimen.ltv_textSize)
        )

        spacer = ta.getResourceId(R.styleable.LineListView_llv_spacer, spacer)
        leftMargin = ta.getDimensionPixelSize(R.styleable.LineListView_llv_leftMargin, leftMargin)
        lineBackgroundDrawable = ta.getResourceId(R.styleable.LineListView_llv_lineBackgroundDrawable, R.drawable.line_bubble)
        ta.recycle()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Clears and reconfigures the layout from scratch, so it can be called repeatedly. Spacer
     * dividers always separate rows, and they separate items within a row only when there is no
     * leftMargin to do that.
     */
    fun populate() {
        removeAllViews()
        setFlexWrap(FlexWrap.WRAP)
        setDividerDrawableHorizontal(ResourcesCompat.getDrawable(context.resources, spacer, context.theme))
        setShowDividerHorizontal(FlexboxLayout.SHOW_DIVIDER_MIDDLE)

        if (leftMargin == 0) {
            setDividerDrawableVertical(ResourcesCompat.getDrawable(context.resources, spacer, context.theme))
            setShowDividerVertical(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
        }

        setAlignContent(AlignContent.SPACE_BETWEEN)

        lines.forEachIndexed { _, line ->
            val subView = LineTextView(context)
            subView.lineBackgroundDrawable = lineBackgroundDrawable
            // Set show alert before setting info
            subView.showAlertIcon = showAlertIcon
            // Set text size
            subView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // Set Info
            subView.lines = arrayListOf(line)
            //Create view
            val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(subView, params)
        }
    }

    /**
     * Gives every item in the new row leftMargin, then zeroes it on the row's first item so each
     * row starts flush with the left edge.
     */
    override fun onNewFlexLineAdded(flexLine: FlexLine?) {
        super.onNewFlexLineAdded(flexLine)
        if (flexLine != null) {
            for (i in flexLine.firstIndex until flexLine.firstIndex + flexLine.itemCount) {
                // Set the margin for every item in the row
                val params = getChildAt(i)?.layoutParams as FlexboxLayout.LayoutParams
                params.leftMargin = leftMargin
            }
            // Remove the margin for the first item
            val params = getChildAt(flexLine.firstIndex)?.layoutParams as FlexboxLayout.LayoutParams
            params.leftMargin = 0
        }
    }
}
