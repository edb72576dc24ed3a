/*
 * Click handler that opens the explore screen. FLAG_ACTIVITY_CLEAR_TOP closes activities above an
 * existing explore activity in the task instead of stacking a new one.
 */
package com.bralelio.moose.mooseui.features.favourites.injection

import android.content.Intent
import android.view.View
import com.bralelio.moose.mooseui.features.explore.ExploreActivity

internal object OpenExploreClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(v.context, ExploreActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        v.context.startActivity(intent)
    }
}
