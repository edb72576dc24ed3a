/*
 * Stand-in for com.cleveroad:adaptivetablelayout (see ViewHolderImpl.kt): lays out the cells in
 * view, keeps the header row and column in place while the body scrolls, and reports taps.
 */
package com.cleveroad.adaptivetablelayout

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class AdaptiveTableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    @Suppress("UNCHECKED_CAST")
    var adapter: LinkedAdaptiveTableAdapter<ViewHolderImpl>? = null
        set(value) {
            field?.observer = null
            field = value
            value?.observer = { pools.clear(); requestLayout(); populate() }
            pools.clear()
            requestLayout()
        }

    var tableScrollX = 0
        private set
    var tableScrollY = 0
        private set

    private enum class Kind { Cell, ColumnHeader, RowHeader, Corner }

    /** Holders of each kind, reused in order on every pass. */
    private val pools = HashMap<Kind, MutableList<ViewHolderImpl>>()

    /**
     * Only drag-scrolling and taps are handled; the library's long-press drag of rows and columns
     * is absent.
     */
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            scrollBy(distanceX.toInt(), distanceY.toInt())
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            tap(e.x.toInt(), e.y.toInt())
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)

    /**
     * Unlike View.scrollTo, this never changes scrollX or scrollY. The offset lives in
     * tableScrollX and tableScrollY, clamped to the content, and children move by being placed
     * again; without an adapter the call does nothing.
     */
    override fun scrollTo(x: Int, y: Int) {
        val adapter = adapter ?: return
        tableScrollX = x.coerceIn(0, (contentWidth(adapter) - width).coerceAtLeast(0))
        tableScrollY = y.coerceIn(0, (contentHeight(adapter) - height).coerceAtLeast(0))
        populate()
    }

    override fun scrollBy(x: Int, y: Int) = scrollTo(tableScrollX + x, tableScrollY + y)

    fun resetScroll() = scrollTo(0, 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // A resize may leave the old scroll past the end, so it is clamped again.
        scrollTo(tableScrollX, tableScrollY)
    }

    private fun contentWidth(adapter: LinkedAdaptiveTableAdapter<ViewHolderImpl>) =
        adapter.getHeaderRowWidth() + (1 until adapter.getColumnCount()).sumOf { adapter.getColumnWidth(it) }

    private fun contentHeight(adapter: LinkedAdaptiveTableAdapter<ViewHolderImpl>) =
        adapter.getHeaderColumnHeight() + (1 until adapter.getRowCount()).sumOf { adapter.getRowHeight(it) }

    /** Left edge of each column on screen, header column first; the last value is the right end. */
    private fun columnEdges(adapter: LinkedAdaptiveTableAdapter<ViewHolderImpl>): IntArray {
        val edges = IntArray(adapter.getColumnCount() + 1)
        edges[1] = adapter.getHeaderRowWidth() - tableScrollX
        for (column in 1 until adapter.getColumnCount()) edges[column + 1] = edges[column] + adapter.getColumnWidth(column)
        return edges
    }

    private fun rowEdges(adapter: LinkedAdaptiveTableAdapter<ViewHolderImpl>): IntArray {
        val edges = IntArray(adapter.getRowCount() + 1)
        edges[1] = adapter.getHeaderColumnHeight() - tableScrollY
        for (row in 1 until adapter.getRowCount()) edges[row + 1] = edges[row] + adapter.getRowHeight(row)
        return edges
    }

    /**
     * Binds and places every cell that is in view: body cells first, then the headers over them.
     */
    private fun populate() {
        val adapter = adapter ?: return
        removeAllViewsInLayout()
        val used = HashMap<Kind, Int>()
        fun holder(kind: Kind): ViewHolderImpl {
            val pool = pools.getOrPut(kind) { ArrayList() }
            val index = used[kind] ?: 0
            used[kind] = index + 1
            return pool.getOrNull(index) ?: when (kind) {
                Kind.Cell -> adapter.onCreateItemViewHolder(this)
                Kind.ColumnHeader -> adapter.onCreateColumnHeaderViewHolder(this)
                Kind.RowHeader -> adapter.onCreateRowHeaderViewHolder(this)
                Kind.Corner -> adapter.onCreateLeftTopHeaderViewHolder(this)
            }.also { pool.add(it) }
        }
        fun place(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            addViewInLayout(view, -1, view.layoutParams ?: generateDefaultLayoutParams(), true)
            view.measure(
                MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY)
            )
            view.layout(left, top, right, bottom)
        }

        val columns = columnEdges(adapter)
        val rows = rowEdges(adapter)
        val headerWidth = adapter.getHeaderRowWidth()
        val headerHeight = adapter.getHeaderColumnHeight()
        val visibleColumns = (1 until adapter.getColumnCount()).filter { columns[it + 1] > headerWidth && columns[it] < width }
        val visibleRows = (1 until adapter.getRowCount()).filter { rows[it + 1] > headerHeight && rows[it] < height }

        visibleRows.forEach { row ->
            visibleColumns.forEach { column ->
                holder(Kind.Cell).also { adapter.onBindViewHolder(it, row, column) }
                    .let { place(it.itemView, columns[column], rows[row], columns[column + 1], rows[row + 1]) }
            }
        }
        visibleRows.forEach { row ->
            holder(Kind.RowHeader).also { adapter.onBindHeaderRowViewHolder(it, row) }
                .let { place(it.itemView, 0, rows[row], headerWidth, rows[row + 1]) }
        }
        visibleColumns.forEach { column ->
            holder(Kind.ColumnHeader).also { adapter.onBindHeaderColumnViewHolder(it, column) }
                .let { place(it.itemView, columns[column], 0, columns[column + 1], headerHeight) }
        }
        if (adapter.getRowCount() > 0) {
            holder(Kind.Corner).also { adapter.onBindLeftTopHeaderViewHolder(it) }
                .let { place(it.itemView, 0, 0, headerWidth, headerHeight) }
        }
        invalidate()
    }

    private fun tap(x: Int, y: Int) {
        val adapter = adapter ?: return
        val listener = adapter.onItemClickListener ?: return
        val columns = columnEdges(adapter)
        val rows = rowEdges(adapter)
        val column = if (x < adapter.getHeaderRowWidth()) 0 else (1 until adapter.getColumnCount()).firstOrNull { x >= columns[it] && x < columns[it + 1] } ?: return
        val row = if (y < adapter.getHeaderColumnHeight()) 0 else (1 until adapter.getRowCount()).firstOrNull { y >= rows[it] && y < rows[it + 1] } ?: return
        when {
            row == 0 && column == 0 -> listener.onLeftTopHeaderClick()
            row == 0 -> listener.onColumnHeaderClick(column)
            column == 0 -> listener.onRowHeaderClick(row)
            else -> listener.onItemClick(row, column)
        }
    }
}
