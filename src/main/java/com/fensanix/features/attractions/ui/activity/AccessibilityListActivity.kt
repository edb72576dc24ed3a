/*
 * Reads the Attraction passed under AttractionsUiModule.EXTRA_CONTENT, shows its title as the
 * header and appends one TextView per accessibility field, labelled with that field's label.
 */
package com.fensanix.features.attractions.ui.activity

import android.widget.TextView
import com.fensanix.api.features.content.Attraction
import com.fensanix.events.R
import com.fensanix.events.databinding.ActivityAccessibilityListBinding
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str

/**
 * The facilities an attraction offers, one line each.
 */
class AccessibilityListActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(ActivityAccessibilityListBinding::inflate)

    override fun bindUi() {
        displayUp = true
        title = str(R.string.accessibility_title)
        // With no attraction in the intent there is nothing to show, so the screen closes at once
        // rather than staying empty.
        val attraction = intent.getParcelableExtra<Attraction>(AttractionsUiModule.EXTRA_CONTENT) ?: return finish()
        binding.headerTitle.text = attraction.title
        // An attraction with no accessibility fields leaves the container empty under its title.
        attraction.accessibility.forEach { field ->
            binding.accessibilityListContainer.addView(TextView(this).apply { text = field.label })
        }
    }
}
