/*
 * Shows one ticket and keeps the screen in step with that ticket's state. The activity injects
 * itself and builds TicketViewModel from the intent extras. While resumed, bindVm collects the
 * view model's state. Each emission picks a page (activation, active or expired), pops stale
 * pages, sets screen brightness and status bar colour, and sends tracking events. A heartbeat
 * error instead launches the ticketing screen and finishes. onResume asks for a fresh heartbeat,
 * and onPause always drops the brightness override.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.viewmodel.TicketUiState
import com.fensanix.features.tickets.ui.viewmodel.TicketViewError
import com.fensanix.features.tickets.ui.viewmodel.TicketViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.launchTop
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityTicketDetailsBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.ui.navigation.ticketDetailsGraph
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime
import org.joda.time.Minutes

class TicketDetailsActivity : BaseActivity() {

    init {
        // Set in the initializer, so the flag already holds when onCreate runs.
        suppressNfc = true
    }

    companion object {

        /**
         * Keys for the launching intent's extras; the whole extras bundle goes both to the view
         * model factory and to every navigate call below.
         */
        const val EXTRA_TICKET_ID = "ticket.id"
        const val EXTRA_ACTIVATE = "activate"
        const val EXTRA_FROM_WIDGET = "from_widget"
    }

    /**
     * Fills viewModelFactory, which the lazy viewModel below needs before its first access.
     */
    override val injector: (Context) -> Unit = { ticketsComponent().inject(this) }

    override val binding: ActivityTicketDetailsBinding by ViewBindingPropertyDelegate(
        ActivityTicketDetailsBinding::inflate
    )

    @Inject
    internal lateinit var viewModelFactory: TicketViewModel.Factory

    private val viewModel: TicketViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this, intent.extras)
    }

    private var fromWidget: Boolean = false

    /**
     * Stops the widget tap from being tracked again on later state emissions of the same activity
     * instance.
     */
    private var analyticSent: Boolean = false

    override fun bindArguments(bundle: Bundle?) {
        super.bindArguments(bundle)
        // A null bundle or an absent key both give false.
        fromWidget = bundle?.getBoolean(EXTRA_FROM_WIDGET) ?: false
    }

    private var defaultStatusColour = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before any branch below changes the status bar, so setStatus can put this colour
        // back.
        defaultStatusColour = window.statusBarColor

        // When a pair is supplied, its first value goes to Window.setFlags as the flags and its
        // second as the mask, so only the masked bits change. A null result leaves the window
        // flags as they are.
        ticketsComponent().securityFlags()?.also { (add, remove) ->
            window.setFlags(add, remove)
        }

        displayUp = true
    }

    override fun bindUi() {
        // Installs the ticket details graph; every destination id used in bindVm belongs to it.
        navHostFragment.navController.run { graph = ticketDetailsGraph() }
    }

    override fun onResume() {
        super.onResume()

        // A failed refresh reaches bindVm as a HeartbeatError in the state.
        viewModel.refreshHeartbeat()
    }

    override fun bindVm() {

        // Collection runs only while RESUMED, so page changes and finish calls happen only while
        // the activity is in the foreground.
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { uiState ->

                if (!analyticSent && fromWidget) {
                    analyticSent = true
                    PuffinTracker.tappedTicketWidget(this, uiState.ticketId)
                }

                // Checked before any navigation, so a failed heartbeat never shows a ticket page.
                // If no TicketsUiModule is registered, nothing is launched but the activity still
                // finishes.
                if (uiState.error is TicketViewError.HeartbeatError) {

                    // heartbeat failed, send the user back to the ticketing screen
                    frameworkComponent().uiModules()
                        .filterIsInstance<TicketsUiModule>()
                        .firstOrNull()
                        ?.createTicketingIntent(this)
                        ?.launchTop(this)

                    finish()
                    return@onEach
                }

                // Null until the graph has a current destination; null never equals a target id,
                // so navigation still goes ahead.
                val currentPage = navHostFragment.navController.currentDestination?.id

                // nothing more to do once the expired page is shown
                if (currentPage == R.id.expiredTicketFragment) {
                    // Because of this return, a later Active or Inactive state neither leaves the
                    // expired page nor changes brightness.
                    return@onEach
                }

                // switch layout
                val navigationId = when (uiState.ticketState) {
                    is TicketUiState.Active -> {
                        // An active ticket that is no longer available closes the screen instead
                        // of being shown.
                        if (!uiState.ticketState.ticket.isAvailable) {
                            finish()
                            return@onEach
                        }

                        // make screen brighter for reading
                        setBrightness(true)

                        // Tracking and the pop happen only on the move into the active page.
                        // Repeat emissions on that page return -1, which skips navigation.
                        if (currentPage != R.id.activeTicketFragment) {

                            // send ticket selected event
                            val timeDiff =
                                puffinComponent().heartbeatPreferences().getLastRefreshDate()?.let {
                                    // Whole minutes since the last heartbeat refresh, truncated: a
                                    // refresh at 10:00 and now 10:07:40 give 7. Without a stored
                                    // date the value is -1.
                                    Minutes.minutesBetween(it, DateTime.now()).minutes
                                } ?: -1
                            PuffinTracker.selectedActiveTicket(
                                this,
                                uiState.ticketState.ticket,
                                timeDiff
                            )

                            // pop back before heading forward
                            navHostFragment.navController.popBackStack(
                                R.id.ticketActivationFragment, true
                            )

                            // The inclusive pop above removes the activation page first, so Back
                            // from the active page does not return to it.
                            R.id.activeTicketFragment
                        } else {
                            -1
                        }
                    }
                    is TicketUiState.Inactive -> {

                        // we could be coming from an selected ticket, so force clear status
                        setStatus()

                        // make screen normal
                        setBrightness(false)

                        // send ticket selected event
                        PuffinTracker.selectedInactiveTicket(this, uiState.ticketState.ticket)

                        // This branch has no current-page guard, so the event is sent on every
                        // Inactive emission; navigation is still skipped below when the activation
                        // page is already current.
                        R.id.ticketActivationFragment
                    }
                    is TicketUiState.Expired -> {

                        // force clear
                        setStatus()

                        // dim the screen
                        setBrightness(false)

                        if (currentPage != R.id.expiredTicketFragment) {

                            // send inactive ticket selected
                            PuffinTracker.selectedInactiveTicket(
                                this, uiState.ticketState.ticket
                            )

                            // pop any previous page for peace of mind
                            navHostFragment.navController.popBackStack(
                                R.id.activeTicketFragment, true
                            )
                            // Both pages are popped inclusively, whichever of them is on the
                            // stack; popping a destination that is absent changes nothing.
                            navHostFragment.navController.popBackStack(
                                R.id.ticketActivationFragment, true
                            )

                            R.id.expiredTicketFragment
                        } else {
                            -1
                        }
                    }
                    is TicketUiState.Removed -> {

                        // we could be coming from an selected ticket, so force clear status
                        setStatus()

                        // make screen normal
                        setBrightness(false)

                        // A removed ticket also ends on the expired page, with the same pops but
                        // no tracking event.
                        if (currentPage != R.id.expiredTicketFragment) {

                            // pop to initial state
                            navHostFragment.navController.popBackStack(
                                R.id.activeTicketFragment, true
                            )
                            navHostFragment.navController.popBackStack(
                                R.id.ticketActivationFragment, true
                            )

                            R.id.expiredTicketFragment
                        } else {
                            -1
                        }
                    }
                    else -> R.id.ticketActivationFragment
                }

                // Only navigate if the current destination is not already the target
                if (currentPage != navigationId && navigationId != -1) {
                    // The intent extras become the destination's arguments.
                    navHostFragment.navController.navigate(
                        navigationId, intent.extras
                    )
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onPause() {
        super.onPause()
        // Keeps the raised brightness from outlasting the visit; it is set again only when an
        // Active state is next handled.
        setBrightness(false)
    }

    private fun setStatus() {
        // restore status bar color
        if (defaultStatusColour != -1) {
            // A status bar colour takes effect only when the window draws system bar backgrounds
            // and the status bar is not translucent, so both flags are set before the colour.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = defaultStatusColour
        }
    }

    private fun setBrightness(full: Boolean = true) {
        val layout = window.attributes
        // 0.75 is a fixed fraction of full brightness; BRIGHTNESS_OVERRIDE_NONE hands control back
        // to the system setting.
        layout.screenBrightness =
            if (full) 0.75f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        // The attributes object is assigned back to the window so that the change is applied.
        window.attributes = layout
    }
}
