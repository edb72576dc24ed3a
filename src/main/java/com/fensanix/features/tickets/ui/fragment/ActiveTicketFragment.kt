/*
 * Shows an active ticket on a full screen. The fragment opens in a loading layout, then collects
 * the activity-scoped ticket view model state while its view is resumed. Each state first passes
 * its error to handleError. Only an Active state hides the action bar, tints the status bar from
 * the ticket's coverage colours, and hands the ticket to the toolbar and view presenters. Word
 * container rendering stops on pause, matching the point at which collection also stops.
 */
package com.fensanix.features.tickets.ui.fragment

import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.view.presenter.ActiveTicketPresenter
import com.fensanix.features.tickets.ui.view.presenter.ToolbarPresenter
import com.fensanix.features.tickets.ui.viewmodel.TicketUiState
import com.fensanix.features.tickets.ui.viewmodel.TicketViewError
import com.fensanix.features.tickets.ui.viewmodel.TicketViewModel
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.asColourInt
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.util.navigateUpTo
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentTicketActiveBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class ActiveTicketFragment : BaseFragment() {

    @Inject
    lateinit var toolbarPresenter: ToolbarPresenter

    @Inject
    lateinit var viewModelFactory: TicketViewModel.Factory

    @Inject
    lateinit var viewPresenter: ActiveTicketPresenter

    override val binding: FragmentTicketActiveBinding by FragmentViewBindingPropertyDelegate(this, FragmentTicketActiveBinding::inflate)

    /**
     * Scoped to the hosting activity, so every fragment in that activity that asks for it the same
     * way gets the same ticket state.
     */
    private val viewModel: TicketViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val injector: (Context) -> Unit = {
        it.ticketsComponent().inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Runs each time the fragment leaves the foreground, so rendering does not continue while
        // the screen is covered.
        binding.wordContainer.stopRendering()
    }

    /**
     * The loading layout stays until an Active state arrives. Nothing in this class reverses these
     * visibilities, so that is left to the presenters.
     */
    override fun bindUi() {
        with(binding) {
            progress.isVisible = true
            scrollContainer.isVisible = false
            ticketToolbar.root.isVisible = false
        }
    }

    override fun bindVm() {
        // Collection stops below RESUMED and restarts on resume, so a state emitted while the
        // screen is paused is handled only after it comes back.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.RESUMED)
            .onEach { uiState ->
                handleError(uiState.error)

                // Any other ticket state leaves the current layout untouched, apart from the error
                // handling above.
                if (uiState.ticketState is TicketUiState.Active) {
                    baseActivity.supportActionBar?.hide()

                    val ticket = uiState.ticketState.ticket
                    ticket.coverage.setStatus()

                    // Only the screen width in pixels is used; it is passed on to the toolbar
                    // presenter.
                    val metrics = DisplayMetrics()
                    baseActivity.window.windowManager.defaultDisplay.getMetrics(metrics)

                    // Navigates up to the ticketing screen provided by the tickets UI module, if any
                    toolbarPresenter(binding.ticketToolbar, metrics.widthPixels, ticket) {
                        // With several registered tickets modules, only the first one is used.
                        // With none, the callback does nothing.
                        val ticketingUiModule = frameworkComponent().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()

                        ticketingUiModule?.createTicketingIntent(requireContext())?.navigateUpTo(baseActivity)
                    }

                    viewPresenter(binding, ticket)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Picks the coverage background colour when colours exist, otherwise the theme's
     * accent_primary. It then darkens that colour by blending 20% toward black; for example, white
     * 0xFFFFFFFF becomes about 0xFFCCCCCC (255 × 0.8 = 204).
     */
    private fun Coverage.setStatus() {
        @ColorInt val statusColor =
            if (colors.isNotEmpty()) {
                colors.background!!.asColourInt()
            } else {
                R.attr.accent_primary.resolveColor(binding.ticketToolbar.root.context)
            }

        with(baseActivity.window) {
            // Android applies statusBarColor only when the status bar is not translucent and the
            // window draws system bar backgrounds, so both flags must be set before the colour.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            statusBarColor = ColorUtils.blendARGB(statusColor, Color.BLACK, 0.20f)
        }
    }

    /**
     * Only an ApiError with a non-null inner error shows a snackbar. Null errors and other error
     * types are ignored, and the result is false every time.
     */
    private fun handleError(error: TicketViewError?): Boolean {
        if (error is TicketViewError.ApiError) error.error?.showSnackbar(baseActivity)

        return false
    }
}
