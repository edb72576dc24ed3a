package com.fensanix.framework.util

import android.content.Context
import android.view.View

/** The view's parent (the [parentView] property, as a call). */
fun <T : View> T.getParentView(): View = parentView

/** Shows the view, or hides it and frees its space. */
fun View.setVisible(visible: Boolean) {
    this.visible = visible
}

/** The device's locale as "en" or "en_US" (the [deviceLocale] property, as a call). */
fun Context.getDeviceLocale(): String = deviceLocale
