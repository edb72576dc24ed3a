/*
 * Shows the user's tickets in a recycler list, with buttons that open the top-up, voucher-redeem
 * and heartbeat screens through whichever UI modules the framework has registered. bindUi wires
 * the views and listeners. bindVm collects the activity-scoped view model's date-time and state
 * flows while the view lifecycle is at least started. Each UserTickets state updates the heartbeat
 * banner text, the adapter items, widgets, background workers and app shortcuts.
 * refreshIntersectStatus is called from scrolling, date-time errors and state updates, and
 * restyles the banner by whether it overlaps the last list row and whether the heartbeat is in a
 * warning state.
 */
package com.fensanix.features.tickets.ui.fragment

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.repository.DateTimeRepository
import com.fensanix.api.repository.HeartbeatRepository.HeartbeatState
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.adapter.UserTicketListAdapter
import com.fensanix.features.tickets.ui.view.helper.HeartbeatViewHelper
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState
import com.fensanix.features.vouchers.di.VouchersUiModule
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.framework
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.intersects
import com.fensanix.framework.util.isReady
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setImageResource
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentListUserTicketsBinding
import com.fensanix.puffin.ui.widget.PuffinWidgetUtils
import com.fensanix.puffin.util.PuffinTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime
import org.joda.time.Minutes
import javax.inject.Inject

class UserTicketListFragment : BaseFragment() {

    @Inject
    internal lateinit var adapter: UserTicketListAdapter

    @Inject
    internal lateinit var viewModelFactory: TicketingViewModel.Factory

    /**
     * Scoped to the activity, so sibling fragments share this instance. The factory reads the
     * injected viewModelFactory, so injection must run before viewModel is first read.
     */
    private val viewModel: TicketingViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val binding: FragmentListUserTicketsBinding by FragmentViewBindingPropertyDelegate(
        this,
        FragmentListUserTicketsBinding::inflate
    )

    override val injector = { context: Context ->
        context.ticketsComponent().inject(this)
    }

    /**
     * Keeps the heartbeat-warning analytics event to at most one per fragment instance. It is
     * never reset, even after the state returns to Beat.
     */
    private var heartbeatWarningTracked = false

    override fun bindUi() {
        requireActivity().setTitle(str(R.string.Menu_My_Tickets))

        PuffinTracker.currentPage(requireActivity())

        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.removeAllItemDecorations()

        binding.addTicket.setOnClickListener {
            // If no TicketsUiModule is registered, firstOrNull yields null and the tap does
            // nothing. The redeem and heartbeat handlers below behave the same way for their own
            // modules.
            framework(it.context).uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()
                ?.createTopupsIntent(it.context)
                ?.launch(it.context)
        }

        binding.redeemButton.apply {
            // The redeem button is shown only when a VouchersUiModule is registered, so its click
            // handler normally finds one.
            visibility =
                if (frameworkComponent(this@UserTicketListFragment).uiModules()
                        .filterIsInstance<VouchersUiModule>().firstOrNull() != null
                ) View.VISIBLE else View.GONE
            setOnClickListener {
                PuffinTracker.tappedRedeemVoucher(requireContext())
                framework(it.context).uiModules().filterIsInstance<VouchersUiModule>().firstOrNull()
                    ?.createRedeemVoucherIntent(it.context)
                    ?.launch(it.context)
            }
        }

        binding.heartbeatLayout.setOnClickListener {
            framework(it.context).uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()
                ?.createHeartbeatIntent(it.context)
                ?.launch(it.context)
        }

        // Clearing first leaves exactly one scroll listener, even if bindUi runs again on the same
        // recycler.
        binding.recycler.clearOnScrollListeners()
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires on every scroll step, so the banner style follows the list row currently
                // under it.
                refreshIntersectStatus()
            }
        })
    }

    override fun bindVm() {
        // A date-time client error restyles the banner. Every emission, error or not, rebinds all
        // rows through notifyDataSetChanged.
        viewModel.datetimeFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                if (it is DateTimeRepository.ClientState.Error) {
                    refreshIntersectStatus()
                }
                adapter.notifyDataSetChanged()
            }.launchIn(lifecycleScope)

        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // Any other state type leaves the banner and the list untouched.
                if (it is TicketingViewState.UserTickets) {
                    binding.heartbeatLayout.visibility = View.VISIBLE
                    // Heartbeat states other than Warning and Beat keep the status text as it was.
                    // The banner is still made visible.
                    when (val state = it.heartbeatState) {
                        is HeartbeatState.Warning -> {
                            if (!heartbeatWarningTracked) {
                                heartbeatWarningTracked = true
                                // Reports whole minutes since the last refresh. For example, a
                                // refresh 90 seconds ago gives minutesBetween = 1, because partial
                                // minutes are dropped.
                                PuffinTracker.showedHeartbeatWarning(
                                    requireContext(),
                                    Minutes.minutesBetween(state.lastRefreshed, DateTime())
                                        .minutes,
                                )
                            }
                            binding.heartbeatStatusText.text =
                                HeartbeatViewHelper.heartbeatLastConnectedText(
                                    state.lastRefreshed
                                )
                        }
                        is HeartbeatState.Beat -> {
                            binding.heartbeatStatusText.text =
                                HeartbeatViewHelper.heartbeatLastConnectedText(
                                    state.lastRefreshed
                                )
                        }
                        else -> {}
                    }
                    adapter.items = it.tickets

                    val tickets = framework(requireContext())
                        .uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()
                    // An empty list cancels the expired-ticket worker. The scheduling calls below
                    // run for every UserTickets state, whatever its contents.
                    if (it.tickets.isEmpty()) {
                        tickets?.cancelExpiredTicketWorker()
                    }
                    PuffinWidgetUtils.updateWidgets(requireContext())
                    tickets?.scheduleHeartbeatWorker()
                    tickets?.scheduleExpiredTicketWorker()
                    (requireActivity().application as
                            BaseFrameworkApplication).updateAppShortcuts()
                    // Short pause before re-checking the overlap with the list
                    delay(60)
                    // onEach runs its body in order, so this delay also holds back handling of the
                    // next state emission by 60 ms.
                    refreshIntersectStatus()
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun refreshIntersectStatus() {
        // Returns early while the activity is not ready or is already destroyed, so no view is
        // touched at those times.
        if (!baseActivity.isReady) return
        if (baseActivity.isDestroyed) return
        // A last child is taken only when childCount is at least 2. With a single row, childCount
        // - 1 = 0 fails the check, last is null and intersects is false.
        val last = if (binding.recycler.childCount - 1 > 0) binding.recycler.getChildAt(
            binding.recycler.childCount - 1
        ) else null
        val intersects = last?.let { binding.heartbeatLayout.intersects(it) } ?: false

        // Reads the view model's current heartbeat state rather than the emitted one. Disabled
        // counts as a warning here, the same as Warning.
        val warning = when (viewModel.heartbeatState) {
            is HeartbeatState.Disabled, is HeartbeatState.Warning -> true
            else -> false
        }
        // For example, an overlapping banner in the Beat state gets text_info_primary text on an
        // info_primary background. A non-overlapping banner in the Disabled state gets
        // error_primary text on a transparent background.
        val textColor = when {
            intersects && warning -> R.attr.error_primary
            intersects -> R.attr.text_info_primary
            warning -> R.attr.error_primary
            else -> R.attr.alt_accent_primary
        }

        // The two branches differ only in background. An overlapping banner gets a solid
        // info_primary fill, and otherwise it is transparent. The icon and text always use
        // textColor.
        if (intersects) {
            binding.heartbeatStatusIcon.setImageResource(
                R.drawable.ic_ticket_heartbeat_help,
                textColor.resolveColor(requireActivity())
            )
            binding.heartbeatLayout.setBackgroundColor(
                R.attr.info_primary.resolveColor(requireActivity())
            )
            binding.heartbeatStatusText.setTextColor(
                textColor.resolveColor(requireActivity())
            )
        } else {
            binding.heartbeatStatusIcon.setImageResource(
                R.drawable.ic_ticket_heartbeat_help,
                textColor.resolveColor(requireActivity())
            )
            binding.heartbeatLayout.setBackgroundColor(
                ContextCompat.getColor(requireContext(), android.R.color.transparent)
            )
            binding.heartbeatStatusText.setTextColor(
                textColor.resolveColor(requireActivity())
            )
        }
    }
}
