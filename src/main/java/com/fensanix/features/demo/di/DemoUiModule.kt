/*
 * Registers the design demo screen with the UI framework. It names DesignDemoActivity as its entry
 * class, adds one about-screen item that opens that activity, and answers deep links whose path
 * starts with "/demo-ui/" with an intent for the same activity. Every other link goes to the base
 * UiModule handling.
 */
package com.fensanix.features.demo.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.demo.ui.activity.DesignDemoActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.locales.R
import com.fensanix.locales.str
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DemoUiModule @Inject constructor(context: Context) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = DesignDemoActivity::class.java

    override fun aboutItem(): List<AboutItem> {
        return listOf(
            AboutItem(
                0,
                AboutItem.AboutItemType.Item,
                str(R.string.activity_demo_ui_title),
                null,
                { v: View? ->
                    val intent = Intent(context, DesignDemoActivity::class.java)
                    // The module's context need not be an Activity, and starting an activity from
                    // a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            )
        )
    }

    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        val path = uri.path
        // The trailing slash matters: "/demo-ui/colors" matches, but a bare "/demo-ui" does not
        // and falls through to the base handler.
        if (path != null && path.startsWith("/demo-ui/")) {
            val intent = Intent(context, this.entryClass)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }

        return super.handleDeepLink(context, uri)
    }
}
