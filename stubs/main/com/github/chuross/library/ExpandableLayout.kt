/*
 * Stand-in for com.github.chuross:expandable-layout (ExpandableLayout), which no registry serves here:
 * the members the program calls. A FrameLayout whose content shows when expanded and is gone (zero
 * height) when collapsed; `animate` is accepted and the change is made at once.
 */
package com.github.chuross.library

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isExpanded: Boolean = false
        private set

    init {
        // the library starts collapsed unless told otherwise
        visibility = View.GONE
    }

    fun expand() = expand(true)

    fun collapse() = collapse(true)

    fun expand(animate: Boolean) {
        isExpanded = true
        visibility = View.VISIBLE
    }

    fun collapse(animate: Boolean) {
        isExpanded = false
        visibility = View.GONE
    }

    fun toggle(animate: Boolean = true) = if (isExpanded) collapse(animate) else expand(animate)
}
