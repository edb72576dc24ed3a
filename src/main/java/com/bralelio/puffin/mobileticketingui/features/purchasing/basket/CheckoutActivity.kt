/*
 * Lets a signed-in user buy one topup for themselves or as a voucher for a recipient, paying with
 * a saved card, a newly added card or Google Pay. onCreate restores state from the bundle or looks
 * the topup up in ticketDatabase by an intent id, and finishes when neither yields one. updateUi
 * then draws either a signed-out prompt or the purchase panel, fetching payment methods once.
 * Confirming goes through submitPayment: a card payment is sent at once, while Google Pay first
 * returns a token through onActivityResult. processPayment sends the PaymentRequest through
 * paymentsHelper and routes success, error, decline and network failure, with requestId sent as
 * the nonce.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.basket

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.stripe.android.model.Token
import com.bralelio.framework.CustomProgressDialog
import com.bralelio.ui.SnackbarHelper
import com.bralelio.ui.BackNavActivity
import com.bralelio.puffin.mobileticketingapi.facade.PaymentMethodsRequest
import com.bralelio.puffin.mobileticketingapi.facade.PaymentSubmitter
import com.bralelio.puffin.mobileticketingapi.models.common.CardType
import com.bralelio.puffin.mobileticketingapi.models.payments.PaymentRequest
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Recipient
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger
import com.bralelio.puffin.mobileticketingui.analytics.PercentConverter
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase
import com.bralelio.puffin.mobileticketingui.analytics.WalletReadinessChecker
import com.bralelio.puffin.mobileticketingui.config.AppGraph
import com.bralelio.puffin.mobileticketingui.config.AppModule
import com.bralelio.puffin.mobileticketingui.features.purchasing.addcard.AddCardActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.sheet.SelectCardSheet
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.PaymentSuccessActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.VoucherSuccessActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.failure.DeclineReasonsActivity
import com.bralelio.puffin.mobileticketingui.features.widget.tickets.TicketWidgetUtils
import com.bralelio.userui.menu.CacheClearingTask
import com.bralelio.util.ActivityHelper
import com.bralelio.util.BoolUtils
import com.bralelio.util.hideKeyboard
import com.bralelio.util.setVisible
import kotlinx.android.synthetic.main.activity_checkout_earlier.*
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

class CheckoutActivity : BackNavActivity() {
    /**
     * Filled by injection in onCreate before the topup lookup, and closed in onDestroy.
     */
    lateinit var ticketDatabase: TicketDatabase
    /**
     * Lazy, so the dialog and its getString call are created on first payment, after the activity
     * has its resources.
     */
    private val purchaseProgress by lazy {
        CustomProgressDialog(this, getString(R.string.activity_basket_dialog_processing_payment))
    }
    /**
     * onCreate finishes the activity when this is still unset, so every later method can read it.
     */
    private lateinit var selectedTopup: Topup
    /**
     * Null until payment methods load or the user picks one; it may hold
     * SelectCardSheet.GOOGLE_PAY_CARD, which routes payment to Google Pay.
     */
    private var selectedCard: PaymentMethodCard? = null
    /**
     * Set false when a payment-method fetch starts and true once it succeeds; updateUi shows
     * card_group when true and card_progress when false.
     */
    private var cardLoading = false
    /**
     * Set before leaving for login or registration so onResume redraws the screen with the new
     * sign-in state.
     */
    private var refreshPending = false
    /**
     * Saved in the instance state, so a recreated screen keeps the cards without fetching again.
     */
    private var paymentMethods = arrayListOf<PaymentMethodCard>()
    lateinit var paymentsHelper: PaymentSubmitter
    lateinit var paymentMethodsHelper: PaymentMethodsRequest
    /**
     * Sent as the payment nonce; it is replaced when the card changes or a payment fails with an
     * error or decline, so each new attempt gets a fresh value.
     */
    private var requestId = UUID.randomUUID().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the ticketDatabase lookup below.
        AppGraph.getInstance(this.application)
                .component
                .inject(this)

        setContentView(R.layout.activity_checkout_earlier)
        ActivityHelper.setKeepScreenOn(this, true)

        // A non-null bundle means the activity is being recreated; the saved topup, card, gift
        // choice and card list win over the intent.
        savedInstanceState?.let {
            selectedTopup = it.getParcelable("selected_topup") ?: selectedTopup
            selectedCard = it.getParcelable("selected_card")
            gift_option_other.isChecked = it.getBoolean("from_gift")
            refreshPending = it.getBoolean("refresh_ui", false)
            paymentMethods = it.getParcelableArrayList<PaymentMethodCard>("payment_methods")
                    ?: paymentMethods
        }?: run {
            // On first start the topup id comes from the intent; a missing id or an id the
            // database does not know leaves selectedTopup unset.
            intent?.getStringExtra("selected_topup")?.let { id ->
                ticketDatabase.getTopup(id)?.let {
                    selectedTopup = it
                }
            }
        }

        // isInitialized is the only way to test a lateinit without throwing.
        if (!this::selectedTopup.isInitialized) {
            finish()
        } else {
            updateUi()
        }
    }

    /**
     * Keys match the ones read in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putParcelable("selected_topup", selectedTopup)
            putParcelable("selected_card", selectedCard)
            putBoolean("from_gift", gift_option_other.isChecked)
            putBoolean("refresh_ui", refreshPending)
            putParcelableArrayList("payment_methods", paymentMethods)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ticketDatabase.close()
    }

    override fun onPause() {
        super.onPause()
        paymentMethodsHelper.clear()
        paymentsHelper.dispose()
    }

    override fun onResume() {
        super.onResume()
        TicketWidgetUtils.requestUpdate(this)
        EventLogger.logScreenView(this)
        // Only a return from login or registration triggers a redraw here, so ordinary resumes
        // keep the current UI.
        if (refreshPending) {
            refreshPending = false
            updateUi()
        }
    }

    private fun updateUi() {
        // The early return below means payment methods are never fetched while signed out.
        if (!CacheClearingTask.isLoggedIn(this)) {
            ticket_container.setVisible(false)
            logged_out_container.setVisible(true)

            signedout_ticket_title.text = selectedTopup.title
            signedout_ticket_price.text = String.format(Locale.US, getString(R.string.generic_pricing), PercentConverter.toFraction(selectedTopup.price))
            signin.setOnClickListener {
                EventLogger.logLoginPress(this)
                TicketAnalytics.trackLoginFromTicketingSelected("CheckoutActivity", this)
                // Flagged before starting login so the result shows once this screen resumes.
                refreshPending = true
                val intent = CacheClearingTask.getLoginIntent(this)
                startActivity(intent)
            }
            register.setOnClickListener {
                EventLogger.logCreateAccountPress(this)
                TicketAnalytics.trackCreateAccountFromTicketingSelected(this)
                refreshPending = true
                val intent = CacheClearingTask.getRegisterIntent(this)
                startActivity(intent)
            }
            return
        }

        // Fetches only when nothing is selected, no cards are cached and no successful load is
        // recorded, so a restored screen with cards skips the network call.
        if (selectedCard == null && paymentMethods.isEmpty() && !cardLoading) { // only get once - then user can switch
            loadPaymentMethods()
        }

        logged_out_container.setVisible(false)
        ticket_container.setVisible(true)
        // Hidden by default; it becomes visible below only when a card is selected.
        confirm_purchase.setVisible(false)

        ticket_title.text = selectedTopup.title
        ticket_price.text = String.format(Locale.US, getString(R.string.generic_pricing), PercentConverter.toFraction(selectedTopup.price))
        gift_option.setOnCheckedChangeListener { _, checkedId ->
            gift_recipient.hideKeyboard()
            gift_group.visibility = BoolUtils.toVisibility(checkedId == R.id.gift_option_other)
        }
        // The from_gift extra is applied once and then removed, so later redraws do not override
        // the user's own gift choice.
        if (intent.hasExtra("from_gift")) {
            gift_option_other.isChecked = intent.getBooleanExtra("from_gift", false)
            intent.removeExtra("from_gift")
        }
        // After a successful load the card details show and the spinner hides; before it, the
        // reverse.
        card_group.visibility = BoolUtils.toVisibility(cardLoading)
        card_progress.visibility = BoolUtils.toVisibility(!cardLoading)
        if (cardLoading) {
            change_payment.isEnabled = true
            change_payment.setOnClickListener {
                EventLogger.logChangePaymentMethodShown(this)

                // The chosen card is added to paymentMethods unless a card with the same id is
                // there or it is the Google Pay marker; a new requestId follows because the
                // payment method changed.
                SelectCardSheet(paymentMethods) {
                    val existingCard = paymentMethods.find { card -> card.id == it.id }
                    if (existingCard == null && it != SelectCardSheet.GOOGLE_PAY_CARD) {
                        paymentMethods.add(it)
                    }
                    requestId = UUID.randomUUID().toString()
                    selectedCard = it
                    updateUi()
                }.show(supportFragmentManager, "card-select")
            }
            selectedCard?.let { card ->
                card_icon.setImageResource(card.brand.drawable)
                card_summary.text = card.formatDisplay(this)
                // The status bubble is shown only for an expired card; it is still selectable.
                status_bubble.visibility = BoolUtils.toVisibility(card.isExpired)

                confirm_purchase.setVisible(true)
                change_payment.text = getString(R.string.checkout_change_method)
            }?: run {
                card_group.visibility = View.GONE
                confirm_purchase.setVisible(false)
                change_payment.text = getString(R.string.manage_card_add_card)

                change_payment.setOnClickListener {
                    startActivityForResult(Intent(it.context, AddCardActivity::class.java), 1)
                }
            }
        }

        // Re-attached on every redraw; the button is only reachable when confirm_purchase was made
        // visible for a selected card.
        confirm_purchase.setOnClickListener {
            submitPayment()
        }
    }

    private fun submitPayment() {
        EventLogger.logAddTopupToCart(this, selectedTopup)
        // The Google Pay marker defers payment to onActivityResult; a null card makes the tap a
        // no-op apart from the log event.
        if (selectedCard == SelectCardSheet.GOOGLE_PAY_CARD) {
            startGooglePay()
        } else if (selectedCard != null) {
            // A recipient is attached only when gifting is checked and the field has text;
            // processPayment still takes the voucher path for a checked box with an empty field,
            // with a null recipient.
            val recipient = if (gift_option_other.isChecked && gift_recipient.text.isNotEmpty()) {
                Recipient(gift_recipient.text.toString())
            } else null
            processPayment(PaymentRequest(paymentMethod = selectedCard!!, topupId = selectedTopup.id,
                    price = selectedTopup.price, recipient = recipient, nonce = requestId))
        }
    }

    private fun startGooglePay() {
        // Every CardType whose cardConstant is not -1 becomes an allowed Google Pay network.
        val allowedNetworks = CardType.values().map { it.cardConstant }.filter { it != -1 }
                .toCollection(ArrayList())

        // The wallet environment is test when the module name contains "test_", production
        // otherwise.
        val env = if (AppModule.getInstance().name.contains("test_")) {
            WalletConstants.ENVIRONMENT_TEST
        } else WalletConstants.ENVIRONMENT_PRODUCTION

        val paymentsClient = Wallet.getPaymentsClient(this,
                Wallet.WalletOptions.Builder()
                        .setEnvironment(env)
                        .build())

        // Asks for a final GBP price from the topup price via PercentConverter.toFraction,
        // allowing plain and tokenized cards, with the token issued for the Stripe gateway.
        val request = PaymentDataRequest.newBuilder()
                .setTransactionInfo(TransactionInfo.newBuilder()
                        .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                        .setTotalPrice("" + PercentConverter.toFraction(selectedTopup.price))
                        .setCurrencyCode("GBP")
                        .build())
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                .setCardRequirements(CardRequirements.newBuilder()
                        .addAllowedCardNetworks(allowedNetworks)
                        .build())
                .setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                        .addParameter("gateway", "stripe")
                        .addParameter("stripe:publishableKey", AppModule.getInstance().name)
                        .addParameter("stripe:version", "2017-02-14")
                        .build())
                .build()
        val task = paymentsClient.loadPaymentData(request)

        // resolveTask shows the Google Pay sheet and delivers its outcome to onActivityResult
        // under LOAD_PAYMENT_DATA_REQUEST_CODE.
        AutoResolveHelper.resolveTask(task, this, LOAD_PAYMENT_DATA_REQUEST_CODE)
    }

    private fun processPayment(request: PaymentRequest) {
        // Every handler below dismisses this dialog, so it closes on any outcome reported by
        // paymentsHelper.
        purchaseProgress.show()
        // Logs the failure labelled Voucher or Ticket by the gift checkbox, renews the nonce and
        // shows the message or a generic error.
        val errorHandler = ActivityHelper.guard(this) { msg: String, status: Int ->
            EventLogger.logTopupError(this, selectedTopup, msg ?: "unknown",
                BoolUtils.stringIfTrue(gift_option_other.isChecked, "Voucher")
                    ?: "Ticket")

            requestId = UUID.randomUUID().toString()
            purchaseProgress.dismiss()
            SnackbarHelper.createLongErrorSnackbar(this, include_snackbar, msg ?: getString(R.string.generic_unknown_error)).show()
        }
        // Same as errorHandler, but the snackbar action opens DeclineReasonsActivity.
        val paymentDeclineHandler = ActivityHelper.guard(this) { msg: String, status: Int ->
            EventLogger.logTopupError(this, selectedTopup, msg ?: "declined",
                BoolUtils.stringIfTrue(gift_option_other.isChecked, "Voucher")
                    ?: "Ticket")
            requestId = UUID.randomUUID().toString()
            purchaseProgress.dismiss()
            SnackbarHelper.createActionSnackbar(this, include_snackbar,
                msg ?: getString(R.string.generic_unknown_error),
                {
                    val intent = DeclineReasonsActivity.createIntent(this, false)
                    startActivity(intent)
                }, getString(R.string.decline_snackbar_action), false)
                .show()
        }
        // Unlike the other two failure handlers this keeps requestId, so a retry after a network
        // failure reuses the same nonce.
        val networkError = ActivityHelper.guardAction(this) {
            EventLogger.logTopupError(this, selectedTopup, "network",
                BoolUtils.stringIfTrue(gift_option_other.isChecked, "Voucher")
                    ?: "Ticket")
            purchaseProgress.dismiss()
            SnackbarHelper.createLongErrorSnackbar(this, include_snackbar, getString(R.string.generic_network_error)).show()
        }

        // The gift checkbox alone chooses the voucher endpoint over the ticket endpoint.
        if (gift_option_other.isChecked) {
            gift_recipient.hideKeyboard()
            // On voucher success the confirmation screen opens and this activity finishes.
            paymentsHelper.submitVoucher(request, ActivityHelper.guardWith(this) {
                EventLogger.logVoucherPurchase(this, selectedTopup)
                TicketAnalytics.trackVoucherPurchased(it, this)
                purchaseProgress.dismiss()
                val intent = VoucherSuccessActivity.createIntent(this, it)
                startActivity(intent)
                finish()
            }, errorHandler, paymentDeclineHandler, networkError = networkError)
        } else {
            // On ticket success Google brand payments are tracked as topup purchases and others as
            // ticket purchases.
            paymentsHelper.submitPayment(request, ActivityHelper.guardWith(this) {
                EventLogger.logTicketPurchase(this, it)
                if (request.paymentMethod.brand == CardType.GOOGLE) {
                    TicketAnalytics.trackTopupPurchased(selectedTopup, this)
                } else TicketAnalytics.trackTicketPurchased(it, this)
                purchaseProgress.dismiss()
                // The ticket is saved locally before PaymentSuccessActivity opens with its id;
                // CLEAR_TOP removes activities above an existing PaymentSuccessActivity instance.
                ticketDatabase.saveTicket(it)
                val intent = Intent(applicationContext, PaymentSuccessActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("purchased_ticket", it.id)
                startActivity(intent)
                finish()
            }, errorHandler, paymentDeclineHandler, networkError = networkError)
        }

    }

    private fun loadPaymentMethods() {
        // Reset before the request so the spinner shows until the success callback sets it true.
        cardLoading = false
        paymentMethodsHelper.retrievePaymentMethods(ActivityHelper.guardWith(this) {
            cardLoading = true
            // Card selection waits for the Google Pay readiness check so both results can be
            // weighed together.
            WalletReadinessChecker.checkReadyToPay(this) { isReady ->
                if (it.paymentMethods.isNotEmpty() || isReady) {
                    // The stored default card id is matched first, then the first card; with no
                    // stored default the empty string matches no card id unless one is empty.
                    val defaultCard = PreferenceManager.getDefaultSharedPreferences(this)
                        .getString("default_card", "")
                    paymentMethods = it.paymentMethods
                    selectedCard = paymentMethods.find { it.id == defaultCard }
                        ?: it.paymentMethods.firstOrNull()
                    // Google Pay wins when ready and either no card matched or the stored default
                    // is the marker id, e.g. no saved cards and isReady true gives Google Pay.
                    if ((selectedCard == null || defaultCard == SelectCardSheet.GOOGLE_PAY_CARD.id) && isReady) {
                        selectedCard = SelectCardSheet.GOOGLE_PAY_CARD
                    }
                } else {
                    // With no saved cards and no Google Pay the user is sent straight to add a
                    // card.
                    startActivityForResult(Intent(this, AddCardActivity::class.java), 1)
                }
                updateUi()
            }
        }, ActivityHelper.guard(this) { msg, status ->
            SnackbarHelper.createRetrySnackbar(this, include_snackbar, msg ?: getString(R.string.generic_unknown_error)
            ) { loadPaymentMethods() }.show()
        }, ActivityHelper.guardAction(this) {
            SnackbarHelper.createRetrySnackbar(this, include_snackbar, getString(R.string.generic_network_error)
            ) { loadPaymentMethods() }.show()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A card saved in AddCardActivity is appended, selected and given a fresh nonce; a cancel
        // or missing card changes nothing, and the return skips the Google Pay handling.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val card = data?.extras?.getParcelable<PaymentMethodCard>("saved_card")
            card?.let {
                paymentMethods.add(it)
                selectedCard = it
                requestId = UUID.randomUUID().toString()
                updateUi()
            }
            return
        } else if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The Google Pay token JSON is parsed as a Stripe Token; its id becomes the id
                    // of a synthetic GOOGLE brand card sent through the normal payment flow.
                    val paymentData = PaymentData.getFromIntent(data!!)
                    if (paymentData != null) {
                        val rawToken = paymentData.paymentMethodToken
                        if (rawToken != null) {
                            val token = Token.fromJson(JSONObject(rawToken.token))
                            if (token != null) {
                                val recipient = if (gift_option_other.isChecked && gift_recipient.text.isNotEmpty()) {
                                    Recipient(gift_recipient.text.toString())
                                } else null
                                processPayment(PaymentRequest(
                                    paymentMethod = PaymentMethodCard("", token.id, CardType.GOOGLE,
                                        0, 0, "", "stripe_google_pay"),
                                    topupId = selectedTopup.id,
                                    price = selectedTopup.price,
                                    recipient = recipient,
                                    nonce = requestId))
                                // Returning here skips the error snackbar reserved for results
                                // that never reached processPayment.
                                return
                            }
                        }
                    }
                }
                Activity.RESULT_CANCELED -> Unit
                // Only the status message is logged, blank when no status is present; the user
                // sees the generic error below.
                AutoResolveHelper.RESULT_ERROR -> {
                    val status = AutoResolveHelper.getStatusFromIntent(data)
                    Log.e("google pay", "${status?.statusMessage ?: ""}")
                }
            }

            // Every Google Pay result that did not start a payment ends here
            SnackbarHelper.createLongErrorSnackbar(this, include_snackbar,
                getString(R.string.generic_unknown_error)).show()
        }
    }

    companion object {
        /**
         * Kept distinct from request code 1 used for AddCardActivity, so onActivityResult can tell
         * the two flows apart.
         */
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 2012
    }
}
