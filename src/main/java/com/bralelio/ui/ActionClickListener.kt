/*
 * Adapts a Kotlin lambda into a View.OnClickListener, ignoring the clicked view.
 */
package com.bralelio.ui

import android.view.View

internal class ActionClickListener(private val clickAction: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        clickAction()
    }
}
