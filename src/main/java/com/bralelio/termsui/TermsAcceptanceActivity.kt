/*
 * Extends the terms screen with an accept button: pressing it records the accepted version,
 * reports the acceptance, then opens the app's configured launch activity and closes this one.
 */
package com.bralelio.termsui

import android.content.Intent
import android.view.View
import com.bralelio.analytics.EventTracker
import com.bralelio.injection.AppConfig
import com.bralelio.termsapi.models.TermsVersion
import com.bralelio.termsui.preferences.TermsAcceptedTracker
import com.bralelio.termsui.preferences.TermsPreferences
import com.bralelio.user.R
import com.bralelio.userui.di.UserComponent

/**
 * The first-run gate: the terms must be accepted before the app goes on to its first screen.
 */
class TermsAcceptanceActivity : TermsActivity() {

    lateinit var termsPreferences: TermsPreferences

    /**
     * Overridden so that onCreate injects through injectTermsAcceptance; termsPreferences is
     * lateinit and must be set before the accept button is pressed.
     */
    override fun inject() = UserComponent.getInstance(application).getInjector().injectTermsAcceptance(this)

    override fun showTerms(terms: TermsVersion) {
        super.showTerms(terms)
        val accept = findViewById<View>(R.id.accept_button)
        accept.visibility = View.VISIBLE
        accept.setOnClickListener {
            // Stored first, so the preference holds this version before the launch activity
            // starts.
            termsPreferences.acceptTerms(terms.version)
            EventTracker.trackAcceptedTermsSelect(this)
            TermsAcceptedTracker.trackTermsAccepted(terms.getAcceptUrl(), this)
            // The launcher now passes the terms and opens the first screen.
            startActivity(Intent(this, AppConfig.getInstance().launchActivity))
            // Closes the terms screen so that going back does not return to it.
            finish()
        }
    }
}
