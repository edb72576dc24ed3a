/*
 * Builds the launcher shortcut with the id "timetables", which opens ServicesActivity. The same
 * timetables title serves as both the short and the long label, and the shortcut shows the
 * timetables shortcut icon.
 */
package com.fensanix.moose.ui.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.locales.str
import com.fensanix.moose.R

class TimetablesShortcut {
        companion object {

                @JvmStatic
                fun create(context: Context): ShortcutInfo {
                        // The id passed here is what ShortcutManager uses to tell shortcuts apart,
                        // so building with the same id again describes the same shortcut.
                        return ShortcutInfo.Builder(context, "timetables")
                                .setShortLabel(str(R.string.timetables_title))
                                .setLongLabel(str(R.string.timetables_title))
                                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_nav_timetables))
                                .setIntent(Intent(context, ServicesActivity::class.java).apply {
                                        action = Intent.ACTION_VIEW
                                        // CLEAR_TOP brings an existing ServicesActivity to the top
                                        // of its task and finishes anything above it. NEW_TASK
                                        // lets the shortcut start the activity from outside the
                                        // app.
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                }).build()
                }
        }
}
