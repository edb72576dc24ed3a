/*
 * Opens the coverage map for an href; a null area gives a null intent, so callers must skip
 * launching rather than open an empty map.
 */
package com.fensanix.features.coverage.di

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.coverage.ui.activity.CoverageActivity
import com.fensanix.framework.di.UiModule

/**
 * The map of where tickets are valid.
 */
open class CoverageUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = CoverageActivity::class.java

    /** The map of the coverage behind this href, as a topup or ticket links it. */
    fun createRootIntent(context: Context, area: String?): Intent? =
        area?.let { Intent(context, CoverageActivity::class.java).putExtra(EXTRA_HREF, it) }

    companion object {
        /**
         * The key the map screen must read the href back from.
         */
        const val EXTRA_HREF = "extra.href"
    }
}
