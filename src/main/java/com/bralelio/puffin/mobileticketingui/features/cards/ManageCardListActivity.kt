/*
 * Screen that lists the user's saved payment cards and lets them choose a default card, delete a
 * card or add a new one. onCreate injects the request facade, wires the adapter callbacks,
 * registers the view groups, then fetches the cards. The default card id lives in shared
 * preferences under "default_card" and is copied into adapter.selectedCardId. Each change to
 * adapter.items is followed by notifyDataSetChanged and applyConditions, so the visible group
 * matches the item count. The add-card screen reports back through onActivityResult with request
 * code 1.
 */
package com.bralelio.puffin.mobileticketingui.features.cards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralelio.puffin.mobileticketingapi.facade.PaymentMethodsRequest
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodsResponse
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics
import com.bralelio.puffin.mobileticketingui.analytics.WalletReadinessChecker
import com.bralelio.puffin.mobileticketingui.config.AppGraph
import com.bralelio.puffin.mobileticketingui.features.cards.adapter.CardsAdapter
import com.bralelio.puffin.mobileticketingui.features.purchasing.addcard.AddCardActivity
import com.bralelio.ui.CancelConfirmDialog
import com.bralelio.ui.ProgressDialog
import com.bralelio.ui.SnackbarHelper
import com.bralelio.ui.BackNavActivity
import com.bralelio.util.ActivityHelper
import com.bralelio.util.ViewVisibilityManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_manage_cards_earlier.*

class ManageCardListActivity : BackNavActivity() {

    // Filled by the inject call in onCreate, which runs before loadCards first uses it.
    @Inject lateinit var cardHelper: PaymentMethodsRequest

    // Set only when a retrieval succeeds. After that, loadCards returns at once.
    private var cardsLoaded = false
    private var progressDialog: ProgressDialog? = null
    // Created on first access, which happens in onCreate when the saved default is read.
    private val prefs by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    private val viewStateHelper = ViewVisibilityManager(this)
    private val adapter = CardsAdapter()

    companion object {
        // Keys that name viewStateHelper's view groups.
        private const val STATE_LOADING = 4
        private const val STATE_LOADED = 1
        private const val STATE_EMPTY = 5
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val graph = AppGraph.get(application)
        graph.component.inject(this)
        setContentView(R.layout.activity_manage_cards_earlier)
        ActivityHelper.setFullScreen(this, true)

        // Reads the stored default id. Falls back to "" when nothing has been stored.
        adapter.selectedCardId = prefs.getString("default_card", "")!!
        // Saves the tapped card as the default, then redraws every row so the selection moves to
        // it.
        adapter.onCardClick = { card ->
            prefs.edit().putString("default_card", card.id).apply()
            adapter.selectedCardId = card.id
            adapter.notifyDataSetChanged()
        }
        // Deleting needs confirmation. Only onConfirm starts the request, and cancel does nothing.
        adapter.onDeleteClick = { card ->
            CancelConfirmDialog(
                this,
                object : CancelConfirmDialog.ConfirmationListener {
                    override fun onConfirm() {
                        confirmDeleteCard(card)
                    }
                    override fun onCancel() {}
                },
                promptText = getString(R.string.delete_dialog_message),
                continueText = getString(R.string.delete_dialog_positive),
                cancelText = getString(R.string.generic_cancel)
            ).show()
        }

        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(this)

        // The loaded group shows while the adapter has items and the empty group shows when it has
        // none. For example, deleting the last card brings itemCount to 0, so applyConditions
        // switches to the empty view.
        viewStateHelper.addViewStateViews(STATE_LOADED, arrayListOf(recycler)) { adapter.itemCount > 0 }
        viewStateHelper.addViewStateViews(STATE_EMPTY, arrayListOf(empty_view)) { adapter.itemCount == 0 }
        // Registered with no condition. loadCards shows it directly through showGroup.
        viewStateHelper.addViewStateViews(STATE_LOADING, arrayListOf(progress_bar))

        // Request code 1 must match the check in onActivityResult.
        add_card.setOnClickListener { startActivityForResult(Intent(it.context, AddCardActivity::class.java), 1) }
        observeToggle()
        loadCards()
    }

    private fun observeToggle() {
        // Shows or hides the adapter footer depending on the readiness result
        WalletReadinessChecker.checkReadyToPay(this, { shouldShowToggle ->
            adapter.showFooter = shouldShowToggle
            // Redraws the list after the footer flag changes, then re-runs the group conditions.
            adapter.notifyDataSetChanged()
            viewStateHelper.applyConditions()
        })
    }

    private fun confirmDeleteCard(card: PaymentMethodCard) {
        // Builds one dialog on the first delete and reuses it for later deletes and retries.
        progressDialog = progressDialog ?: ProgressDialog(this, getString(R.string.activity_basket_dialog_deleting_card))
        progressDialog?.show()

        // The card is addressed by its self link. The three callbacks handle success, a server
        // error with an optional message, and a network failure.
        cardHelper.deletePaymentMethod(card.links.self.href, ActivityHelper.guardAction(this) {
            EventLogger.logPaymentInfoRemoved()
            TicketAnalytics.trackPaymentMethodDeleted(this)
            progressDialog?.dismiss()

            SnackbarHelper.createSuccessSnackbar(this, include_snackbar,
                getString(R.string.activity_basket_success_deleting_card)).show()

            // Removes the same card object that the row handed to onDeleteClick.
            adapter.items.remove(card)
            adapter.notifyDataSetChanged()
            viewStateHelper.applyConditions()
        }, ActivityHelper.guardErrorCallback(this) { msg, _ ->
            progressDialog?.dismiss()
            SnackbarHelper.createRetrySnackbar(this, include_snackbar,
                msg ?: getString(R.string.generic_unknown_error)) {
                // Retry calls delete again for the same card without asking for confirmation a
                // second time.
                confirmDeleteCard(card)
            }.show()
        }, ActivityHelper.guardAction(this) {
            progressDialog?.dismiss()
            SnackbarHelper.createRetrySnackbar(this, include_snackbar,
                getString(R.string.generic_network_error)) {
                confirmDeleteCard(card)
            }.show()
        })
    }

    // Shows the loading group, then requests the cards. On success it replaces adapter.items and
    // sets cardsLoaded. Error retries call loadCards again, and they pass the early return because
    // cardsLoaded is still false.
    private fun loadCards() {
        // do nothing if cards have been loaded previously..
        if (cardsLoaded) return

        // otherwise load the cards
        viewStateHelper.showGroup(STATE_LOADING)

        cardHelper.retrievePaymentMethods(ActivityHelper.guardCallback(this) { paymentMethods: PaymentMethodsResponse ->
            cardsLoaded = true
            adapter.items = paymentMethods.paymentMethods
            viewStateHelper.applyConditions()
        }, ActivityHelper.guardErrorCallback(this) { s, _ ->
            SnackbarHelper.createRetrySnackbar(
                this,
                include_snackbar,
                s ?: getString(R.string.generic_unknown_error)) { loadCards() }
                .show()
        }, ActivityHelper.guardAction(this) {
            SnackbarHelper.createRetrySnackbar(
                this,
                include_snackbar,
                getString(R.string.generic_network_error)) { loadCards() }
                .show()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val savedCard = data?.getParcelableExtra<PaymentMethodCard>("saved_card")
            savedCard?.let {
                // A new card becomes the default only when the list was empty and the stored
                // selection is not "google-pay". For example, with no cards and a selection of "",
                // onCardClick saves the new card's id before the card is added.
                if (adapter.itemCount == 0 && adapter.selectedCardId != "google-pay") {
                    //-- set newly added card to be selected if first card and not google pay
                    adapter.onCardClick(savedCard)
                }
                // Adds the new card to the end of the list.
                adapter.items.add(savedCard)
                adapter.notifyDataSetChanged()
                viewStateHelper.applyConditions()
            }
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the views that viewStateHelper holds.
        viewStateHelper.clear()
    }
}
