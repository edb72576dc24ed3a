/*
 * Runs a checkout screen for one top-up: it reads the chosen Topup from saved state or launch
 * extras, hands it to CheckoutViewModel, and lets the view model check the payment intent before
 * anything is drawn. populateUi rebuilds the whole screen from the view model plus the activity's
 * own fields (paymentMethods, cardsLoaded, refreshUi, isFavourite). It is rerun after
 * payment-intent events, card choices, discount changes, login returns and card-setup results. A
 * purchase goes either through the Google Pay launcher or through the saved card's token, and both
 * paths end in viewModel.performPurchase. Authentication results come back through
 * onActivityResult into handlePaymentResult and then confirmPayment. Success or failure arrives on
 * the view model's action flow, which launches the result screen and finishes; the intent's
 * KEY_FROM_GIFT extra doubles as the remembered gift-or-self choice between redraws.
 */
package com.fensanix.features.checkout.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.repository.UserRepository
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigTokenKey
import com.fensanix.config.di.configComponent
import com.fensanix.features.cards.api.CardsRepository
import com.fensanix.features.cards.api.helpers.CardsApiHelper
import com.fensanix.features.cards.di.CardsUiModule
import com.fensanix.features.cards.ui.activity.CardActivity
import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.features.checkout.ui.fragment.SelectCardDialogFragment
import com.fensanix.features.checkout.ui.viewmodel.CheckoutViewModel
import com.fensanix.features.login.di.LoginUiModule
import com.fensanix.features.subscriptions.api.frequencyStringRes
import com.fensanix.features.terms.di.TermsUiModule
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.framework
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.androidDeviceId
import com.fensanix.framework.util.asCurrencyUnit
import com.fensanix.framework.util.gone
import com.fensanix.framework.util.hideKeyboard
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.launchWithResult
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.util.showKeyboard
import com.fensanix.framework.util.visible
import com.fensanix.framework.util.visibleIf
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.locales.plu
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityCheckoutBinding
import com.fensanix.puffin.di.PuffinConstants
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.ui.widget.PuffinWidgetUtils
import com.fensanix.puffin.util.PuffinTracker
import com.fensanix.puffin.util.getDisplayString
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.core.exception.APIException
import com.stripe.android.exception.CardException
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.model.StripeIntent

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans

class CheckoutActivity : BaseActivity() {

    /**
     * Used only by loadPaymentMethods to fetch the user's saved payment methods.
     */
    @Inject
    lateinit var cardsApiHelper: CardsApiHelper

    @Inject
    internal lateinit var viewModelFactory: CheckoutViewModel.Factory

    /**
     * Created lazily on first access through StateViewModelFactory, which receives the launch
     * extras so the view model can read the same arguments the activity was started with.
     */
    private val viewModel: CheckoutViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this, this.intent.extras)
    }

    /**
     * Its isLoggedIn result decides whether populateUi shows the signed-out container or the full
     * checkout form.
     */
    @Inject
    lateinit var userRepository: UserRepository

    override val binding: ActivityCheckoutBinding by ViewBindingPropertyDelegate(ActivityCheckoutBinding::inflate)

    /**
     * Looks up the checkout subcomponent from the app's puffin component and injects this
     * activity's fields.
     */
    override val injector: (Context) -> Unit = { puffinComponent(this).checkoutComponent().inject(this) }

    /**
     * Saved cards offered in the picker; the Google Pay pseudo-card is kept out of it by the
     * card-select callback, and the list is written to and read from the saved-state bundle so a
     * recreated activity does not refetch.
     */
    private var paymentMethods: ArrayList<PaymentMethodCard> = arrayListOf()

    /**
     * False until a card fetch succeeds; it gates the card views, the confirm button's enabled
     * state and, together with an empty list and no selection, whether populateUi starts a fetch.
     */
    private var cardsLoaded = false

    /**
     * Forwarded unchanged to every analytics call; read from the launch extras or the saved bundle
     * under the literal key "is_favourite".
     */
    private var isFavourite = false

    /**
     * Must be set during onCreate; if neither the bundle nor the intent supplies one, onCreate
     * finishes the activity before any other code reads it.
     */
    private lateinit var selectedTopup: Topup

    /**
     * Set when the user is sent to login or registration; onResume clears it and rechecks the
     * payment intent once, so the screen picks up the new signed-in state.
     */
    private var refreshUi = false
    /**
     * Stays null when the Google Pay feature flag is explicitly false; performGooglePayPurchase
     * then throws through requireNotNull.
     */
    private var googlePayLauncher: GooglePayPaymentMethodLauncher? = null

    /**
     * Updated by the launcher's ready callback; it lets loadPaymentMethods proceed with no saved
     * cards and decides whether the picker offers Google Pay.
     */
    private var googlePayAvailable = false

    /**
     * Created on first use; the dismiss call in onPause also counts as a use, so the dialog object
     * may be built just to be dismissed.
     */
    private val purchaseProgress: CustomProgressDialog by lazy {
        CustomProgressDialog(
            this,
            str(R.string.activity_basket_dialog_processing_payment)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The Google Pay launcher is built during creation because Stripe's launcher registers for
        // activity results, which the platform only allows before the activity is started.
        setupGooglePay()
        displayUp = true

        // A recreated activity restores its own fields from the bundle rather than the intent, so
        // choices made on screen survive rotation or process death.
        if (savedInstanceState != null) {
            selectedTopup = savedInstanceState.getParcelable<Topup>("selected_topup") ?: selectedTopup
            viewModel.selectedCard = savedInstanceState.getParcelable(KEY_SELECTED_CARD)
            // A card restored from the bundle is a new object, so a Google Pay selection is
            // swapped back to the shared GOOGLE_PAY_CARD instance that the purchase routing and
            // the picker callback compare against.
            if (viewModel.selectedCard?.id == CardsRepository.GOOGLE_PAY_CARD.id) {
                viewModel.selectedCard = CardsRepository.GOOGLE_PAY_CARD
            }
            // Deferred to a later pass of the main thread, after onCreate returns, so the restored
            // gift or self choice is applied to the radio group once the view tree is in place.
            binding.giftOptionOther.post {
                binding.giftOption.clearCheck()
                binding.giftOptionOther.isChecked = savedInstanceState.getBoolean(KEY_FROM_GIFT)
                // With no saved flag the self option is checked, so a missing key means a purchase
                // for oneself.
                binding.giftOptionSelf.isChecked = !savedInstanceState.getBoolean(KEY_FROM_GIFT, false)
                // Confirm stays hidden until populateUi or the gift and terms listeners decide the
                // purchase can go ahead.
                binding.confirmPurchase.gone()
            }
            refreshUi = savedInstanceState.getBoolean(KEY_REFRESH_UI, refreshUi)
            paymentMethods =
                savedInstanceState.getParcelableArrayList(KEY_PAYMENT_METHODS) ?: paymentMethods
            cardsLoaded = savedInstanceState.getBoolean(KEY_CARDS_LOADED)
            isFavourite = savedInstanceState.getBoolean("is_favourite")
        } else {
            // On a fresh start, a missing selected_topup extra leaves selectedTopup uninitialised,
            // which the next check turns into finish.
            intent?.let {
                it.getParcelableExtra<Topup>("selected_topup")?.let {
                    selectedTopup = it
                }
                isFavourite = it.getBooleanExtra("is_favourite", false)
            }
        }

        // Without a top-up there is nothing to price or buy, so the activity closes and skips all
        // view-model setup.
        if (!::selectedTopup.isInitialized) {
            finish()
            return
        }
        // Device id and top-up must be on the view model before checkPaymentIntent runs, since
        // that call works from them.
        viewModel.deviceId = this.androidDeviceId()
        viewModel.selectedTopup = selectedTopup
        // The recipient is taken only in gift mode, from either the radio button or the
        // KEY_FROM_GIFT extra; in gift mode an empty text field still yields null. For example,
        // gift mode with "Alex" typed gives "Alex", and self mode gives null whatever was typed.
        viewModel.giftRecipient =
            if (binding.giftOptionOther.isChecked || intent?.extras?.getBoolean(KEY_FROM_GIFT) == true) {
                val giftRecipient = binding.giftRecipient.text.toString()
                if (giftRecipient.isNotEmpty()) {
                    giftRecipient
                } else {
                    null
                }
            } else {
                null
            }

        // When checkPaymentIntent reports false, the screen is left as laid out and the caps
        // filter below is not installed.
        if (viewModel.checkPaymentIntent()) {
            populateUi()
        } else {
            return
        }
        // Upper-cases discount codes as they are typed; assigning the array replaces any filters
        // the field already had.
        binding.discountInput.editText.filters = arrayOf(InputFilter.AllCaps())
    }

    /**
     * Every key written here must match one read in onCreate; the top-up and favourite flag use
     * string literals rather than the companion constants.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("selected_topup", selectedTopup)
        outState.putParcelable(KEY_SELECTED_CARD, viewModel.selectedCard)
        // Stores the radio state, which onCreate reapplies through the posted block.
        outState.putBoolean(KEY_FROM_GIFT, binding.giftOptionOther.isChecked)
        outState.putBoolean(KEY_REFRESH_UI, refreshUi)
        outState.putBoolean(KEY_CARDS_LOADED, cardsLoaded)
        outState.putParcelableArrayList(KEY_PAYMENT_METHODS, paymentMethods)
        outState.putBoolean("is_favourite", isFavourite)
    }

    /**
     * Reports the item leaving the cart after the default back handling; the isInitialized guard
     * keeps the tracker from reading an unset top-up.
     */
    override fun onBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
        if (::selectedTopup.isInitialized) {
            PuffinTracker.removeFromCart(
                    this,
                    selectedTopup,
                    isFavourite,
                    TicketsUiModule.ANALYTIC_TICKET_CATEGORY,
                    TicketsUiModule.ANALYTIC_TICKET_LIST.id,
                    TicketsUiModule.ANALYTIC_TICKET_LIST.listName
            )
        }
    }

    /**
     * Collection runs only while the activity is at least RESUMED and restarts on each resume, so
     * UI updates are never applied to a paused screen.
     */
    override fun bindVm() {
        viewModel.action
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { action ->
                when (action) {
                    is CheckoutViewModel.ViewAction.PaymentIntentCreated -> {
                        // A new intent means pricing is known: the discount spinner goes, confirm
                        // is re-enabled, the add-to-cart event is sent and the screen is redrawn.
                        binding.discountProgress.gone()
                        binding.confirmPurchase.isEnabled = true
                        if (::selectedTopup.isInitialized) {
                            PuffinTracker.addToCart(
                                    this,
                                    selectedTopup,
                                    isFavourite,
                                    TicketsUiModule.ANALYTIC_TICKET_CATEGORY,
                                    TicketsUiModule.ANALYTIC_TICKET_LIST.id,
                                    TicketsUiModule.ANALYTIC_TICKET_LIST.listName
                            )
                        }
                        populateUi()
                    }
                    is CheckoutViewModel.ViewAction.PaymentIntentUpdated -> {
                        // Same as creation minus the add-to-cart event, so an updated intent is
                        // not counted as a second add.
                        binding.discountProgress.gone()
                        binding.confirmPurchase.isEnabled = true
                        populateUi()
                    }
                    is CheckoutViewModel.ViewAction.PaymentIntentError -> {
                        // A fatal intent error closes checkout at once; the return@onEach skips
                        // the rest of this event only.
                        if (action.fatal) {
                            finish()
                            return@onEach
                        } else {
                            binding.confirmPurchase.isEnabled = true
                            purchaseProgress.dismiss()
                            // A visible discount spinner means this error answers a discount
                            // request, so the input group is shown again for another try.
                            if (binding.discountProgress.isVisible) {
                                binding.discountInputGroup.visible()
                                binding.discountProgress.gone()
                            }
                            // Only a 400 whose error type is one of the two discount-code types
                            // becomes an inline message under the code field, for example an
                            // unknown code; every other non-fatal error is shown as a snackbar.
                            if (action.error.code == 400 &&
                                    (action.error.errorResponse?.type == "puffin://_errors/discount_code_invalid" ||
                                            action.error.errorResponse?.type == "puffin://_errors/discount_code_not_found")) {
                                binding.discountInputGroup.visible()
                                binding.discountProgress.gone()
                                binding.discountInputError.text = action.error.error
                                binding.discountInputError.visible()
                                return@onEach
                            }
                            action.error.showSnackbar(snackbar)
                        }
                    }
                    is CheckoutViewModel.ViewAction.PurchaseGiftSuccess -> {
                        // A gift purchase yields a voucher; the first voucher and an optional
                        // subscription go to analytics with the view model's discount code, then
                        // the success screen opens and checkout closes.
                        val voucher = action.embeds.voucher.first()
                        val subscription = action.embeds.subscriptions.firstOrNull()
                        PuffinTracker.voucherPurchaseCompleted(
                                this,
                                voucher,
                                action.intentId,
                                subscription,
                                viewModel.discountCode,
                                isFavourite,
                                TicketsUiModule.ANALYTIC_TICKET_CATEGORY,
                                TicketsUiModule.ANALYTIC_TICKET_LIST.id,
                                TicketsUiModule.ANALYTIC_TICKET_LIST.listName
                        )

                        purchaseProgress.dismiss()
                        // If no CheckoutUiModule is registered, firstOrNull gives null and nothing
                        // is launched, but the activity still finishes.
                        framework().uiModules().filterIsInstance<CheckoutUiModule>().firstOrNull()
                            ?.createPaymentSuccessIntent(this, voucher, subscription)?.launch(this)
                        finish()
                    }
                    is CheckoutViewModel.ViewAction.PurchaseTicketSuccess -> {
                        // A self purchase yields a user ticket; unlike the gift branch, the
                        // success intent receives the ticket id, and the discount code comes from
                        // the action rather than the view model.
                        val ticket = action.embeds.userTickets.first()
                        val subscription = action.embeds.subscriptions.firstOrNull()
                        PuffinTracker.ticketPurchaseCompleted(
                                this,
                                ticket,
                                action.intentId,
                                subscription,
                                action.discountCode,
                                isFavourite,
                                TicketsUiModule.ANALYTIC_TICKET_CATEGORY,
                                TicketsUiModule.ANALYTIC_TICKET_LIST.id,
                                TicketsUiModule.ANALYTIC_TICKET_LIST.listName
                        )

                        purchaseProgress.dismiss()
                        framework().uiModules().filterIsInstance<CheckoutUiModule>().firstOrNull()
                            ?.createPaymentSuccessIntent(this, ticket.id, subscription)?.launch(this)
                        finish()
                    }
                    is CheckoutViewModel.ViewAction.PurchaseError -> {
                        purchaseProgress.dismiss()
                        // The analytics key is "network" for a network failure, otherwise the
                        // server's error text, or "unknown" when there is none.
                        val errorKey = if (action.error is ApiResponse.NetworkError) {
                            "network"
                        } else {
                            action.error.error ?: "unknown"
                        }
                        // The product label follows the gift radio: "Voucher" when the gift option
                        // is checked, otherwise "Ticket".
                        PuffinTracker.ticketPurchaseError(this, selectedTopup, errorKey, if (binding.giftOptionOther.isChecked) "Voucher" else "Ticket")
                        framework().uiModules().filterIsInstance<CheckoutUiModule>().firstOrNull()
                            ?.createPaymentErrorIntent(this, "error_resource")?.launch(this)
                        finish()
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Dismissing here keeps a leaked progress dialog from outliving the visible activity.
     */
    override fun onPause() {
        super.onPause()
        purchaseProgress.dismiss()
    }

    /**
     * Home-screen widgets and page tracking are refreshed on every resume, while the
     * payment-intent recheck runs only once after a login or registration detour.
     */
    override fun onResume() {
        super.onResume()
        PuffinWidgetUtils.updateWidgets(this)
        PuffinTracker.currentPage(this)
        if (refreshUi) {
            refreshUi = false
            if (viewModel.checkPaymentIntent()) {
                populateUi()
            } else {
                // While the recheck is pending, both containers are hidden behind the spinner,
                // leaving the action events to draw the result.
                binding.progressBar.visible()
                binding.loggedOutContainer.gone()
                binding.loggedInContainer.gone()
            }
        }
    }

    /**
     * Rebuilds the screen from current state and reinstalls its listeners, so it can be called
     * repeatedly; the order of the blocks matters because later rules override earlier visibility
     * choices for the confirm button.
     */
    private fun populateUi() {
        // Signed-out users see only the product, its price and sign-in and register buttons; none
        // of the purchase controls are set up.
        if (!userRepository.isLoggedIn()) {
            binding.progressBar.gone()
            binding.loggedInContainer.gone()
            binding.loggedOutContainer.visible()

            binding.signedoutTicketTitle.text = selectedTopup.title
            // A selectedPlanIndex of -1 means a one-off purchase; any other value indexes
            // subscriptionPlans.
            if (viewModel.selectedPlanIndex > -1) {
                val plan = selectedTopup.links.subscriptionPlans[viewModel.selectedPlanIndex]
                // The label is the plan price, a slash, then a plural phrase built from plan.value
                // and the plan's unit string, so a plan with value 1 and value 3 picks different
                // plural forms.
                binding.signedoutTicketPrice.text = "${plan.price.asCurrencyUnit()} / ${plu(R.plurals.subscription_frequency, plan.value, plan.value, plu(plan.frequencyStringRes, plan.value, plan.unit))}"
            } else {
                binding.signedoutTicketPrice.text = selectedTopup.price.asCurrencyUnit()
            }

            // refreshUi is set before leaving so that onResume rechecks the payment intent once
            // the user returns signed in.
            binding.signin.setOnClickListener {
                PuffinTracker.loginFromReference(this)
                refreshUi = true
                framework().uiModules().filterIsInstance<LoginUiModule>().firstOrNull()
                    ?.createLoginIntent(this)?.launch(this)
            }
            binding.register.setOnClickListener {
                PuffinTracker.newAccountFromReference(this)
                refreshUi = true
                framework().uiModules().filterIsInstance<LoginUiModule>().firstOrNull()
                    ?.createRegisterIntent(this)?.launch(this)
            }
            // Returning here skips every signed-in control below.
            return
        }

        // A card fetch starts only when nothing is selected, no cards are known and no fetch has
        // succeeded yet, which keeps redraws from refetching.
        if (viewModel.selectedCard == null && paymentMethods.isEmpty() && !cardsLoaded) {
            loadPaymentMethods()
        }

        binding.progressBar.gone()
        binding.loggedOutContainer.gone()
        binding.loggedInContainer.visible()

        // Confirm starts hidden on each redraw; the gift, terms and card rules below decide
        // whether it reappears.
        binding.confirmPurchase.gone()

        binding.ticketTitle.text = selectedTopup.title

        if (viewModel.selectedPlanIndex > -1) {
            val plan = selectedTopup.links.subscriptionPlans[viewModel.selectedPlanIndex]
            binding.ticketPrice.text = "${plan.price.asCurrencyUnit()} / ${plu(R.plurals.subscription_frequency, plan.value, plan.value, plu(plan.frequencyStringRes, plan.value, plan.unit))}"
            // Subscriptions cannot take a discount, so the add-code button is dimmed.
            binding.addDiscountCode.alpha = 0.4f
        } else {
            binding.ticketPrice.text = selectedTopup.price.asCurrencyUnit()
        }

        // The listener is removed before clearCheck, since clearing would otherwise report a
        // change with no option checked and reset the KEY_FROM_GIFT extra to false, losing the
        // remembered gift choice.
        binding.giftOption.setOnCheckedChangeListener(null)
        binding.giftOption.clearCheck()
        // The id parameter is the checked radio button's id; cardId starts equal to it and may be
        // forced to the self option.
        binding.giftOption.setOnCheckedChangeListener { _, id ->
            var cardId = id
            binding.giftRecipient.hideKeyboard()
            binding.giftGroup.visibleIf(id == R.id.gift_option_other)

            if (cardId == R.id.gift_option_other) {
                // A gift cannot carry a discount, so with a discount applied the choice snaps back
                // to self; check() calls this listener again with the self id.
                if (viewModel.discountApplied) {
                    SnackbarUtils.queueSnackbar(
                        snackbar,
                        "<b>${str(R.string.checkout_discount_cant_use)}</b><br/>${str(R.string.checkout_discount_remove_code)}",
                        style = SnackbarUtils.Style.Caution,
                        length = 5000
                    )
                    binding.giftOption.check(R.id.gift_option_self)
                    binding.giftRecipient.text = null
                    intent.putExtra(KEY_FROM_GIFT, false)
                } else {
                    // Top-ups flagged voucherPurchasePrevented cannot be gifted, so the choice
                    // reverts to self as well; a null flag allows gifting.
                    if (selectedTopup.voucherPurchasePrevented == true) {
                        SnackbarUtils.queueSnackbar(
                            snackbar,
                            str(R.string.checkout_voucher_cant_purchase).toString(),
                            style = SnackbarUtils.Style.Caution,
                            length = 5000
                        )
                        // Rewriting cardId makes the rest of this call compute visibility as a
                        // purchase for oneself.
                        cardId = R.id.gift_option_self
                        binding.giftOption.check(R.id.gift_option_self)
                        binding.giftRecipient.text = null
                        intent.putExtra(KEY_FROM_GIFT, false)
                    } else {
                        // Gifting is allowed, so any open discount input is closed and only the
                        // dimmed add-code button remains.
                        binding.addDiscountCode.visible()
                        binding.discountCodeContainer.gone()
                        binding.discountInputContainer.gone()
                        // The intent extra records gift mode so the next populateUi and a
                        // recreated activity restore the same choice.
                        intent.putExtra(KEY_FROM_GIFT, cardId == R.id.gift_option_other)
                    }
                }
            } else {
                binding.giftRecipient.text = null
                intent.putExtra(KEY_FROM_GIFT, false)
            }

            // The button is dimmed for a gift or a subscription but stays clickable, so its click
            // can explain why a code cannot be used.
            binding.addDiscountCode.alpha = if (cardId == R.id.gift_option_other || viewModel.selectedPlanIndex > -1) 0.4f else 1.0f

            val subscriptionSelected = viewModel.selectedPlanIndex > -1
            val nonSubscriptionSelected = viewModel.selectedPlanIndex == -1
            val hasGiftRecipient = if (cardId == R.id.gift_option_other) {
                binding.giftRecipient.text.isNotEmpty()
            } else {
                false
            }
            val fromMyself = cardId == R.id.gift_option_self
            // Example: a subscription gifted with an empty recipient hides confirm, the same
            // subscription bought for oneself shows it, and a one-off purchase shows it whatever
            // the gift state.
            binding.confirmPurchase.visibleIf(
                    subscriptionSelected && (hasGiftRecipient || fromMyself) || nonSubscriptionSelected
            )
        }
        // Setting the radios after the listener is attached runs the gift rules above for the
        // remembered choice.
        binding.giftOptionOther.isChecked = intent.getBooleanExtra(KEY_FROM_GIFT, false)
        binding.giftOptionSelf.isChecked = !intent.getBooleanExtra(KEY_FROM_GIFT, false)
        binding.giftRecipient.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows confirm for a one-off purchase, or for a subscription once the gift option
                // is checked and the recipient text is non-empty.
                binding.confirmPurchase.visibleIf(
                    (viewModel.selectedPlanIndex > -1 && !s.isNullOrEmpty() && binding.giftOptionOther.isChecked) ||
                            viewModel.selectedPlanIndex == -1
                )
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // The discount UI is enabled only when the feature value is exactly true; a missing flag
        // counts as off.
        val discountEnabled = puffinComponent(this).features()[ConfigFeatureKey.discountCodes] == true

        // Discount views are reset to their hidden state before the feature and the applied
        // discount reapply them.
        binding.discountContainer.gone()
        binding.ticketPriceOriginal.gone()
        binding.discountCross.gone()
        binding.giftOptionOther.alpha = 1f

        if (discountEnabled) {
            binding.discountContainer.visible()
            binding.addDiscountCode.visible()
            binding.addDiscountCode.alpha = 1f
            binding.discountCodeContainer.gone()
            binding.discountInputError.gone()

            // For a gift or a subscription the code input stays closed and the button is only
            // dimmed.
            if (binding.giftOptionOther.isChecked || viewModel.selectedPlanIndex > -1) {
                binding.discountInputContainer.gone()
                binding.addDiscountCode.visible()
                binding.addDiscountCode.alpha = 0.4f
            }

            binding.discountInput.editText.isAllCaps = true

            // The click explains the gift and subscription restrictions with a snackbar, and
            // otherwise opens an empty input with the keyboard.
            binding.addDiscountCode.setOnClickListener {
                if (binding.giftOption.checkedRadioButtonId == R.id.gift_option_other) {
                    SnackbarUtils.queueSnackbar(
                        snackbar,
                        "<b>${str(R.string.checkout_discount_cant_use)}</b><br/>${str(R.string.checkout_discount_purchase_self)}",
                        style = SnackbarUtils.Style.Caution,
                        length = 5000
                    )
                } else if (viewModel.selectedPlanIndex > -1) {
                    SnackbarUtils.queueSnackbar(
                        snackbar,
                        str(R.string.checkout_discount_cant_use_subscription),
                        style = SnackbarUtils.Style.Caution,
                        length = 5000
                    )
                } else {
                    it.gone()
                    binding.discountInputContainer.visible()
                    binding.discountInputTitle.visible()
                    binding.discountInput.editText.setText("")
                    binding.discountInputGroup.visible()
                    binding.discountInputError.gone()
                    binding.discountInput.showKeyboard()
                }
            }

            binding.discountInputApply.setOnClickListener {
                // Blank input is ignored; otherwise the field is swapped for a spinner and confirm
                // is disabled until the view model answers, with populateUi passed as the
                // completion callback.
                if (binding.discountInput.editText.text.toString().isNotBlank()) {
                    binding.discountInput.hideKeyboard()
                    binding.discountInputGroup.gone()
                    binding.discountInputError.gone()
                    binding.discountProgress.visible()
                    binding.confirmPurchase.isEnabled = false
                    viewModel.applyDiscount(binding.discountInput.editText.text.toString(), { populateUi() })
                }
            }
        }

        // An applied discount forces a purchase for oneself, dims the gift option, and shows the
        // code, its description and the original price with a cross beside it.
        viewModel.appliedDiscount?.let {
            binding.discountContainer.visible()
            binding.giftOptionOther.alpha = 0.4f
            binding.addDiscountCode.gone()
            binding.discountInputContainer.gone()
            binding.discountInputError.gone()
            binding.discountCodeContainer.visible()
            binding.discountTitle.text = it.code
            binding.discountDescription.text = it.description
            binding.ticketPriceOriginal.text = it.originally.asCurrencyUnit()
            binding.ticketPriceOriginal.visible()
            binding.discountCross.visible()
            // The discounted price comes from the payment intent when known, falling back to the
            // top-up's list price.
            binding.ticketPrice.text = (viewModel.intentPrice ?: selectedTopup.price).asCurrencyUnit()
            binding.giftOption.check(R.id.gift_option_self)
            binding.giftRecipient.text = null
            binding.addDiscountCode.gone()
        }

        // Removing a code shows the spinner in the input area and disables confirm; unlike the
        // apply button, it passes an empty callback to the view model.
        binding.deleteDiscount.setOnClickListener {
            binding.discountProgress.visible()
            binding.discountInputContainer.visible()
            binding.discountInputGroup.gone()
            binding.discountInputTitle.gone()
            binding.discountInputError.gone()
            binding.discountCodeContainer.gone()
            binding.confirmPurchase.isEnabled = false
            viewModel.applyDiscount(null, {})
        }

        // The terms row appears only when the payment intent carries a policy.
        binding.termsContainer.visibleIf(viewModel.intentPolicy != null)

        // With a policy, confirm is shown only once the terms box is ticked, unless the terms row
        // is hidden.
        viewModel.intentPolicy?.let { policy ->
            binding.confirmPurchase.visibleIf(binding.termsCheckbox.isChecked || !binding.termsContainer.isVisible)

            val link = policy.title

            binding.termsText.movementMethod = LinkMovementMethod()
            // The sentence is the agreement text followed by the policy title as an underlined,
            // bold link that opens the terms screen for the policy's current href through
            // TermsUiModule.
            binding.termsText.text = Spanner(str(R.string.checkout_policy_agree))
                    .append(" ")
                    .append(
                            link,
                            Spans.underline(),
                            Spans.bold(),
                            Spans.click {
                                framework().uiModules().filterIsInstance<TermsUiModule>().firstOrNull()
                                    ?.createViewTermsIntent(it.context, policy.links.current!!.href, link)?.launch(it.context)
                            }
                    )
            binding.termsCheckbox.setOnCheckedChangeListener { _, isChecked ->
                binding.confirmPurchase.visibleIf(isChecked || !binding.termsContainer.isVisible)
            }
        }

        // Until cards are loaded, a spinner replaces the card row and confirm is disabled.
        binding.cardGroup.visibleIf(cardsLoaded)
        binding.cardProgress.visibleIf(!cardsLoaded)
        binding.confirmPurchase.isEnabled = cardsLoaded

        if (cardsLoaded) {
            // Picking a card adds it to the list unless the same id is already there or it is the
            // Google Pay pseudo-card, selects it and redraws. The callback is also reattached to a
            // picker dialog that survived recreation, because the lambda it held was lost with the
            // old activity.
            val callback: (PaymentMethodCard) -> Unit = {
                if (paymentMethods.firstOrNull { x -> x.id == it.id } == null && it != CardsRepository.GOOGLE_PAY_CARD) {
                    paymentMethods.add(it)
                }
                viewModel.selectedCard = it
                populateUi()
            }

            (supportFragmentManager.findFragmentByTag("card-select") as? SelectCardDialogFragment)?.cardSelected = callback

            // The picker receives the current cards, Google Pay availability and the same
            // callback.
            binding.changePayment.isEnabled = true
            binding.changePayment.setOnClickListener {
                PuffinTracker.tappedChangePaymentMethod(this)
                SelectCardDialogFragment.newInstance(paymentMethods, googlePayAvailable, callback)
                    .show(supportFragmentManager, "card-select")
            }

            // With a selection, the card row shows its brand icon and summary, and confirm follows
            // the terms rule.
            viewModel.selectedCard?.let {
                binding.cardIcon.setImageResource(it.brand.drawable)
                binding.cardSummary.text = it.getDisplayString(this)
                binding.confirmPurchase.visibleIf(binding.termsCheckbox.isChecked || !binding.termsContainer.isVisible)
                binding.changePayment.visible()
                binding.addPayment.gone()
            } ?: run {
                binding.cardGroup.gone()
                binding.confirmPurchase.gone()
                binding.changePayment.gone()
                binding.addPayment.visible()
                binding.addPayment.setOnClickListener {
                    val intent = Intent(it.context, CardActivity::class.java)
                    intent.putExtra("new_card", true)
                    // Request code 1: card setup
                    startActivityForResult(intent, SelectCardDialogFragment.REQUEST_NEW_CARD)
                }
            }
        }

        // Applied last so it overrides earlier rules: a gifted subscription with no recipient
        // never shows confirm.
        if (viewModel.selectedPlanIndex > -1 && binding.giftOptionOther.isChecked && binding.giftRecipient.text.isEmpty()) {
            binding.confirmPurchase.gone()
        }

        binding.confirmPurchase.setOnClickListener {
            it as MaterialButton
            // The button disables itself to block a second tap, and queued snackbars are cleared
            // before the progress dialog appears.
            it.isEnabled = false
            SnackbarUtils.clearQueue()
            purchaseProgress.show()
            // The recipient is read from the field when gift mode is on either through the radio
            // or the remembered extra; otherwise it is cleared.
            if (binding.giftOptionOther.isChecked) {
                viewModel.giftRecipient = binding.giftRecipient.text.toString()
            } else if (intent?.extras?.getBoolean(KEY_FROM_GIFT) == true) {
                viewModel.giftRecipient = binding.giftRecipient.text.toString()
            } else {
                viewModel.giftRecipient = null
            }
            PuffinTracker.beginCheckout(
                    this,
                    selectedTopup,
                    viewModel.selectedPlanIndex,
                    viewModel.discountCode,
                    isFavourite,
                    TicketsUiModule.ANALYTIC_TICKET_CATEGORY,
                    TicketsUiModule.ANALYTIC_TICKET_LIST.id,
                    TicketsUiModule.ANALYTIC_TICKET_LIST.listName
            )
            // The Google Pay pseudo-card goes through the Google Pay sheet, and any other selected
            // card is charged through its stored token.
            if (viewModel.selectedCard == CardsRepository.GOOGLE_PAY_CARD) {
                performGooglePayPurchase()
            } else if (viewModel.selectedCard != null) {
                performScaPurchase()
            }
        }
    }

    /**
     * Copies the selected card's token into the view model as the payment method, then hands the
     * activity to performPurchase; with no card it shows an error snackbar instead.
     */
    private fun performScaPurchase() {
        if (viewModel.selectedCard == null) {
            SnackbarUtils.queueSnackbar(snackbar, str(R.string.no_selected_card), SnackbarUtils.Style.Error)
            return
        } else {
            viewModel.paymentMethodId = viewModel.selectedCard!!.token
        }

        viewModel.performPurchase(this)
    }

    private fun performGooglePayPurchase() {
        // Presents the Google Pay sheet in GBP for the intent price, or the list price when no
        // intent price is known; requireNotNull throws IllegalArgumentException if setupGooglePay
        // skipped creating the launcher.
        val launcher = requireNotNull(googlePayLauncher)
        binding.confirmPurchase.isEnabled = false
        launcher.present("GBP", viewModel.intentPrice ?: selectedTopup.price)
    }

    private fun setupGooglePay() {
        // Only an explicit false disables Google Pay; a missing flag still builds the launcher.
        if (configComponent(this).features()[ConfigFeatureKey.googlePay] == false) return

        // Stripe test keys select the Google Pay test environment
        val environment = if (PuffinConstants.stripe.contains("test_")) {
            GooglePayEnvironment.Test
        } else {
            GooglePayEnvironment.Production
        }
        // The sheet asks for an email and a billing address, uses "GB" as the merchant country,
        // and takes the merchant name from the config tokens, falling back to an empty name.
        googlePayLauncher = GooglePayPaymentMethodLauncher(
                this,
                GooglePayPaymentMethodLauncher.Config(
                        environment = environment,
                        merchantCountryCode = "GB",
                        merchantName = (puffinComponent(this).tokens()[ConfigTokenKey.merchantName] as String?) ?: "",
                        isEmailRequired = true,
                        billingAddressConfig = GooglePayPaymentMethodLauncher.BillingAddressConfig(
                                isRequired = true
                        ),
                ),
                readyCallback = this::googlePayReadyCallback,
                resultCallback = this::googlePayResultCallback
        )
    }

    private fun googlePayReadyCallback(isReady: Boolean) {
        // Stored for the picker and for loadPaymentMethods; until it is called this stays false.
        googlePayAvailable = isReady
    }

    /**
     * Handles the Google Pay sheet's outcome. A completed sheet supplies the payment method id and
     * starts the purchase, a failure logs and shows the library's message, and a cancel just
     * restores the confirm button.
     */
    private fun googlePayResultCallback(result: GooglePayPaymentMethodLauncher.Result) {
        when (result) {
            is GooglePayPaymentMethodLauncher.Result.Completed -> {
                viewModel.paymentMethodId = result.paymentMethod.id
                // A completed sheet with no id cannot be charged, so confirm is re-enabled and a
                // generic server error is shown.
                if (viewModel.paymentMethodId == null) {
                    binding.confirmPurchase.isEnabled = true
                    SnackbarUtils.queueSnackbar(snackbar, str(R.string.Error_Generic_Server_Error), SnackbarUtils.Style.Error)
                    return
                }

                purchaseProgress.show()
                binding.confirmPurchase.isEnabled = false
                viewModel.performPurchase(this)
            }
            is GooglePayPaymentMethodLauncher.Result.Failed -> {
                purchaseProgress.dismiss()
                binding.confirmPurchase.isEnabled = true
                val message = result.error.message
                Log.e("google pay", message.toString())
                SnackbarUtils.queueSnackbar(snackbar, str(R.string.googlepay_fail, message.orEmpty()), SnackbarUtils.Style.Error)
            }
            is GooglePayPaymentMethodLauncher.Result.Canceled -> {
                purchaseProgress.dismiss()
                binding.confirmPurchase.isEnabled = true
            }
        }
    }

    /**
     * Fetches cards and picks the selection in order: the id stored under default_card, else the
     * first card, else Google Pay. Google Pay also wins when the stored default is its id, but
     * only if the feature is explicitly on and the device reported ready.
     */
    internal fun loadPaymentMethods() {
        cardsLoaded = false

        cardsApiHelper.getPaymentMethods(
                lifecycleScope,
                success = { resource ->
                    cardsLoaded = true

                    if (resource.embeds?.paymentMethods?.isNotEmpty() == true || googlePayAvailable) {
                        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                        // The empty default matches no card id, so with nothing stored the first
                        // card is chosen.
                        val defaultPm = preferences.getString("default_card", "")

                        // Replaces the whole list with the server's cards, or with an empty list
                        // when the response has none.
                        paymentMethods = resource.embeds?.paymentMethods ?: arrayListOf()
                        viewModel.selectedCard = paymentMethods.firstOrNull { it.id == defaultPm } ?: paymentMethods.firstOrNull()

                        if (configComponent(this).features()[ConfigFeatureKey.googlePay] == true &&
                                (viewModel.selectedCard == null || defaultPm == CardsRepository.GOOGLE_PAY_CARD.id) && googlePayAvailable
                        ) {
                            viewModel.selectedCard = CardsRepository.GOOGLE_PAY_CARD
                        }

                        populateUi()
                    } else {
                        // With no saved cards and no Google Pay, the add-card screen opens for
                        // request code 1, and onActivityResult handles its outcome.
                        framework().uiModules().filterIsInstance<CardsUiModule>().firstOrNull()
                            ?.createAddCardIntent(this)?.launchWithResult(this, 1)
                    }
                },
                error = {
                    it.showSnackbar(snackbar) { loadPaymentMethods() }
                }
        )
    }

    /**
     * Lets callers drive the deprecated onActivityResult directly with chosen codes and data.
     */
    fun testOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1: card setup; 50000: Stripe payment authentication
        if (requestCode == SelectCardDialogFragment.REQUEST_NEW_CARD && resultCode == Activity.RESULT_CANCELED) {
            finish()
        } else if (requestCode == SelectCardDialogFragment.REQUEST_NEW_CARD && resultCode == Activity.RESULT_OK) {
            val newCard = data?.extras?.getParcelable<PaymentMethodCard>("saved_card")
            if (newCard != null) {
                (supportFragmentManager.findFragmentByTag("card-select") as? SelectCardDialogFragment)?.onActivityResult(requestCode, resultCode, data)
                // Removing by id before adding keeps one entry per card and moves the new copy to
                // the end.
                paymentMethods.removeAll { it.id == newCard.id }
                paymentMethods.add(newCard)
                if (viewModel.selectedCard == null) {
                    viewModel.selectedCard = newCard
                }
                populateUi()
            } else {
                finish()
            }
        } else if (requestCode == 50000 && resultCode == Activity.RESULT_OK) {
            // Confirm stays disabled and the progress dialog is shown while the view model
            // resolves the authentication result.
            binding.confirmPurchase.isEnabled = false
            purchaseProgress.show()
            viewModel.handlePaymentResult(
                    requestCode,
                    data,
                    object : ApiResultCallback<PaymentIntentResult> {
                        override fun onSuccess(result: PaymentIntentResult) {
                            val paymentIntent = result.intent
                            val status = paymentIntent.status
                            // Outcome 3: cancelled by the user
                            if (result.outcome == 3) {
                                purchaseProgress.dismiss()
                                binding.confirmPurchase.isEnabled = true
                                SnackbarUtils.queueSnackbar(
                                    snackbar,
                                    str(R.string.info_payment_cancelled),
                                    style = SnackbarUtils.Style.Warning,
                                    length = 0
                                )
                            } else if (status == StripeIntent.Status.Succeeded) {
                                binding.confirmPurchase.isEnabled = false
                                binding.giftRecipient.hideKeyboard()
                                viewModel.confirmPayment(paymentIntent.id!!)
                            } else {
                                binding.confirmPurchase.isEnabled = true
                                purchaseProgress.dismiss()
                                // The intent's last error code selects the message:
                                // "card_declined" maps to its localized string, while an empty or
                                // unknown code falls back to the generic payment-failed text.
                                val paymentError = paymentIntent.lastPaymentError?.code ?: ""
                                val localized = resolveCode(paymentError) ?: str(R.string.Purchase_Payment_Failed)
                                PuffinTracker.ticketPurchaseError(
                                        this@CheckoutActivity,
                                        selectedTopup,
                                        paymentIntent.lastPaymentError?.code ?: "unknown",
                                        if (binding.giftOptionOther.isChecked) "Voucher" else "Ticket"
                                )
                                // The error snackbar stays until dismissed, and its action opens
                                // the payment error screen with the code, or "unknown".
                                SnackbarUtils.queueSnackbar(
                                    snackbar,
                                    localized,
                                    str(R.string.declined_error_snack_button),
                                    {
                                        framework().uiModules().filterIsInstance<CheckoutUiModule>().firstOrNull()
                                            ?.createPaymentErrorIntent(this@CheckoutActivity, paymentIntent.lastPaymentError?.code ?: "unknown")
                                            ?.launch(this@CheckoutActivity)
                                    },
                                    SnackbarUtils.Style.Error,
                                    Snackbar.LENGTH_INDEFINITE
                                )
                            }
                        }

                        // The exception is logged before the UI is restored, so failures are
                        // recorded even if the snackbar is never seen.
                        override fun onError(e: Exception) {
                            frameworkComponent(this).tracker().logException(e)
                            binding.confirmPurchase.isEnabled = true
                            purchaseProgress.dismiss()
                            // The key comes from a wrapped CardException's code, else the Stripe
                            // error code, else the HTTP status as text. Example: an APIException
                            // with status 402 and no Stripe error gives "402", which resolveCode
                            // does not know, so the cause's message or the generic text is shown.
                            val errorKey: String = if (e is APIException) {
                                val cause = e.cause
                                if (cause is CardException) {
                                    cause.code ?: ""
                                } else {
                                    e.stripeError?.code ?: e.statusCode.toString()
                                }
                            } else {
                                "unknown"
                            }
                            val localized = resolveCode(errorKey) ?: e.cause?.localizedMessage ?: str(R.string.Purchase_Payment_Failed)
                            PuffinTracker.ticketPurchaseError(
                                    this@CheckoutActivity,
                                    selectedTopup,
                                    errorKey,
                                    if (binding.giftOptionOther.isChecked) "Voucher" else "Ticket"
                            )
                            SnackbarUtils.queueSnackbar(
                                snackbar,
                                localized,
                                str(R.string.declined_error_snack_button),
                                {
                                    framework().uiModules().filterIsInstance<CheckoutUiModule>().firstOrNull()
                                        ?.createPaymentErrorIntent(this@CheckoutActivity, errorKey)
                                        ?.launch(this@CheckoutActivity)
                                },
                                SnackbarUtils.Style.Error,
                                Snackbar.LENGTH_INDEFINITE
                            )
                        }
                    }
            )
        }
    }

    /**
     * Maps the listed Stripe error codes to localized messages and returns null for any other
     * code, so each caller picks its own fallback.
     */
    private fun resolveCode(errorKey: String): String? {
        return when (errorKey) {
            "payment_intent_authentication_failure" -> str(R.string.error_payment_intent_authentication_failure)
            "card_declined" -> str(R.string.error_card_declined)
            "payment_intent_incompatible_payment_method" -> str(R.string.error_payment_intent_incompatible_payment_method)
            "balance_insufficient" -> str(R.string.error_balance_insufficient)
            "expired_card" -> str(R.string.error_expired_card)
            "payment_intent_payment_attempt_failed" -> str(R.string.error_payment_intent_payment_attempt_failed)
            "incorrect_zip" -> str(R.string.error_incorrect_zip)
            else -> null
        }
    }

    /**
     * Bundle and intent-extra keys; KEY_FROM_GIFT is used both in the saved-state bundle and as
     * the launch and gift-memory extra on the intent.
     */
    companion object {
        const val KEY_SELECTED_CARD = "selected_card"
        const val KEY_FROM_GIFT = "from_gift"
        const val KEY_REFRESH_UI = "refresh_ui"
        const val KEY_CARDS_LOADED = "cards_loaded"
        const val KEY_PAYMENT_METHODS = "payment_methods"
    }
}
