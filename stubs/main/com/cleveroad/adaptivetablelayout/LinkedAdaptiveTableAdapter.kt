/*
 * Stand-in for com.cleveroad:adaptivetablelayout (see ViewHolderImpl.kt): the table's adapter.
 * Row 0 is the header row and column 0 the header column; body cells run from 1.
 */
package com.cleveroad.adaptivetablelayout

import android.view.ViewGroup

abstract class LinkedAdaptiveTableAdapter<VH : ViewHolderImpl> {

    interface OnItemClickListener {
        fun onItemClick(row: Int, column: Int)
        fun onRowHeaderClick(row: Int)
        fun onColumnHeaderClick(column: Int)
        fun onLeftTopHeaderClick()
    }

    var onItemClickListener: OnItemClickListener? = null

    internal var observer: (() -> Unit)? = null

    abstract fun getRowCount(): Int
    abstract fun getColumnCount(): Int

    abstract fun onCreateItemViewHolder(parent: ViewGroup): VH
    abstract fun onCreateColumnHeaderViewHolder(parent: ViewGroup): VH
    abstract fun onCreateRowHeaderViewHolder(parent: ViewGroup): VH
    abstract fun onCreateLeftTopHeaderViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(viewHolder: VH, row: Int, column: Int)
    abstract fun onBindHeaderColumnViewHolder(viewHolder: VH, column: Int)
    abstract fun onBindHeaderRowViewHolder(viewHolder: VH, row: Int)
    abstract fun onBindLeftTopHeaderViewHolder(viewHolder: VH)

    abstract fun getColumnWidth(column: Int): Int
    abstract fun getHeaderColumnHeight(): Int
    abstract fun getRowHeight(row: Int): Int
    abstract fun getHeaderRowWidth(): Int

    /**
     * Asks the table showing this adapter to bind its cells again.
     */
    fun notifyDataSetChanged() {
        observer?.invoke()
    }
}
