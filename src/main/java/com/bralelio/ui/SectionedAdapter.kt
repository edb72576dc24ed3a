/*
 * RecyclerView adapter that joins the lists from getSections into one flat position range. The
 * item count is the sum of the section sizes, the view type is the section's index, and getItem
 * maps a flat position back into its section.
 */
package com.bralelio.ui

import androidx.recyclerview.widget.RecyclerView

/**
 *
 * Provides a base implementation for displaying multiple different 'sections' of items
 * in the same RecyclerView.
 *
 */

abstract class SectionedAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    abstract fun getSections(): ArrayList<ArrayList<out Any>>

    fun getItem(position: Int): Any {
        var currentIndex = 0
        var currentPos: Int
        getSections().forEach {
            currentPos = position- currentIndex
            // For example, with section sizes 2 and 3, position 3 skips the first section
            // (currentIndex becomes 2), then returns the second section's item 1.
            if (currentPos < it.size)  return@getItem it[currentPos]
            currentIndex += it.size
        }
        // This is reached only when position is at or beyond the total item count.
        throw IllegalAccessError("Item position could not be satisfied")
    }

    override fun getItemViewType(position : Int) : Int {
        var offset = 0
        getSections().forEachIndexed { index, it ->
            offset += it.size;
            // With sizes 2 and 3, position 3 gives type 1. Empty sections never match because the
            // offset does not grow.
            if (position < offset) return index;
        }
        return super.getItemViewType(position);
    }

    override fun getItemCount(): Int {
        var count = 0
        getSections().forEach { count += it.size }
        return count
    }

    override fun onBindViewHolder(holder: T, position: Int) {}

}
