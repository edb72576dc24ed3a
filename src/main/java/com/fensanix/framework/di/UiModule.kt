package com.fensanix.framework.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem

abstract class UiModule(val context: Context) {

    /* How the module should be ordered */
    open var order: Int = Int.MAX_VALUE

    open val entryClass: Class<out AppCompatActivity>? = null
    open val entryBundle: Bundle = bundleOf()

    open fun navigationItem(): MenuItem? {
        return null
    }

    /* If more than one MenuItem */
    open fun navigationItems(): MutableList<MenuItem>? {
        // Null when there is no single item, so the default result is null or a list of one.
        return navigationItem()?.let {
            arrayListOf(it)
        }
    }

    open fun aboutItem(): List<AboutItem>? {
        return null
    }

    /* Should the item be shown */
    open fun shouldDisplay(): Boolean {
        return true
    }

    open fun handleDeepLink(context: Context, uri: Uri): Intent? {
        return null
    }

    /* Set up the feature */
    open fun initialise() {
        // Overwritten in base if needed
    }

    /* Tear down the feature */
    open fun tearDown() {
        // Overwritten in base if needed
    }

    /**
     * Throws when entryClass is left null; modules that use this must set entryClass.
     */
    open fun createRootIntent(context: Context): Intent {
        // Really need to handle null better
        return Intent(context, entryClass!!)
    }

}
