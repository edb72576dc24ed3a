package com.fensanix.features.deeplink.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.parseAsUri
import com.fensanix.user.di.userComponent

/**
 * Intent filter entry activity for incoming deep links.
 *
 * Takes incoming links and routes them to the first UI module that can handle them.
 *
 * Has no accompanying UI. Instead transitions into the relevant target activity of the app.
 * Can also redirect to the terms UI and continue to the intended deep link after terms
 * have been accepted.
 */
class DeepLinkRouterActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The link comes either from the launching intent's data or, when re-entered after the
        // terms screen, from the EXTRA_URI string in the extras.
        val uri = intent.data ?: intent.extras?.getString(EXTRA_URI)?.parseAsUri()

        if (uri != null) {
            val terms = uri.getQueryParameter("accept_terms")

            // Only the exact string "true" accepts terms; any other value or a missing parameter
            // falls through to the stored acceptance check.
            if (terms == "true") {
                // Set terms as accepted and continue to routing.
                userComponent().termsPreference().accept()
            } else if (!userComponent().termsPreference().accepted) {
                // Terms have not been accepted -> direct to terms ui first
                val intentUi = Intent(
                    this,
                    userComponent().termsUiModule().entryClass
                )
                // The terms UI is handed this class name and a bundle carrying the URI, so it can
                // relaunch this router with EXTRA_URI once terms are accepted.
                intentUi.putExtra("intent.forward", javaClass.name)
                intentUi.putExtra("intent.bundle", bundleOf(EXTRA_URI to uri.toString()))
                startActivity(intentUi)
                finish()
                return
            }

            // We got through terms, continue to other modules' handlers.
            var routedIntent: Intent? = null
            // Modules are asked in the order uiModules() returns them; the first non-null intent
            // wins, so an earlier module can shadow a later one for the same link.
            for (uiModule in frameworkComponent()
                .uiModules()) {
                val uriIntent = uiModule.handleDeepLink(
                    this,
                    uri
                )
                if (uriIntent != null) {
                    routedIntent = uriIntent
                    break
                }
            }
            if (routedIntent != null) {
                startActivity(routedIntent)
            }
        }

        // Finish regardless of route availability. Failing or unknown routes should just do nothing.
        finish()
    }

    companion object {
        const val EXTRA_URI = "router.uri"
    }
}
