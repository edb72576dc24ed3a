/*
 * Registers the permits feature with the UI framework. It names PermitsActivity as the entry
 * screen, sends matching deep links to the root intent, and contributes one About entry that opens
 * the same activity.
 */
package com.fensanix.features.permits.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.permits.ui.activity.PermitsActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.locales.R
import com.fensanix.locales.str

open class PermitsUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = PermitsActivity::class.java

    override fun handleDeepLink(context: Context, uri: Uri): Intent? =
        when {
            // Matches paths such as /permits/123. A bare /permits has no trailing slash and yields
            // null, and a null path is treated as empty.
            uri.path.orEmpty().startsWith("/permits/") -> createRootIntent(context)
            else -> null
        }

    override fun aboutItem(): List<AboutItem> =
        listOf(
            AboutItem(
                title = str(R.string.permit_settings_title),
                onClick = {
                    context.startActivity(Intent(it.context, entryClass).apply {
                        // NEW_TASK is set because the activity is started from the module's own
                        // context rather than from an activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
            )
        )
}
