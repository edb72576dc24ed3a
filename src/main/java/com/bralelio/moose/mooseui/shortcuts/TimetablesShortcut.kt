/*
 * Builds the home-screen shortcut that opens LinesActivity under the id "timetables", labelled
 * with the lines menu title. Callers must run it only on API 25 or later, where ShortcutInfo
 * exists.
 */
package com.bralelio.moose.mooseui.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.lines.all.LinesActivity

class TimetablesShortcut {

    companion object Factory {

        @JvmStatic
        @TargetApi(Build.VERSION_CODES.N_MR1)
        fun createShortcut(context: Context): ShortcutInfo {
            val intent = Intent(context, LinesActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            // The launcher starts this intent from outside the app, so NEW_TASK is needed;
            // CLEAR_TOP drops activities stacked above an existing LinesActivity.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            return ShortcutInfo.Builder(context, "timetables")
                .setShortLabel(context.getString(R.string.activity_lines_menu_title))
                .setLongLabel(context.getString(R.string.activity_lines_menu_title))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_nav_timetables))
                .setIntent(intent)
                .build()
        }
    }
}
