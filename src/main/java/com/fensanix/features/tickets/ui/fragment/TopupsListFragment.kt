/*
 * Shows a list of top-ups in a RecyclerView and connects it to a TicketingViewModel that is shared
 * with the host activity. bindUi attaches the injected adapter, its redeem and permission
 * callbacks, and two divider decorations that use the same position rule. bindVm collects two
 * flows into the adapter and the screen. Location results set the adapter's permission state and
 * location filter. View-model states drive the redeem progress dialog, the login redirect, the
 * payment-success screen and the top-up data. The location features run only when the
 * ticketingLocationSort feature is on and isRoot() is true.
 */
package com.fensanix.features.tickets.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.api.ApiResponse
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.tickets.ui.activity.TicketingActivity
import com.fensanix.features.tickets.ui.activity.TopupsListActivity
import com.fensanix.features.tickets.ui.adapter.TopupListAdapter
import com.fensanix.features.tickets.ui.adapter.TopupListAdapter.PermissionState
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewState
import com.fensanix.features.vouchers.ui.activity.VoucherRedeemActivity
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.framework.view.divider.BottomShadowDivider
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.locales.str
import com.fensanix.mapping.api.repository.LocationRepository
import com.fensanix.moose.ui.dialog.GpsDialog
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentListTopupsBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import com.fensanix.user.di.userComponent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class TopupsListFragment : BaseFragment() {

    @Inject
    lateinit var adapter: TopupListAdapter

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var viewModelFactory: TicketingViewModel.Factory

    // viewModel is scoped to the activity
    private val viewModel: TicketingViewModel by activityViewModels { StateViewModelFactory(viewModelFactory, this) }

    /**
     * Built on first use with the context of that moment, so the Posting, ApiError, LoginRequired
     * and VoucherRedeem branches all show and dismiss this one dialog.
     */
    private val redeemProgress by lazy { CustomProgressDialog(requireContext(), str(R.string.redeeming_indicator)) }

    override val binding: FragmentListTopupsBinding by FragmentViewBindingPropertyDelegate(this, FragmentListTopupsBinding::inflate)

    override val injector: (Context) -> Unit = { ticketsComponent(it).inject(this) }

    /**
     * Pads only the recycler for the key 4353, which is passed on unchanged.
     */
    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(
            4353 to listOf(binding.recycler)
        )

    private fun isRoot(): Boolean {
        // The safe cast makes any other host activity, or a TopupsListActivity whose isRoot() is
        // false, give false, because null == true is false.
        return requireActivity() is TicketingActivity || (activity as? TopupsListActivity)?.isRoot() == true
    }

    override fun bindArguments(args: Bundle?) {
        super.bindArguments(args)
        // Reads the flag from the host activity's intent, not from args; a missing activity or
        // extra gives false.
        adapter.fromGift = activity?.intent?.getBooleanExtra("from_gift", false) ?: false
    }

    override fun onResume() {
        super.onResume()
        // Worked out again on every resume, and again before each setTopups call, so the adapter
        // follows the current host.
        adapter.rootClass = if (requireActivity() is TopupsListActivity) TopupsListActivity::class.java else null
        adapter.root = isRoot()
    }

    override fun bindUi() {
        PuffinTracker.currentPage(requireActivity())
        adapter.redeemCode = {
            viewModel.redeemCode(it)
        }
        // The feature flag is compared with == true, so a missing or null value counts as off.
        // This gate matches the one in bindVm, so the permission action and the location
        // collection are turned on together.
        if (puffinComponent(this).features()[ConfigFeatureKey.ticketingLocationSort] == true && isRoot()) {
            adapter.permissionAction = { locationRepository.requestPermission(baseActivity) }
            // The callback ignores its argument and asks the repository for the permission result
            // instead.
            baseActivity.permissionCallback = { _ ->
                if (!locationRepository.permissionResult()) {
                    // location permission not granted: show the GPS dialog
                    GpsDialog(requireContext()).show()
                }
            }
        }
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        // Clearing first means calling bindUi again on the same RecyclerView does not stack a
        // second pair of decorations.
        binding.recycler.removeAllItemDecorations()
        // The lambda decides per position whether a shadow is drawn. For example, a view type 6
        // item that is last, with isExpanded true and a next item whose type is not 11, gets one.
        // If position + 1 reaches itemCount it gets none.
        val divider = BottomShadowDivider(requireContext()) { position, _, _ ->
            when (adapter.getItemViewType(position)) {
                // The position + 1 < itemCount check comes before getItemViewType(position + 1),
                // so the last row is never looked up past the end.
                6 -> adapter.isLastItem(position) && (adapter.isExpanded || adapter.locationFilter == null) && position + 1 < adapter.itemCount && adapter.getItemViewType(position + 1) != 11
                3, 5, 7 -> adapter.isLastItem(position)
                4, 9, 10 -> true
                11 -> !adapter.isExpanded
                else -> false
            }
        }
        // This decoration reuses the shadow divider's checkIsDividerPosition, so both decorations
        // agree on which positions get a divider.
        binding.recycler.addItemDecoration(
            SomeDividerItemDecoration(requireContext()) { position, holder, recyclerAdapter ->
                divider.checkIsDividerPosition(position, holder, recyclerAdapter)
            }
        )
        binding.recycler.addItemDecoration(divider)
    }

    override fun bindVm() {
        if (puffinComponent(this).features()[ConfigFeatureKey.ticketingLocationSort] == true && isRoot()) {
            // Collected in the fragment's lifecycleScope. Below RESUMED the collection is
            // cancelled, and it starts again on the next resume.
            locationRepository.locationFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED) // collect location updates only while resumed
                .onEach {
                    when (it) {
                        is LocationRepository.Result.PermissionRequired -> {
                            adapter.showPermission = PermissionState.Ask
                            adapter.notifyDataSetChanged()
                        }

                        is LocationRepository.Result.LocationUpdate -> {
                            // The repository is closed on the first location update, and that
                            // location becomes the adapter's filter, which also hides the
                            // permission row.
                            locationRepository.close()
                            adapter.locationFilter = it.location
                            adapter.showPermission = PermissionState.Hide
                            adapter.notifyDataSetChanged()
                        }

                        is LocationRepository.Result.Listening -> {
                            adapter.showPermission = PermissionState.Searching
                            adapter.notifyDataSetChanged()
                        }

                        else -> {
                            adapter.showPermission = PermissionState.Hide
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                .launchIn(lifecycleScope)
        }

        // Uses the view lifecycle and its default STARTED state, so states arriving while the view
        // is stopped are not applied until collection starts again.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                when (it) {
                    is TicketingViewState.Posting -> {
                        redeemProgress.show()
                    }

                    is TicketingViewState.ApiError -> {
                        redeemProgress.dismiss()
                    }

                    is TicketingViewState.LoginRequired -> {
                        redeemProgress.dismiss()
                        // This assumes the LoginRequired error is an ApiResponse.Error; any other
                        // type makes the cast throw. Its error field is sent on as the voucher
                        // code.
                        val loginError = it.error as ApiResponse.Error
                        requireActivity().userComponent().loginUiModule().createLoginIntent(requireContext()).also { intent ->
                            intent.putExtra("extra.notice", str(R.string.voucher_redeem_requires_login))
                            intent.putExtra("extra.forward_intent_class", VoucherRedeemActivity::class.java.name)
                            // The login screen is given VoucherRedeemActivity's class name and
                            // arguments, so after login the flow can go on to that screen with the
                            // code.
                            intent.putExtra("extra.forward_intent_args", bundleOf("extra_voucher_code" to loginError.error))
                            requireContext().startActivity(intent)
                        }
                    }

                    is TicketingViewState.VoucherRedeem -> {
                        redeemProgress.dismiss()
                        // Only a voucher whose embeds contain a ticket is tracked and opens the
                        // success screen; otherwise the dialog is just dismissed.
                        it.voucher.embeds.ticket?.let { ticket ->
                            val ctx = requireContext()
                            PuffinTracker.voucherRedeemed(ctx)
                            // Takes the first registered CheckoutUiModule. If there is none, or
                            // createPaymentSuccessIntent returns null, nothing is launched.
                            frameworkComponent().uiModules().filter { module ->
                                module is CheckoutUiModule
                            }.firstOrNull()?.let { module ->
                                module as CheckoutUiModule
                                module.createPaymentSuccessIntent(requireContext(), ticket.id, fromVoucher = true)?.launch(requireContext())
                            }
                        }
                    }

                    is TicketingViewState.Topups -> {
                        // Writes a static field on TicketsUiModule and reads it back straight away
                        // for tracking, so other readers of that field see the latest category.
                        TicketsUiModule.ANALYTIC_TICKET_CATEGORY = it.category
                        PuffinTracker.viewedTopupList(requireContext(), it.topups, TicketsUiModule.ANALYTIC_TICKET_CATEGORY, TicketsUiModule.ANALYTIC_TICKET_LIST.id, TicketsUiModule.ANALYTIC_TICKET_LIST.listName)

                        adapter.rootClass = if (requireActivity() is TopupsListActivity) TopupsListActivity::class.java else null
                        adapter.root = isRoot()
                        // The first argument is true only when the host is TicketingActivity.
                        adapter.setTopups(
                            activity is TicketingActivity,
                            it.favourites,
                            it.topups,
                            it.categories,
                            it.coverage,
                            it.grouped,
                            it.operator,
                        )
                    }
                    else -> Unit
                }
            }.launchIn(lifecycleScope)
    }
}
