/*
 * Connects the subscriptions feature to the framework. It names SubscriptionsActivity as the
 * feature's entry screen and adds an about-screen item that opens it. It also sends deep links
 * under the "/subscriptions/" path to the feature's root intent.
 */
package com.fensanix.features.subscriptions.di

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.fensanix.features.subscriptions.ui.activity.SubscriptionsActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.locales.R
import com.fensanix.locales.str

class SubscriptionsUiModule(context: Context) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = SubscriptionsActivity::class.java

    /**
     * The intent is built from the clicked view's context but started from the module's context.
     * If that context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK to start an
     * activity.
     */
    override fun aboutItem() = listOf(
        AboutItem(title = str(R.string.subscriptions_title), onClick = {
            context.startActivity(
                Intent(it.context, entryClass)
                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            )
        })
    )

    /**
     * A null path becomes "" and yields null. "/subscriptions/123" returns the root intent.
     * "/subscriptions" without the trailing slash returns null.
     */
    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        return uri.path.orEmpty()
            .takeIf { it.startsWith("/subscriptions/") }
            ?.let { createRootIntent(context) }
    }
}
