/*
 * Displays the terms. onCreate injects, sets up the layout with the accept button hidden, then
 * loads. load shows a spinner and asks the repository for the terms with the user's access token.
 * On success the HTML text is rendered; on either failure path the spinner is hidden and a retry
 * that calls load again is offered. Subclasses override inject, load and showTerms to change where
 * the terms come from and to add the accept button.
 */
package com.bralelio.termsui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bralelio.termsapi.inject.TermsRepository
import com.bralelio.termsapi.models.TermsVersion
import com.bralelio.ui.SnackbarHelper
import com.bralelio.ui.BackNavActivity
import com.bralelio.user.R
import com.bralelio.userapi.UserSession
import com.bralelio.userui.di.UserComponent
import com.bralelio.util.ActivityHelper
import com.bralelio.util.fromHtml
import com.bralelio.util.readyRun

/**
 * Shows the current terms and conditions, fetched from the server.
 */
open class TermsActivity : BackNavActivity() {

    lateinit var repository: TermsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before load, because load reads the lateinit repository.
        inject()
        setContentView(R.layout.activity_terms_acceptance)
        ActivityHelper.setupToolbar(this, true)
        // Hidden here; only subclasses that handle acceptance make it visible.
        findViewById<View>(R.id.accept_button).visibility = View.GONE
        load()
    }

    open fun inject() = UserComponent.getInstance(application).getInjector().injectTerms(this)

    open fun load() {
        findViewById<View>(R.id.progress).visibility = View.VISIBLE
        repository.loadTerms(
            UserSession.getAccessToken(this),
            readyRun { terms: TermsVersion -> showTerms(terms) },
            readyRun { message: String?, _: Int -> showError(message ?: getString(R.string.generic_unknown_error)) },
            readyRun { -> showError(getString(R.string.generic_network_error)) })
    }

    open fun showTerms(terms: TermsVersion) {
        findViewById<View>(R.id.progress).visibility = View.GONE
        findViewById<TextView>(R.id.terms_text).text = terms.text.fromHtml()
    }

    private fun showError(message: String) {
        findViewById<View>(R.id.progress).visibility = View.GONE
        SnackbarHelper.createRetrySnackbar(this, findViewById(R.id.snackbar), message) { load() }.show()
    }
}
