/*
 * Shows the user's saved payment cards, lets them pick a default card, delete a card after
 * confirming, or open the add-card screen, and checks whether Google Pay is available. User
 * actions go to an activity-scoped view model, and two flows from it drive the screen: a state
 * flow that switches between loading, empty and content views or shows a deleting dialog, and an
 * action flow that shows error and success snackbars. Google Pay is set up in onViewCreated before
 * the base class runs, and the launcher's readiness result is passed on to the view model.
 */
package com.fensanix.features.cards.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigTokenKey
import com.fensanix.config.di.configComponent
import com.fensanix.features.cards.api.CardsRepository
import com.fensanix.features.cards.ui.adapter.CardListAdapter
import com.fensanix.features.cards.ui.viewmodel.CardViewModel
import com.fensanix.features.cards.ui.viewmodel.ViewAction
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityManageCardsBinding
import com.fensanix.puffin.di.PuffinConstants
import com.fensanix.puffin.di.puffinComponent
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ManageCardListFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: CardViewModel.Factory

    /**
     * Scoped to the host activity, so the same view model instance outlives this fragment's view
     * and is shared with any other fragment of that activity that asks for it the same way.
     */
    private val viewModel: CardViewModel by activityViewModels { StateViewModelFactory(viewModelFactory, this) }

    override val binding: ActivityManageCardsBinding by FragmentViewBindingPropertyDelegate(this, ActivityManageCardsBinding::inflate)
    override val injector: (Context) -> Unit = { puffinComponent(it).cardsComponent().inject(this) }

    private val viewDelegate by lazy { ViewStateDelegate(requireContext()) }
    private var adapter = CardListAdapter()
    /**
     * Created on the first deleting state and then reused, so repeated deleting states show one
     * dialog rather than stacking new ones.
     */
    private var deletingIndicator: CustomProgressDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadGooglePay()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewDelegate.disconnect()
    }

    override fun bindUi() {
        val app = baseActivity
        // The cast throws if the activity has no NavHostFragment with this id, so this fragment
        // needs that host layout.
        val nav = (app.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        requireActivity().setTitle(R.string.payment_method_settings_title.str())

        adapter.setDefaultCallback { viewModel.setDefaultCard(it) }
        // The card is removed only from the dialog's positive button; cancel does nothing.
        adapter.setDeleteCallback {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.Card_delete_title)
                .setPositiveButton(R.string.Card_delete_ok) { _, _ -> viewModel.removeCard(it) }
                .setNegativeButton(R.string.generic_cancel, null)
                .show()
        }
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())

        // view states: 1 = content, 6 = empty, 4 = loading
        viewDelegate.addViewStateViewsWithQuery(1, arrayListOf(binding.recycler, binding.addCard))
        // The add button belongs to both the content and the empty state, so a card can be added
        // whether or not any exist.
        viewDelegate.addViewStateViewsWithQuery(6, arrayListOf(binding.emptyView, binding.addCard))
        viewDelegate.addViewStateViewsWithQuery(4, arrayListOf(binding.progressBar))

        binding.addCard.setOnClickListener { nav.navigate(R.id.addCardFragment) }

        // set initial state
        viewDelegate.state = 4
    }

    override fun bindVm() {
        // Collected only while the view is resumed, so state changes are not applied to a view
        // that is paused or gone.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { state ->
                if (state.isLoading) {
                    viewDelegate.state = 4
                } else if (state.isDeleting) {
                    if (deletingIndicator == null) {
                        deletingIndicator = CustomProgressDialog(requireContext(), R.string.activity_basket_dialog_deleting_card.str())
                    }
                    deletingIndicator?.show()
                } else {
                    deletingIndicator?.dismiss()
                    adapter.setHasGooglePay(state.hasGooglePay)

                    // Picks the highlighted card in order: the explicit default, then the first
                    // card, then the Google Pay entry if available, else an empty id. For example,
                    // no default, no cards and Google Pay ready gives
                    // CardsRepository.GOOGLE_PAY_CARD.id.
                    val defaultId = state.default?.id ?: state.cards.firstOrNull()?.id
                    ?: if (state.hasGooglePay) CardsRepository.GOOGLE_PAY_CARD.id else ""
                    adapter.setDefaultCard(defaultId)
                    adapter.setItems(state.cards)
                    // Uses the adapter's item count after setItems, not state.cards, to choose
                    // between the empty and content views.
                    viewDelegate.state = if (adapter.itemCount == 0) 6 else 1
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.getAction()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                // Any action dismisses the deleting dialog, including action types that are
                // otherwise ignored.
                deletingIndicator?.dismiss()
                when (it) {
                    is ViewAction.ActionError -> {
                        deletingIndicator?.dismiss()
                        // An error without a message falls back to the generic server error text.
                        SnackbarUtils.queueSnackbar(
                            snackbar,
                            it.throwable.message ?: R.string.Error_Generic_Server_Error.str(),
                            SnackbarUtils.Style.Error
                        )
                    }
                    is ViewAction.CardDeleted -> {
                        deletingIndicator?.dismiss()
                        SnackbarUtils.queueSnackbar(
                            snackbar,
                            R.string.activity_basket_success_deleting_card.str(),
                            SnackbarUtils.Style.Success
                        )
                    }
                    else -> {}
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private var googlePayLauncher: GooglePayPaymentMethodLauncher? = null

    private fun loadGooglePay() {
        // A missing feature flag counts as enabled.
        val googlePayEnabled = configComponent().features()[ConfigFeatureKey.googlePay]
            ?: true

        if (googlePayEnabled.not()) {
            return
        }

        // The Stripe key decides the Google Pay environment: a key containing "test_" uses Test,
        // any other key uses Production.
        val testMerchant = PuffinConstants.stripe.contains("test_")
        val environment = if (testMerchant) {
            GooglePayEnvironment.Test
        } else {
            GooglePayEnvironment.Production
        }
        // With no merchant name token configured, an empty name is passed to the launcher.
        val merchantName = puffinComponent().tokens().get(ConfigTokenKey.merchantName) ?: ""

        // The launcher registers for an activity result, which has to happen before the fragment
        // is started, so it is built from onViewCreated.
        googlePayLauncher = GooglePayPaymentMethodLauncher(
            this,
            config = GooglePayPaymentMethodLauncher.Config(
                environment = environment,
                merchantCountryCode = "GB",
                merchantName = merchantName
            ),
            readyCallback = { isReady ->
                googlePayReadyCallback(isReady)
            },
            resultCallback = { }
        )

    }

    private fun googlePayReadyCallback(isReady: Boolean) {
        // Reports readiness to the shared view model so Google Pay can be handled with the rest of
        // the card state.
        viewModel.notifyGooglePayReady(isReady)
    }
}
