package com.fensanix.framework.view.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

typealias DividerPredicate = (position: Int, holder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) -> Boolean

/**
 * A divider under (or beside) only some rows of a list: those for which the predicate holds, and
 * not the last row unless [isLastItemIndex] says otherwise. The divider is [separatorRes] (the
 * theme's list divider when -1), starts [dividerThicknessPaddingStart] in (a drawable whose width is
 * the inset), and with [dimens] keeps within the list's padding. Callers name the drawable
 * drawableRes and the predicate separatorPredicate, applyDivider, dividerFilter or isApt.
 */
open class SomeDividerItemDecoration(
    context: Context,
    private val orientation: Int = RecyclerView.VERTICAL,
    separatorRes: Int = -1,
    drawableRes: Int = -1,
    dividerThicknessPaddingStart: Int = -1,
    private val dimens: Boolean = true,
    private val isLastItemIndex: DividerPredicate = { position, _, adapter -> position == adapter.itemCount - 1 },
    separatorPredicate: DividerPredicate? = null,
    applyDivider: DividerPredicate? = null,
    dividerFilter: DividerPredicate? = null,
    isApt: DividerPredicate? = null,
    predicate: DividerPredicate = { _, _, _ -> true }
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable = (if (separatorRes != -1) separatorRes else drawableRes).let { res ->
        if (res != -1) ContextCompat.getDrawable(context, res)!!
        else context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
            val drawable = it.getDrawable(0)
            it.recycle()
            drawable ?: ColorDrawable(DEFAULT_DIVIDER_COLOUR)
        }
    }

    private val insetStart: Int =
        if (dividerThicknessPaddingStart != -1) ContextCompat.getDrawable(context, dividerThicknessPaddingStart)?.intrinsicWidth ?: 0
        else 0

    private val predicate: DividerPredicate = separatorPredicate ?: applyDivider ?: dividerFilter ?: isApt ?: predicate

    /** Whether the row at [position] gets a divider. */
    fun checkIsDividerPosition(position: Int, holder: RecyclerView.ViewHolder, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>): Boolean =
        position != RecyclerView.NO_POSITION && predicate(position, holder, adapter) && !isLastItemIndex(position, holder, adapter)

    @Suppress("UNCHECKED_CAST")
    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val holder = parent.getChildViewHolder(view) ?: return false
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return false
        return checkIsDividerPosition(holder.bindingAdapterPosition, holder, adapter)
    }

    private val thickness: Int
        get() = if (orientation == RecyclerView.VERTICAL) divider.intrinsicHeight.coerceAtLeast(1) else divider.intrinsicWidth.coerceAtLeast(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(view, parent)) return outRect.setEmpty()
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, 0, 0, thickness) else outRect.set(0, 0, thickness, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val bounds = Rect()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == RecyclerView.VERTICAL) {
                val left = (if (dimens) parent.paddingLeft else 0) + insetStart
                val right = parent.width - if (dimens) parent.paddingRight else 0
                val bottom = bounds.bottom + Math.round(child.translationY)
                divider.setBounds(left, bottom - thickness, right, bottom)
            } else {
                val top = (if (dimens) parent.paddingTop else 0) + insetStart
                val bottom = parent.height - if (dimens) parent.paddingBottom else 0
                val right = bounds.right + Math.round(child.translationX)
                divider.setBounds(right - thickness, top, right, bottom)
            }
            divider.draw(canvas)
        }
    }

    private companion object {
        const val DEFAULT_DIVIDER_COLOUR = 0x1F000000
    }
}
