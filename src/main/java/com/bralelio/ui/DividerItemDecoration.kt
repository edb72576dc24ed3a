/*
 * Draws a line after each RecyclerView item and reserves room for it: below items in vertical
 * lists, and to their right for any other orientation value. The drawable is chosen once at
 * construction, from a resource id or the theme's listDivider. Both getItemOffsets and onDraw use
 * its intrinsic size, so the reserved gap and the painted line coincide. The showDivider
 * predicate, true by default, decides per child both whether space is reserved and whether the
 * line is drawn. An adapter must be attached, since every path dereferences it with !!.
 */
package com.bralelio.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView.ItemDecoration that draws a divider between items.
 *
 * @param showDivider A method that determines whether a divider should be
 * drawn around an item view. This allows dividers to not be drawn in specific situations.
 */
open class DividerItemDecoration @JvmOverloads constructor(
        private val context: Context,
        private var orientation: Int,
        @DrawableRes dividerResourceId: Int = -1,
        private var showDivider: (position: Int, viewHolder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) -> Boolean
            = { position, viewHolder, adapter -> true })
    : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Orientation value for vertically laid out lists.
         */
        private const val VERTICAL = LinearLayoutManager.VERTICAL
    }

    // Single-attribute array for obtainStyledAttributes, so index 0 of the returned TypedArray is
    // listDivider.
    private val ATTRS = intArrayOf(android.R.attr.listDivider)

    // Scratch rectangle refilled for each child while drawing, so no Rect is allocated per item
    // per frame.
    private val bounds = Rect()

    // Public and mutable, so callers may swap the drawable after construction; later offsets and
    // draws then use the new drawable's intrinsic size.
    var divider: Drawable

    init {
        // Only positive ids are treated as a resource; the default -1, or 0, falls back to the
        // theme attribute.
        if (dividerResourceId > 0) {
            divider = context.resources.getDrawable(dividerResourceId)
        } else {
            val styledAttributes = context.obtainStyledAttributes(ATTRS)
            // If the theme lacks listDivider, a warning is logged and a transparent ColorDrawable
            // is used instead of failing.
            divider = styledAttributes.getDrawable(0) ?: run {
                Log.w("Recycler", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()")
                ColorDrawable(0)
            }
            // The TypedArray is recycled only after the drawable has been read from it.
            styledAttributes.recycle()
        }
    }

    /**
     * Draws vertical or horizontal dividers onto the parent RecyclerView.

     * @param canvas The [Canvas] onto which dividers will be drawn.
     * *
     * @param parent The RecyclerView onto which dividers are being added.
     * *
     * @param state  The current RecyclerView.State of the RecyclerView.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn until a layout manager is attached.
        if (parent.layoutManager == null) return
        if (orientation == VERTICAL) {
            drawVertical(canvas, parent)
        } else {
            drawHorizontal(canvas, parent)
        }
    }

    /**
     * Adds dividers to a RecyclerView with a LinearLayoutManager or its subclass oriented vertically.
     */
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        // Saving before clipping and restoring at the end keeps the padding clip from affecting
        // anything drawn later on this canvas.
        canvas.save()
        val left: Int
        val right: Int

        // With clipToPadding, dividers span only the content area and are clipped to it; otherwise
        // they run the full width over the padding.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        for (i in 0..childCount - 1) {

            // For a child being removed this can be RecyclerView.NO_POSITION, so showDivider may
            // receive -1.
            val position = parent.getChildAdapterPosition(parent.getChildAt(i))
            val viewHolder = parent.getChildViewHolder(parent.getChildAt(i))
            val adapter = parent.adapter!!

            if (showDivider(position, viewHolder, adapter)) {
                val child = parent.getChildAt(i)

                parent.getDecoratedBoundsWithMargins(child, bounds)
                // The line fills the bottom of the decorated bounds, the gap reserved by
                // getItemOffsets, and shifts with translationY so it follows animated items. For
                // example, bounds.bottom 200, translationY 10.4 and a 2px divider give bottom 210
                // and top 208.
                val bottom = bounds.bottom + Math.round(child.translationY)
                val top = bottom - divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
        canvas.restore()
    }

    /**
     * Adds dividers to a RecyclerView with a LinearLayoutManager or its subclass oriented horizontally.
     */
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
        } else {
            top = 0
            bottom = parent.height
        }

        val childCount = parent.childCount
        for (i in 0..childCount - 1) {

            val position = parent.getChildAdapterPosition(parent.getChildAt(i))
            val viewHolder = parent.getChildViewHolder(parent.getChildAt(i))
            val adapter = parent.adapter!!

            if (showDivider(position, viewHolder, adapter)) {
                val child = parent.getChildAt(i)
                parent.layoutManager!!.getDecoratedBoundsWithMargins(child, bounds)
                // Mirrors the vertical case on the x axis: the right edge of the decorated bounds
                // plus translationX, with the line filling the last intrinsicWidth pixels reserved
                // by getItemOffsets.
                val right = bounds.right + Math.round(child.translationX)
                val left = right - divider.intrinsicWidth
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
        canvas.restore()
    }

    // Reserves exactly the divider's intrinsic size, so the line onDraw paints falls inside the
    // decorated bounds. When showDivider is false, outRect is left untouched and no gap is added.
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This is the index among attached children, so getChildAt returns this same view.
        val childPosition = parent.indexOfChild(view)
        val position = parent.getChildAdapterPosition(parent.getChildAt(childPosition))
        val viewHolder = parent.getChildViewHolder(parent.getChildAt(childPosition))
        val adapter = parent.adapter!!

        if (showDivider(position, viewHolder, adapter)) {
            if (orientation == VERTICAL) {
                // Space goes below the item for vertical lists and to its right otherwise,
                // matching where drawVertical and drawHorizontal paint.
                outRect.set(0, 0, 0, divider.intrinsicHeight)
            } else {
                outRect.set(0, 0, divider.intrinsicWidth, 0)
            }
        }
    }
}
