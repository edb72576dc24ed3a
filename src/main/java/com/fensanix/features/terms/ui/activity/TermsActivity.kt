/*
 * Shows the current terms fetched from TermsRepository and records their acceptance. bindVm loads
 * them in lifecycleScope and stores the result in terms, which accept() needs before it can do
 * anything. On a failed load, a snackbar offers a retry that calls bindVm again. accept() records
 * the version and the accept link, then sets the result, optionally forwards to another screen,
 * and finishes.
 */
package com.fensanix.features.terms.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.user.terms.TermsVersion
import com.fensanix.features.terms.api.repository.TermsRepository
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.ActivityTermsBinding
import com.fensanix.user.di.userComponent
import com.fensanix.user.util.UserTracker
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Asks for the terms to be accepted. Accepting records the version and returns RESULT_OK; a screen
 * named in "intent.forward" is then started with the "intent.bundle" extras. Leaving without
 * accepting returns RESULT_CANCELED.
 */
class TermsActivity : BaseActivity() {

    @Inject internal lateinit var termsRepo: TermsRepository

    override val binding: ActivityTermsBinding by ViewBindingPropertyDelegate(ActivityTermsBinding::inflate)

    override val injector: (Context) -> Unit = {
        userComponent().termsComponent().inject(this@TermsActivity)
    }

    /**
     * Null until a load succeeds; accept() reads the version and the accept link from it.
     */
    private var terms: TermsVersion? = null

    override fun onResume() {
        super.onResume()
        UserTracker.currentPage(this)
    }

    override fun bindUi() {
        title = str(R.string.terms_title)
        binding.acceptTerms.setOnClickListener { accept() }
    }

    override fun bindVm() {
        lifecycleScope.launch {
            when (val response = termsRepo.getTerms()) {
                is ApiResponse.Success -> {
                    terms = response.data
                    binding.termsText.text = response.data.text
                    // This is the only place the accept button is made visible, so it appears only
                    // after a successful load, together with the text.
                    binding.progress.visibility = View.GONE
                    binding.termsTextContainer.visibility = View.VISIBLE
                    binding.acceptTerms.visibility = View.VISIBLE
                }
                is ApiResponse.Error -> {
                    binding.progress.visibility = View.GONE
                    // The retry action calls bindVm again, which launches a fresh load in the same
                    // lifecycleScope.
                    response.showSnackbar(this@TermsActivity) { bindVm() }
                }
            }
        }
    }

    private fun accept() {
        // A tap made before the terms have loaded does nothing.
        val terms = terms ?: return
        lifecycleScope.launch {
            // setResult and the forward run only after record returns, so RESULT_OK follows the
            // recording and never comes before it.
            termsRepo.record(terms.version, terms.links.acceptLink)
            setResult(Activity.RESULT_OK)
            // The value is a fully qualified class name, looked up at run time through
            // Class.forName.
            intent.getStringExtra("intent.forward")?.let { forward ->
                startActivity(Intent(this@TermsActivity, Class.forName(forward)).apply {
                    intent.getBundleExtra("intent.bundle")?.let { putExtras(it) }
                })
            }
            finish()
        }
    }
}
