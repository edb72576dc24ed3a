package com.fensanix.framework.util

import android.view.View

/** Whether the view shows; false hides it and frees its space. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

fun View.visible() {
    visible = true
}

fun View.gone() {
    visible = false
}

fun View.visibleIf(condition: Boolean) {
    visible = condition
}
