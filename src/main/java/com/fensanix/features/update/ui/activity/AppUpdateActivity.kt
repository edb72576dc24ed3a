/*
 * Shows the forced-update screen: it reads the store URL passed under KEY_FORCED_UPDATE_URL and
 * opens that URL in a viewer when the button is tapped. Binding the UI also lets the interceptor
 * launch the screen again.
 */
package com.fensanix.features.update.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.view.isVisible
import com.fensanix.databinding.ActivityAppUpdateBinding
import com.fensanix.features.update.api.interceptors.AppVersionInterceptor
import com.fensanix.features.update.di.UpdateUiModule
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.tracking.Tracker

class AppUpdateActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityAppUpdateBinding::inflate)

    private var updateUrl: String = ""

    override fun onResume() {
        super.onResume()

        Tracker.currentPage(this)
    }

    override fun bindArguments(args: Bundle?) {
        updateUrl = args?.getString(UpdateUiModule.KEY_FORCED_UPDATE_URL) ?: ""
    }

    override fun bindUi() {
        with(binding) {
            // A blank URL, from a missing extra or an unmatched platform, hides the button so no
            // empty view intent can be fired.
            updateButton.isVisible = updateUrl.isNotBlank()

            updateButton.setOnClickListener {
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(updateUrl)
                }.also { startActivity(it) }
            }
        }

        // Clearing the shared flag lets the next matching error response open this screen again.
        AppVersionInterceptor.hasLaunchedUpdateActivity = false
    }
}
