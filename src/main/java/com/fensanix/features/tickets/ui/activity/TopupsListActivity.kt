/*
 * Shows a list of topups. It takes the href to load from the launch arguments, the intent's data
 * URI or saved state, and passes it to the TicketingViewModel. Each emitted state is then drawn by
 * the injected presenter. When a Topups state arrives, the activity sets the title and puts
 * TopupsListFragment into the holder, unless one is already there. Results from other screens can
 * start a refresh or queue a success snackbar.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.fragment.TopupsListFragment
import com.fensanix.features.tickets.ui.view.presenter.TopupListActivityStatePresenter
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityTopupsBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TopupsListActivity : BaseActivity() {

    companion object {
        const val EXTRA_FAVOURITE = "is_favourite"
        const val EXTRA_HREF = "href"
        const val EXTRA_GIFT = "from_gift"
    }

    override val injector: (Context) -> Unit = {
        ticketsComponent().inject(this)
    }

    @Inject
    internal lateinit var statePresenter: TopupListActivityStatePresenter

    override val binding: ActivityTopupsBinding by ViewBindingPropertyDelegate(ActivityTopupsBinding::inflate)

    @Inject
    internal lateinit var viewModelFactory: TicketingViewModel.Factory

    private val viewModel by viewModels<TicketingViewModel> {
        StateViewModelFactory(viewModelFactory, this)
    }

    private var href: String? = null

    private var customTitle: String? = null

    /**
     * True when href is null or empty; when it is true, the category name is never used as the
     * title.
     */
    fun isRoot() = href.isNullOrEmpty()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the key's presence is checked, not its value. The key is removed from this
        // activity's intent extras before the reload.
        if (data?.hasExtra("refresh") == true) {
            intent.extras?.remove("refresh")
            viewModel.refresh()
        }

        // Unlike refresh, this needs the extra to be true; a missing or false value shows nothing.
        if (data?.getBooleanExtra("verified", false) == true) {
            intent.extras?.remove("verified")
            SnackbarUtils.queueSnackbar(snackbar, str(R.string.verification_verified), SnackbarUtils.Style.Success)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved href takes precedence. If none was saved, the value already held is kept.
        href = savedInstanceState?.getString(EXTRA_HREF) ?: href
        viewModel.initialise(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(EXTRA_HREF, href)
    }

    override fun bindArguments(args: Bundle?) {
        href = args?.getString(EXTRA_HREF)

        href = intent.data?.toString() ?: href

        // Rewrite app:// deep links to https
        if (href?.startsWith("app://") == true) {
            href = Uri.parse(href)
                .buildUpon()
                .scheme("https")
                .build()
                .toString()
        }

        // Once topups have loaded, the view model's source href is left unchanged.
        if (viewModel.ticketingViewState !is TicketingViewState.Topups) {
            viewModel.topupsHref = href
        }

        // A custom title set here stops the category from replacing it later; a parent title still
        // overrides it.
        if (args?.containsKey("title") == true) {
            customTitle = args.getString("title")
            title = customTitle
        }
    }

    override fun bindUi() {
        displayUp = true

        // Retry hides the fragment holder before reloading.
        binding.errorView.action = {
            binding.fragmentHolder.visibility = View.GONE
            viewModel.refresh()
        }
    }

    override fun bindVm() {
        // Collects only while the lifecycle is at least STARTED and restarts collection when it
        // returns there.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach {
                statePresenter.invoke(binding, this, it)

                if (it is TicketingViewState.Topups) {
                    // Title precedence is parent title, then category for non-root lists without a
                    // custom title; otherwise the current title stays.
                    if (it.parent != null) {
                        title = it.parent!!.title
                    } else if (customTitle == null && !isRoot()) {
                        title = it.category
                    }
                    val fragment = supportFragmentManager.findFragmentById(R.id.fragment_holder)

                    // Replacing only when the holder lacks this fragment stops every emission from
                    // recreating it.
                    if (fragment !is TopupsListFragment) {
                        supportFragmentManager.commit {
                            replace(R.id.fragment_holder, TopupsListFragment::class.java, null)
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)
    }
}
