/*
 * Shows several lists as one flat RecyclerView sequence. notifyListSetChanged replaces the _lists
 * snapshot with getLists and refreshes everything, so the count stays zero until it is first
 * called. The position methods keep a running size total to find the list that holds a flat
 * position.
 */
package com.fensanix.framework.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

@Deprecated(message = "Not needed")
abstract class MultiListRecyclerAdapter<T: RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    protected val _lists = arrayListOf<ArrayList<out Any>>()

    fun notifyListSetChanged() {
        _lists.clear()
        _lists.addAll(getLists())
        notifyDataSetChanged()
    }

    override fun getItemCount() = _lists.fold(0) { acc, list -> acc + list.size }

    /**
     * With sizes [2, 0, 3], position 3 skips the first list (sum becomes 2), skips the empty one
     * and returns 1 in the third; positions past the end throw.
     */
    fun getRealItemPosition(position: Int): Int {
        var sum = 0
        _lists.forEach {
            if (it.isNotEmpty()) {
                val pos = position - sum
                if (pos < it.size && pos >= 0)
                    return pos
                sum += it.size
            }
        }
        throw IllegalAccessError("Item position could not be satisfied")
    }

    fun getItem(position: Int): Any? {
        var sum = 0
        _lists.forEach {
            val pos = position - sum
            if (pos < it.size && pos >= 0)
                return it[pos]
            sum += it.size
        }
        throw IllegalAccessError("Item position could not be satisfied")
    }

    /**
     * The view type is the index of the list holding the position, so in that example position 3
     * gets type 2; positions past the end fall back to the default type.
     */
    override fun getItemViewType(position: Int): Int {
        var sum = 0
        _lists.forEachIndexed { index, list ->
            if (list.isNotEmpty()) {
                sum += list.size
                if (position < sum) return index
            }
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: T, position: Int) {}

    abstract fun getLists(): ArrayList<ArrayList<out Any>>

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T
}
