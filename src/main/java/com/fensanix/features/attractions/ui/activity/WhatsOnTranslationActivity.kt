/*
 * Loads the content at the URL passed under EXTRA_URL through AttractionsHelper and shows its
 * title and HTML body as styled text. A progress bar shows while the request runs. On failure the
 * error view shows the error with a retry that calls load again from the start.
 */
package com.fensanix.features.attractions.ui.activity

import android.text.Html
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.fensanix.events.R
import com.fensanix.events.databinding.ActivityWhatsonTranslationBinding
import com.fensanix.events.di.eventsComponent
import com.fensanix.features.attractions.api.helper.AttractionsHelper
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str

/**
 * Content in simpler words (its "en-x-simple" translation).
 */
class WhatsOnTranslationActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityWhatsonTranslationBinding::inflate)

    /**
     * Built on first use from the events component reached through this activity, then kept for
     * later retries.
     */
    private val attractionsHelper: AttractionsHelper by lazy { eventsComponent().attractionsHelper() }

    override fun bindUi() {
        displayUp = true
        title = str(R.string.events_simple_text)
        load()
    }

    private fun load() {
        // Without a URL there is nothing to load, so the screen closes.
        val url = intent.getStringExtra(AttractionsUiModule.EXTRA_URL) ?: return finish()
        binding.progressBar.isVisible = true
        // Clearing the last error before each attempt keeps a retry from showing the old error
        // beside the progress bar.
        binding.errorView.clearError()
        // On success the activity title becomes the content's title. trim drops the whitespace the
        // HTML conversion leaves at either end, such as line breaks after a closing paragraph.
        attractionsHelper.getAttractionTranslation(url, lifecycleScope, retrieved = { attraction ->
            binding.progressBar.isVisible = false
            title = attraction.title
            binding.body.text = Html.fromHtml(attraction.body, Html.FROM_HTML_MODE_COMPACT).trim()
        }, error = {
            binding.progressBar.isVisible = false
            binding.errorView.setError(it) { load() }
        })
    }
}
