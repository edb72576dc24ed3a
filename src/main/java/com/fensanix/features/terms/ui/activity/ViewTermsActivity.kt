/*
 * Loads terms-and-conditions text through TermsRepository and shows it, with a progress view while
 * loading and closing the screen if the load fails. An optional href and title come from the
 * arguments bundle and are written back into saved state under the same keys. bindUi registers
 * three view states (4 loading, 1 content, 2 failure), which bindVm then switches between. bindVm
 * also relies on termsHref having been set by bindArguments.
 */
package com.fensanix.features.terms.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fensanix.api.ApiResponse
import com.fensanix.features.terms.api.repository.TermsRepository
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.views
import com.fensanix.framework.util.viewState
import com.fensanix.framework.util.whenActive
import com.fensanix.user.databinding.ActivityTermsBinding
import com.fensanix.user.di.userComponent
import com.fensanix.user.util.UserTracker
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Activity for viewing terms & conditions */
class ViewTermsActivity : BaseActivity() {

    /** Optional href for viewing a specific terms version */
    private var termsHref: String? = null

    /**
     * Filled by the injector lambda, so injection must run before bindVm reads it.
     */
    @Inject internal lateinit var termsRepo: TermsRepository

    override val binding: ActivityTermsBinding by ViewBindingPropertyDelegate(ActivityTermsBinding::inflate)

    override val injector: (Context) -> Unit = {
        userComponent().termsComponent().inject(this@ViewTermsActivity)
    }

    private val viewDelegate by lazy { ViewStateDelegate(this) }

    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(4353 to listOf(binding.termsTextContainer))

    /** Track this page */
    override fun onResume() {
        super.onResume()
        UserTracker.currentPage(this)
    }

    override fun bindArguments(args: Bundle?) {
        // With null args or no href, termsHref stays null and the default terms are fetched.
        termsHref = args?.getString("terms.href")
        // The title is replaced only when the key is present.
        args?.getString("terms.title")?.let { title = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("terms.href", termsHref)
        outState.putString("terms.title", title.toString())
    }

    override fun bindUi() {
        setDisplayUp(true)
        // Registering a view list per state lets ViewStateDelegate show progress or text by state
        // id alone.
        viewDelegate.states[4] = viewState { views { arrayListOf(binding.progress) } }
        viewDelegate.states[1] = viewState { views { arrayListOf(binding.termsTextContainer) } }
        // The failure state calls finish() only while the activity is active.
        viewDelegate.states[2] = viewState { whenActive { finish() } }
    }

    override fun bindVm() {
        viewDelegate.state = 4
        lifecycleScope.launch {
            // The block runs each time the lifecycle reaches CREATED and is cancelled when it
            // drops below it.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                val response = termsHref?.let { termsRepo.getTerms(it) } ?: termsRepo.getTerms()
                if (response is ApiResponse.Success) {
                    binding.termsText.text = response.data.text
                    viewDelegate.state = 1
                } else {
                    // Any non-Success response switches to the failure state.
                    viewDelegate.state = 2
                }
            }
        }
    }
}
