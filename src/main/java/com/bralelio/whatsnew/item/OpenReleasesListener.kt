/*
 * Opens ReleasesActivity from any clicked view, and FLAG_ACTIVITY_NEW_TASK lets the start work
 * even when the view's context is not an activity.
 */
package com.bralelio.whatsnew.item

import android.content.Intent
import android.view.View
import com.bralelio.whatsnew.ui.ReleasesActivity

object OpenReleasesListener : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        val intent = Intent(context, ReleasesActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        view.context.startActivity(intent)
    }
}
