/*
 * Registers the terms screens with the app's UI module system. It names TermsActivity as the entry
 * screen, adds one entry to the about list, and builds intents that open ViewTermsActivity.
 */
package com.fensanix.features.terms.di

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.terms.ui.activity.TermsActivity
import com.fensanix.features.terms.ui.activity.ViewTermsActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.user.R

/**
 * Terms and conditions: [entryClass] is the screen that asks for their acceptance; the settings list
 * and the policy links open them for reading.
 */
open class TermsUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = TermsActivity::class.java

    /**
     * The single about entry opens the terms for reading with neither an href nor a title, so
     * ViewTermsActivity gets neither extra.
     */
    override fun aboutItem(): List<AboutItem> = listOf(
        AboutItem(
            id = R.id.about_terms,
            title = str(R.string.terms_title),
            onClick = { createViewTermsIntent(it.context).launch(it.context) }
        )
    )

    /** Opens the terms (or the policy at [href]) for reading. */
    fun createViewTermsIntent(context: Context, href: String? = null, title: String? = null) =
        Intent(context, ViewTermsActivity::class.java).apply {
            // An extra is put only when its argument is non-null, so the reading screen finds the
            // key missing rather than holding a null value.
            href?.let { putExtra("terms.href", it) }
            title?.let { putExtra("terms.title", it) }
        }
}
