/*
 * Top-level functions that forward straight to the util helpers: configure passes true to
 * setupToolbar, hideKeyboard calls the View extension of the same name, and the wrap family hands
 * its callback to readyRun on the given fragment.
 */
package com.bralelio.extensions

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bralelio.util.hideKeyboard
import com.bralelio.util.readyRun
import com.bralelio.util.setupToolbar

/*
 * The util helpers under the names the ticketing and events screens import them by.
 */

/** Sets the layout's toolbar up as the action bar, with the up arrow. */
fun AppCompatActivity.configure() = setupToolbar(true)

fun hideKeyboard(view: View) = view.hideKeyboard()

/** Callbacks that run only while [fragment] is ready. */
fun <A> wrap(fragment: Fragment, run: (A) -> Unit) = fragment.readyRun(run)
fun <A, B> wrapError(fragment: Fragment, run: (A, B) -> Unit) = fragment.readyRun(run)
fun wrapAction(fragment: Fragment, run: () -> Unit) = fragment.readyRun(run)
