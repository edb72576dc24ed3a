/*
 * Hosts either the ticket list or the topup list inside a drawer screen, driven by
 * TicketingViewModel. bindVm collects two flows while the activity is at least started. The device
 * clock state toggles the wrong-time banner, and each TicketingViewState sets the progress,
 * refresh, error, heartbeat and empty views and swaps the list fragment. Every reload path calls
 * viewModel.refresh(): pull to refresh, the error view, the heartbeat button, a returning screen's
 * refresh extra and a redeemed voucher. The view model learns from onResume and onPause whether
 * the screen is resumed.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.repository.DateTimeRepository
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.fragment.TopupsListFragment
import com.fensanix.features.tickets.ui.fragment.UserTicketListFragment
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState
import com.fensanix.features.vouchers.di.VouchersUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityTicketsBinding
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The Tickets module's entry screen: the user's tickets when there are any, otherwise the topups
 * to buy, with the device clock and ticket-sync (heartbeat) warnings above them.
 */
class TicketingActivity : NavigationDrawerBaseActivity() {

    /**
     * Runs the tickets component's inject, which must fill viewModelFactory before the lazy view
     * model is first read.
     */
    override val injector: (Context) -> Unit = { ticketsComponent().inject(this) }

    override val binding: ActivityTicketsBinding by ViewBindingPropertyDelegate(ActivityTicketsBinding::inflate)

    @Inject
    internal lateinit var viewModelFactory: TicketingViewModel.Factory

    /**
     * Built lazily on first access, which reads the lateinit viewModelFactory; onCreate's first
     * call therefore needs injection to have run already.
     */
    private val viewModel: TicketingViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    /**
     * Looked up again on each access among the registered UI modules. It is null when no
     * TicketsUiModule is registered, and then the heartbeat and clock information buttons do
     * nothing.
     */
    private val ticketsUiModule: TicketsUiModule?
        get() = frameworkComponent().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initialise runs only when there is no saved state; on a configuration change, viewModels
        // returns the same view model instance that was already loaded.
        if (savedInstanceState == null) viewModel.initialise()
    }

    override fun onResume() {
        super.onResume()
        viewModel.isResumed = true
        PuffinTracker.currentPage(this)
    }

    override fun onPause() {
        super.onPause()
        viewModel.isResumed = false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returning screen can ask for a reload by putting a refresh extra, whatever its
        // request or result code.
        if (data?.hasExtra("refresh") == true) viewModel.refresh()
    }

    override fun bindUi() {
        setTitle(str(R.string.Menu_My_Tickets))

        binding.refreshLayout.setOnRefreshListener { viewModel.refresh() }
        binding.errorView.action = { viewModel.refresh() }
        binding.buttonHeartbeatRefresh.setOnClickListener {
            PuffinTracker.tappedHeartbeatRefresh(this)
            viewModel.refresh()
        }
        binding.buttonHeartbeatInformation.setOnClickListener {
            ticketsUiModule?.createHeartbeatIntent(it.context)?.launch(it.context)
        }
        binding.wrongDateTimeContainer.moreInfoButton.setOnClickListener {
            ticketsUiModule?.createInvalidTimeIntent(it.context)?.launch(it.context)
        }
        binding.wrongDateTimeContainer.settingsButton.setOnClickListener {
            // Opens the system date and time settings, so the user can correct the clock that
            // caused the Invalid state.
            startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
        }
    }

    override fun bindVm() {
        viewModel.datetimeFlow.flowWithLifecycle(lifecycle)
            .onEach {
                // Only the Invalid clock state shows the banner; every other state hides it.
                binding.wrongDateTimeContainer.root.visibility =
                    if (it is DateTimeRepository.ClientState.Invalid) View.VISIBLE else View.GONE
            }
            .launchIn(lifecycleScope)

        viewModel.state.flowWithLifecycle(lifecycle)
            .onEach { state ->
                val busy = state is TicketingViewState.Loading || state is TicketingViewState.Posting
                // Loading and Posting both count as busy. The centre spinner stays hidden while
                // the pull-to-refresh spinner is already showing, so only one is seen, and the
                // pull spinner is stopped once the state is no longer busy. For example, a pull
                // sets isRefreshing to true, Loading then leaves progress GONE, and a later Topups
                // state sets isRefreshing to false.
                binding.progress.visibility = if (busy && !binding.refreshLayout.isRefreshing) View.VISIBLE else View.GONE
                if (!busy) binding.refreshLayout.isRefreshing = false
                // Both overlays are reset on every state, so only the branch below that wants one
                // of them shows it again.
                binding.heartbeatDisabledLayout.visibility = View.GONE
                binding.emptyView.visibility = View.GONE

                when (state) {
                    is TicketingViewState.UserTickets -> {
                        binding.errorView.clearError()
                        showList(UserTicketListFragment::class.java)
                    }
                    is TicketingViewState.Topups -> {
                        binding.errorView.clearError()
                        // The empty view shows only when topups, categories and favourites are all
                        // empty, and the list fragment is still put in place beneath it.
                        val empty = state.topups.isEmpty() && state.categories.isEmpty() && state.favourites.isEmpty()
                        binding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
                        showList(TopupsListFragment::class.java)
                    }
                    is TicketingViewState.HeartbeatDisabledError -> {
                        // Hiding the holder keeps the current fragment attached but out of sight,
                        // and showList makes the holder visible again.
                        binding.fragmentHolder.visibility = View.GONE
                        binding.heartbeatDisabledLayout.visibility = View.VISIBLE
                    }
                    is TicketingViewState.ApiError -> {
                        binding.fragmentHolder.visibility = View.GONE
                        binding.errorView.setError(state.error)
                    }
                    is TicketingViewState.LoginRequired -> {
                        // A code entered while logged out is kept, and redeemed once the user is back
                        // from logging in.
                        val code = (state.error as? ApiResponse.ClientError)?.error
                        // code is null unless the error is a ClientError, and no screen opens when
                        // no VouchersUiModule is registered.
                        frameworkComponent().uiModules().filterIsInstance<VouchersUiModule>().firstOrNull()
                            ?.createRedeemVoucherIntent(this, code)?.launch(this)
                    }
                    is TicketingViewState.VoucherRedeem -> {
                        PuffinTracker.voucherRedeemed(this)
                        SnackbarUtils.queueSnackbar(snackbar, str(R.string.voucher_redeemed), SnackbarUtils.Style.Success)
                        viewModel.refresh()
                    }
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)
    }

    /** Puts the list fragment of this class in the holder, unless it is already there. */
    private fun showList(fragment: Class<out Fragment>) {
        binding.fragmentHolder.visibility = View.VISIBLE
        // A null holder fails isInstance, so the first list is committed. After recreation, the
        // restored fragment passes the check and is kept, so it is not replaced.
        if (!fragment.isInstance(supportFragmentManager.findFragmentById(R.id.fragment_holder))) {
            supportFragmentManager.commit { replace(R.id.fragment_holder, fragment, null) }
        }
    }
}
