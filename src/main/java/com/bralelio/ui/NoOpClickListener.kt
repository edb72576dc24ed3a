/*
 * Click listener that does nothing; one shared instance serves every caller.
 */
package com.bralelio.ui

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
