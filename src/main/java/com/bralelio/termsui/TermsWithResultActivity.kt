/*
 * Reuses the terms screen for text handed in by the caller: nothing is injected or fetched, and
 * the accept button returns RESULT_OK, while leaving any other way keeps Android's default
 * RESULT_CANCELED.
 */
package com.bralelio.termsui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.bralelio.termsapi.models.TermsVersion
import com.bralelio.user.R

/**
 * Shows the terms text it is given and answers RESULT_OK when they are accepted, or
 * RESULT_CANCELED when the user goes back.
 */
class TermsWithResultActivity : TermsActivity() {

    /**
     * Nothing to inject, since load never touches the repository.
     */
    override fun inject() = Unit

    /**
     * A missing extra shows empty text instead of failing.
     */
    override fun load() = showTerms(TermsVersion(text = intent.getStringExtra(EXTRA_TEXT) ?: ""))

    override fun showTerms(terms: TermsVersion) {
        super.showTerms(terms)
        val accept = findViewById<View>(R.id.accept_button)
        accept.visibility = View.VISIBLE
        accept.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val EXTRA_TEXT = "EXTRA_TEXT"

        @JvmStatic
        fun createIntent(context: Context, text: String): Intent =
            Intent(context, TermsWithResultActivity::class.java).putExtra(EXTRA_TEXT, text)
    }
}
