/*
 * Builds the home-screen shortcut that opens FavouritesActivity. ShortcutInfo only exists from API
 * 25, hence the TargetApi mark, so callers must check the version before calling. The result
 * carries the fixed id "favourites", one title string for both labels, an icon and the intent
 * below.
 */
package com.bralelio.moose.mooseui.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.favourites.activity.FavouritesActivity

class FavouritesShortcut {

    companion object Factory {

        @JvmStatic
        @TargetApi(Build.VERSION_CODES.N_MR1)
        fun createShortcut(context: Context): ShortcutInfo {
            val intent = Intent(context, FavouritesActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            // The launcher starts this intent from outside the app, so NEW_TASK is required;
            // CLEAR_TOP clears activities above an existing FavouritesActivity rather than
            // stacking a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

            return ShortcutInfo.Builder(context, "favourites")
                .setShortLabel(context.getString(R.string.activity_favourites_title))
                .setLongLabel(context.getString(R.string.activity_favourites_title))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_nav_favourites))
                .setIntent(intent)
                .build()
        }
    }
}
