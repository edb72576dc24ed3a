/*
 * Builds the home-screen shortcut that opens JourneyPlannerActivity, in the same shape as the
 * other shortcut factories in this package. createShortcut needs API 25, as ShortcutInfo is absent
 * below it. The shortcut has the fixed id "journey-planner" and uses the same title string as both
 * short and long label.
 */
package com.bralelio.moose.mooseui.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity

class JourneyPlannerShortcut {

    companion object Factory {

        @JvmStatic
        @TargetApi(Build.VERSION_CODES.N_MR1)
        fun createShortcut(context: Context): ShortcutInfo {
            val intent = Intent(context, JourneyPlannerActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            // Keeping one id across calls lets a re-published shortcut replace the earlier one in
            // the shortcut manager instead of adding a duplicate.
            return ShortcutInfo.Builder(context, "journey-planner")
                .setShortLabel(context.getString(R.string.activity_journey_planner_title))
                .setLongLabel(context.getString(R.string.activity_journey_planner_title))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_nav_jp))
                .setIntent(intent)
                .build()
        }
    }
}
