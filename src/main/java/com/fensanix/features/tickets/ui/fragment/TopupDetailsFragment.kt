/*
 * Shows the details of one topup held by an activity-scoped view model and sends the user on to
 * checkout or coverage. bindVm collects state while the view is started and skips loading states.
 * Each loaded state logs a view event, may retitle the activity, renders through the presenter and
 * rebuilds any open coverage dialog. A state without a topup shows an error toast and opens
 * ticketing instead. Click handlers read viewModel.viewState at click time, and every onward
 * screen comes from a UI module found by type, so a missing module turns that action into a no-op.
 */
package com.fensanix.features.tickets.ui.fragment

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.features.coverage.di.CoverageUiModule
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.tickets.ui.view.TopupPriceOptionsView
import com.fensanix.features.tickets.ui.view.presenter.TopupDetailsStatePresenter
import com.fensanix.features.tickets.ui.viewmodel.TopupViewModel
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentTopupDetailsBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TopupDetailsFragment : BaseFragment() {
    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentTopupDetailsBinding::inflate)
    override val injector: (Context) -> Unit = { it.ticketsComponent().inject(this) }

    @Inject
    internal lateinit var viewModelFactory: TopupViewModel.Factory
    /**
     * activityViewModels shares one instance across fragments of the same activity; the factory
     * depends on the injected viewModelFactory, so injection must run before the first access.
     */
    private val viewModel: TopupViewModel by activityViewModels { StateViewModelFactory(viewModelFactory, this) }

    /**
     * One presenter per fragment instance, reused for every rendered state.
     */
    private val statePresenter = TopupDetailsStatePresenter()
    /**
     * A getter rather than a stored map, because binding views exist only while the fragment's
     * view does.
     */
    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(
            4096 to listOf(binding.scrollContainer)
        )

    override val insetMarginViews: Map<Int, List<View>>
        get() = mapOf(
            4096 to listOf(binding.proceed)
        )

    override fun bindUi() {
        binding.proceed.setOnClickListener { button ->
            viewModel.viewState.topup?.let { topup ->
                val isFavourite = viewModel.viewState.isFavourite
                // A null selection or a non-subscription option leaves subscriptionIndex null.
                val pricingOption = binding.pricingOptions.selectedItem
                // Only subscription options map to a plan index
                val subscriptionIndex = (pricingOption as? TopupPriceOptionsView.PricingOption.Subscription)?.let { subscription ->
                    topup.links.subscriptionPlans.indexOfLast { it.id == subscription.plan.id }
                }

                // Copies the host activity's intent extras onto the checkout intent before
                // launching; when no CheckoutUiModule is registered or createCheckoutIntent
                // returns null, nothing launches.
                frameworkComponent().uiModules().filterIsInstance<CheckoutUiModule>()
                    .firstOrNull()?.run {
                        button.context.createCheckoutIntent(topup, subscriptionIndex, isFavourite)?.let { intent ->
                            baseActivity.intent?.extras?.let(intent::putExtras)
                            intent.launch(button.context)
                        }
                    }
            }
        }
        // With an area link the full coverage screen opens at the self href; otherwise a dialog
        // opens under the "coverage" tag, which bindVm later looks up to refresh it.
        binding.coverageLink.setOnClickListener { root ->
            viewModel.viewState.topup?.let { topup ->
                if (topup.embeds.coverage.links.area != null) {
                    frameworkComponent().uiModules()
                        .filterIsInstance<CoverageUiModule>()
                        .firstOrNull()
                        ?.createRootIntent(root.context, topup.embeds.coverage.links.self.href)
                        ?.launch(root.context)
                } else {
                    CoverageDetailDialogFragment.newInstance(topup.embeds.coverage)
                        .show(baseActivity.supportFragmentManager, "coverage")
                }
            }
        }
    }

    override fun bindVm() {
        // Collection stops when the view drops below started and begins again on restart, so
        // returning to the screen re-renders and logs another view event.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { s ->
            if (s.isLoading) return@onEach

            s.topup?.let { topup ->
                PuffinTracker.viewedTopup(
                    requireContext(),
                    topup,
                    s.isFavourite,
                    TicketsUiModule.ANALYTIC_TICKET_CATEGORY,
                    TicketsUiModule.ANALYTIC_TICKET_LIST.id,
                    TicketsUiModule.ANALYTIC_TICKET_LIST.listName
                )
                // Comparing with true treats a missing flag value (null) as disabled.
                if (puffinComponent().features().get(ConfigFeatureKey.sellerNames) == true) baseActivity.title =
                    topup.embeds.operator.name

                statePresenter(
                    baseActivity,
                    binding,
                    topup,
                    s.isFavourite,
                    puffinComponent().features()
                )

                // Re-show an open coverage dialog so it reflects the latest topup
                (baseActivity.supportFragmentManager.findFragmentByTag("coverage")
                    as? CoverageDetailDialogFragment)?.let { dialog ->
                    dialog.dismiss()
                    CoverageDetailDialogFragment.newInstance(topup.embeds.coverage)
                        .show(baseActivity.supportFragmentManager, "coverage")
                }
            }

            // Runs only for non-loading states and never in the same pass as the topup branch
            // above, since that branch needs a non-null topup.
            if (s.topup == null) {
                Toast.makeText(requireContext(), str(R.string.topup_load_fail), Toast.LENGTH_LONG)
                    .show()

                // When no TicketsUiModule is registered, the toast is the only feedback and the
                // screen stays open.
                frameworkComponent().uiModules().filterIsInstance<TicketsUiModule>()
                    .firstOrNull()
                    ?.createTicketingIntent(requireContext())
                    ?.launch(requireContext())
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
