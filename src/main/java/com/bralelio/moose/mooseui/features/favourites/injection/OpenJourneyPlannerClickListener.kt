/*
 * Click handler that opens the journey planner screen from the clicked view's context, with no
 * extra intent flags.
 */
package com.bralelio.moose.mooseui.features.favourites.injection

import android.content.Intent
import android.view.View
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity

object OpenJourneyPlannerClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(v.context, JourneyPlannerActivity::class.java)
        v.context.startActivity(intent)
    }
}
