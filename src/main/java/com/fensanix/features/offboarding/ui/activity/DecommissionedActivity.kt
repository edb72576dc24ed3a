/*
 * Shows a screen saying the app is decommissioned, with the app name inserted into the heading.
 * The body text and action button are only made visible when a non-blank website URL is
 * configured, and tapping the button opens that URL with an ACTION_VIEW intent.
 */
package com.fensanix.features.offboarding.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.core.view.isVisible
import com.fensanix.R
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.databinding.ActivityDecommissionedBinding
import com.fensanix.di.appComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str

class DecommissionedActivity : BaseActivity() {
    override val binding: ActivityDecommissionedBinding by ViewBindingPropertyDelegate(ActivityDecommissionedBinding::inflate)

    override fun bindUi() {
        supportActionBar?.hide()
        val component = appComponent()
        binding.heading.text = str(R.string.decommissioned_title, str(R.string.app_name))
        val websiteUrl = component.apis()[ConfigApiKey.websiteUrl]
        // A missing or blank URL leaves both body and action untouched, so they keep whatever
        // visibility the layout gives them.
        if (!websiteUrl.isNullOrBlank()) {
            if (component.modules()[ConfigModuleKey.moose] == true) {
                // The body text is only shown when the Moose module is enabled
                binding.body.isVisible = true
            }
            binding.action.isVisible = true
            binding.action.setOnClickListener {
                startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        // The URL is read from the config again at click time rather than reusing
                        // websiteUrl, so a null here leaves the intent data unset.
                        data = component.apis()[ConfigApiKey.websiteUrl]?.let(Uri::parse)
                    }
                )
            }
        }
    }
}
