/*
 * Base activity that closes itself when the toolbar home button is pressed. It also turns on
 * vector drawables from resources before Lollipop, and it gives subclasses findCachedView, which
 * remembers the result of findViewById for each id.
 */
package com.bralelio.ui

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import java.util.HashMap

open class BackNavActivity : AppCompatActivity() {
    /**
     * Created lazily on the first findCachedView call, and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Allow vector drawables from resources on pre-Lollipop devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Finishing the activity returns to the previous screen, and returning true marks the
            // event as handled.
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!!.get(id)
        // A stored null looks the same as an absent entry, so an id with no view is looked up
        // again on each call. Found views come from the map afterwards.
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }

        return view
    }
}
