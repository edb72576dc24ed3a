/*
 * Click handler that starts the screen listing all lines, using the clicked view's context.
 */
package com.bralelio.moose.mooseui.features.favourites.injection

import android.content.Intent
import android.view.View
import com.bralelio.moose.mooseui.features.lines.all.LinesActivity

internal object OpenLinesClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(v.context, LinesActivity::class.java)
        v.context.startActivity(intent)
    }
}
