/*
 * Runs one checkout. It loads the ticket into `state`, creates a server payment intent, refreshes
 * it with the user's choices, confirms it through Stripe, and then confirms it with the payments
 * API as either a ticket or a gift purchase. The current intent and a stored request body live in
 * `SavedStateHandle`, and each new intent also reconfigures `StripeRepository`. Most outcomes
 * arrive as `ViewAction`s on `action`. Callers must set `selectedTopup` and `deviceId` before
 * `checkPaymentIntent`, and set `paymentMethodId` before `performPurchase`. `confirmPayment`
 * follows the Stripe result delivered through `handlePaymentResult`.
 */
package com.fensanix.features.checkout.ui.viewmodel

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.api.features.ticketing.checkout.CheckoutTerms
import com.fensanix.api.features.ticketing.checkout.PaymentIntent
import com.fensanix.api.features.ticketing.checkout.PaymentIntentDiscount
import com.fensanix.api.features.ticketing.checkout.PaymentsApiService
import com.fensanix.api.features.ticketing.checkout.Recipient
import com.fensanix.api.features.ticketing.tickets.TicketsApiEmbeds
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.TopupSubscriptionPlanLink
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.features.ticketing.vouchers.VoucherApiEmbeds
import com.fensanix.api.repository.StripeRepository
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.checkout.ui.activity.CheckoutActivity
import com.fensanix.features.tickets.api.repository.UserTicketsRepository
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.model.ConfirmPaymentIntentParams
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Holds a single payment intent at a time. Every step after creation assumes one exists and fails
 * fast through `requireNotNull` when it does not.
 */
class CheckoutViewModel(
    private val userRepository: UserRepository,
    private val ticketsRepository: UserTicketsRepository,
    private val stripeRepository: StripeRepository,
    private val paymentsApi: PaymentsApiService,
    private val savedState: SavedStateHandle
) : ViewModel() {

    @FeatureScope
    class Factory @Inject constructor(
        private val userRepository: UserRepository,
        private val ticketsRepository: UserTicketsRepository,
        private val stripeRepository: StripeRepository,
        @HalApi private val paymentsApi: PaymentsApiService
    ) : ViewModelAssistedFactory<CheckoutViewModel> {
        override fun create(handle: SavedStateHandle): CheckoutViewModel {
            return CheckoutViewModel(
                userRepository, ticketsRepository, stripeRepository, paymentsApi, handle
            )
        }
    }

    /**
     * Restored from saved state on construction. Assigning a non-null intent stores it back and
     * reconfigures Stripe with its key and account. Assigning null stores null and leaves Stripe
     * alone.
     */
    private var paymentIntent: PaymentIntent? = savedState["payment_intent"]
        set(value) {
            field = value
            savedState["payment_intent"] = value
            field?.let {
                // Configure Stripe with the new IDs
                stripeRepository.reconfigure(it.key, it.account)
            }
        }

    /**
     * `updatePaymentIntent` compares this against the freshly built JSON to decide whether a
     * request is needed. `applyDiscount` clears it so that comparison fails and the request is
     * sent.
     */
    private var paymentIntentBody: String = savedState["payment_intent_body"] ?: ""
        set(value) {
            field = value
            savedState["payment_intent_body"] = value
        }

    val discountApplied: Boolean
        get() = paymentIntent?.discount != null

    data class ViewState(
        val ticket: UserTicket? = null,
        val error: ViewError? = null,
        val nonce: String = Nonce()
    )

    sealed class ViewError {
        data object Error : ViewError()
        data class ApiError(val error: ApiResponse.Error?) : ViewError()
    }

    sealed class ViewAction {
        data object PaymentIntentCreated : ViewAction()
        data object PaymentIntentUpdated : ViewAction()
        /**
         * `fatal` is true only when creating the intent fails in `checkPaymentIntent`. Update
         * failures report it as false.
         */
        data class PaymentIntentError(val error: ApiResponse.Error, val fatal: Boolean = false) :
            ViewAction()

        data class PurchaseError(val error: ApiResponse.Error) : ViewAction()
        data class PurchaseTicketSuccess(
            val embeds: TicketsApiEmbeds,
            val intentId: String,
            val discountCode: String? = null
        ) : ViewAction()

        data class PurchaseGiftSuccess(val embeds: VoucherApiEmbeds, val intentId: String) :
            ViewAction()
    }

    /**
     * Buffered so `send` from `loadTicket` rarely suspends. `stateIn` below is this channel's only
     * consumer.
     */
    private val _state = Channel<ViewState>(Channel.BUFFERED)
    /**
     * Started eagerly with an empty `ViewState`, so collectors always get a value and then the
     * latest one sent.
     */
    val state: Flow<ViewState> = _state.receiveAsFlow().stateIn(
        viewModelScope,
        SharingStarted.Eagerly, ViewState()
    )

    /**
     * No replay and no buffer: an action emitted while nothing collects `action` is dropped.
     */
    private val _action = MutableSharedFlow<ViewAction>()
    val action: Flow<ViewAction> = _action.shareIn(viewModelScope, SharingStarted.Lazily)

    /**
     * Required by `createPaymentIntentBody`. When no plan index is selected, its id becomes
     * `topupId`; otherwise one of its plan links supplies the plan id.
     */
    var selectedTopup: Topup? = null

    /**
     * The index of the subscription plan selected by the user.
     */
    var selectedPlanIndex: Int = savedState["selected_sub_plan"] ?: -1

    /**
     * The card selected by the user.
     */
    var selectedCard: PaymentMethodCard? = null

    /**
     * The current Stripe payment method identifier.
     */
    var paymentMethodId: String? = null
    /**
     * Must be non-null before any intent body is built, because `createPaymentIntentBody` unwraps
     * it with `!!`.
     */
    var deviceId: String? = null

    /**
     * If this checkout transaction is creating a gift voucher, this will contain the recipient.
     */
    var giftRecipient: String? = null

    /**
     * The price of the [Topup] and/or [SubscriptionPlan] selected by the user.
     * Returns null if the payment flow hasn't been initiated yet.
     */
    val intentPrice: Int?
        get() = paymentIntent?.amount

    /**
     * The first policy attached to the payment intent, if any.
     */
    val intentPolicy: CheckoutTerms?
        get() = paymentIntent?.embeds?.policies?.firstOrNull()

    /**
     * The active discount or coupon that was applied to the payment intent.
     * @return The active discount if it exists, otherwise null.
     */
    val appliedDiscount: PaymentIntentDiscount?
        get() = paymentIntent?.discount

    /**
     * Set by `applyDiscount` and sent in the intent body. After each successful create or update
     * it is replaced with the server's applied code, and a rejected code clears it.
     */
    var discountCode: String? = null
        private set

    fun saveTicket(ticket: UserTicket) {
        ticketsRepository.saveTicket(ticket)
    }

    /**
     * Collects every response from the repository and turns each into a new `ViewState`. Success
     * shows the first ticket, which throws on an empty list. `ApiError` keeps the API error, and
     * any other response becomes the generic `Error`.
     */
    fun loadTicket(ticketId: String) {
        viewModelScope.launch {
            ticketsRepository.getTicket(ticketId).collect { result ->
                when (result) {
                    is UserTicketsRepository.Response.Success -> {
                        _state.send(ViewState(ticket = result.tickets.first()))
                    }
                    is UserTicketsRepository.Response.ApiError -> {
                        _state.send(
                            ViewState(
                                error = ViewError.ApiError(
                                    result.error
                                )
                            )
                        )
                    }
                    else -> _state.send(ViewState(error = ViewError.Error))
                }
            }
        }
    }

    /**
     * Returns true when an intent already exists or the user is not logged in. Otherwise it starts
     * creation and returns false, and the result arrives later as `PaymentIntentCreated` or a
     * fatal `PaymentIntentError`. For example, the first call while logged in returns false, and a
     * later call returns true.
     */
    fun checkPaymentIntent(): Boolean {
        if (paymentIntent == null && userRepository.isLoggedIn()) {
            viewModelScope.launch {
                when (val response = createPaymentIntent()) {
                    is ApiResponse.Success -> _action.emit(ViewAction.PaymentIntentCreated)
                    is ApiResponse.Error -> _action.emit(
                        ViewAction.PaymentIntentError(
                            response, true
                        )
                    )
                }
            }
        } else return true
        return false
    }

    /**
     * Syncs the intent with the current selections before Stripe confirms it with the intent's
     * secret and account. `paymentMethodId` must be set or `!!` throws. The Stripe outcome comes
     * back through `handlePaymentResult`.
     */
    fun performPurchase(activity: CheckoutActivity) {
        requireNotNull(paymentIntent)
        viewModelScope.launch {
            when (val response = updatePaymentIntent()) {
                is ApiResponse.Success -> {
                    // The intent is updated and ready, perform the Stripe operation
                    stripeRepository.confirmPayment(
                        activity,
                        ConfirmPaymentIntentParams
                            .createWithPaymentMethodId(
                                paymentMethodId!!,
                                paymentIntent!!.secret
                            ),
                        paymentIntent!!.account
                    )
                }
                is ApiResponse.Error -> {
                    _action.emit(
                        ViewAction.PaymentIntentError(
                            response, false
                        )
                    )
                }
            }
        }
    }

    /**
     * `responseCallback` runs after the update finishes, whether it succeeded or failed.
     */
    fun applyDiscount(discount: String?, responseCallback: () -> Unit) {
        paymentIntentBody = "" // Force an update
        discountCode = discount
        viewModelScope.launch {
            val response = updatePaymentIntent()
            if (response is ApiResponse.Success) _action.emit(ViewAction.PaymentIntentUpdated)
            else if (response is ApiResponse.Error) _action.emit(
                ViewAction.PaymentIntentError(
                    response, false
                )
            )
            responseCallback()
        }
    }

    /**
     * Passes the activity result straight to `StripeRepository`, which reports through
     * `apiResultCallback`.
     */
    fun handlePaymentResult(
        requestCode: Int, data: Intent?,
        apiResultCallback: ApiResultCallback<in PaymentIntentResult>
    ) = stripeRepository.handlePaymentResult(requestCode, data, apiResultCallback)

    /**
     * A non-null `giftRecipient` routes confirmation to the gift endpoint. Both branches report
     * `paymentId` as the intent id in their success action.
     */
    fun confirmPayment(paymentId: String) {
        requireNotNull(paymentIntent)

        viewModelScope.launch {
            if (giftRecipient != null) {
                when (val confirmResponse = paymentsApi.confirmGiftPaymentIntent(paymentId)) {
                    is ApiResponse.Success -> {
                        _action.emit(
                            ViewAction.PurchaseGiftSuccess(
                                confirmResponse.data.embeds!!,
                                paymentId
                            )
                        )
                    }
                    is ApiResponse.Error -> {
                        _action.emit(ViewAction.PurchaseError(confirmResponse))
                    }
                }
            } else {
                when (val confirmResponse = paymentsApi.confirmPaymentIntent(paymentId)) {
                    is ApiResponse.Success -> {
                        // Saves the first returned ticket before announcing success, and includes
                        // the discount code that is current at that moment.
                        confirmResponse.data.embeds!!.run {
                            saveTicket(userTickets.first())
                            _action.emit(ViewAction.PurchaseTicketSuccess(this, paymentId, discountCode))
                        }
                    }
                    is ApiResponse.Error -> {
                        _action.emit(ViewAction.PurchaseError(confirmResponse))
                    }
                }
            }
        }
    }

    /**
     * Posts the built JSON. On success the setter stores the intent and calls `reconfigure`, the
     * server's applied discount code replaces the local one, and a payment configuration is then
     * created from the same key and account.
     */
    private suspend fun createPaymentIntent(): ApiResponse<PaymentIntent> {
        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            createPaymentIntentBody()
        )
        return paymentsApi.createPaymentIntent(requestBody).also {
            if (it is ApiResponse.Success) {
                paymentIntent = it.data
                discountCode = paymentIntent!!.discount?.code
                // Configure stripe
                stripeRepository.createPaymentConfiguration(
                    paymentIntent!!.key, paymentIntent!!.account
                )
            }
        }
    }

    /**
     * Sends the update to the intent's own `self` link only when the rebuilt body differs from
     * `paymentIntentBody`, compared ignoring case. Otherwise it returns the stored intent without
     * any request.
     */
    private suspend fun updatePaymentIntent(): ApiResponse<PaymentIntent> {
        val intent = requireNotNull(paymentIntent)

        // Compare the current json against the stored version so that we only perform this update
        // request when necessary
        val updatedJson = createPaymentIntentBody()
        val response = if (!paymentIntentBody.equals(
                updatedJson,
                true
            ) || paymentIntent == null
        ) {
            // Create the request body
            val requestBody = RequestBody.create(
                MediaType.parse("application/json"),
                updatedJson
            )

            // Perform the update
            paymentsApi.updatePaymentIntent(intent.links.self.href, requestBody)
        } else {
            // When nothing changed, `PaymentIntentUpdated` is emitted here. So `performPurchase`
            // can also trigger that action.
            _action.emit(ViewAction.PaymentIntentUpdated)
            return ApiResponse.Success(paymentIntent!!)
        }

        // Handle the response
        if (response is ApiResponse.Success) {
            // Update the stored local instance of the payment intent
            paymentIntent = response.data

            // Save the discount code that's now applied
            discountCode = paymentIntent!!.discount?.code

            // Reconfigure stripe
            stripeRepository.createPaymentConfiguration(
                paymentIntent!!.key,
                paymentIntent!!.account
            )
        } else if (response is ApiResponse.Error) {
            // Only these two discount error types on a 400 response clear the code, so the next
            // body omits it. The stored intent stays as it was.
            if (response.code == 400) {
                when (response.errorResponse?.type) {
                    "puffin://_errors/discount_code_invalid",
                    "puffin://_errors/discount_code_not_found" -> {
                        // Clear the rejected discount code
                        discountCode = null
                    }
                }
            }
        }
        return response
    }

    /**
     * Builds a fresh map on every call, with `deviceId` and `gateway` always present. A plan index
     * above -1 adds `subscriptionPlanId`; otherwise `topupId` is added. For example, index 1 sends
     * the id of the second plan link, and -1 sends the topup's id.
     */
    private fun createPaymentIntentBody(): String {
        val topup = requireNotNull(selectedTopup)
        val recipient = giftRecipient?.let { Recipient(it) }
        val topupId = selectedTopup!!.id
        val deviceId = deviceId!!
        val adapter = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(Map::class.java)

        val paramsMap = hashMapOf<String, Any>(
            "deviceId" to deviceId,
            "gateway" to "stripe"
        ).also {
            if (selectedPlanIndex > -1) {
                // Throws if the index is past the end of the plan links, or if the link there is
                // not a `TopupSubscriptionPlanLink`.
                val subId = (topup
                    .links
                    .subscriptionPlans[selectedPlanIndex] as TopupSubscriptionPlanLink)
                    .id
                it["subscriptionPlanId"] = subId
            } else {
                it["topupId"] = topupId
            }

            // `paymentMethodId`, `recipient` and `discountCode` appear in the JSON only when they
            // are set.
            paymentMethodId?.let { pmId -> it["paymentMethodId"] = pmId }
            recipient?.let { recipient -> it["recipient"] = recipient }
            discountCode?.let { code -> it["discountCode"] = code }
        }
        // Serializes the map with a Moshi adapter built for this one call. The nullable result is
        // unwrapped with `!!`.
        return adapter.toJson(paramsMap)!!
    }

}
