package com.fensanix.features.checkout.di

import android.content.Context
import android.content.Intent
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.features.checkout.ui.activity.CheckoutActivity
import com.fensanix.features.checkout.ui.activity.DeclineReasonsActivity
import com.fensanix.features.checkout.ui.activity.PaymentErrorActivity
import com.fensanix.features.checkout.ui.activity.PaymentSuccessActivity
import com.fensanix.framework.di.UiModule

/**
 * Buying a topup: the checkout, then the payment's success, error or decline reasons.
 */
open class CheckoutUiModule(context: Context) : UiModule(context) {

    /**
     * Checkout for this topup; a subscription index picks one of its subscription plans.
     */
    fun Context.createCheckoutIntent(topup: Topup, subscriptionIndex: Int?, isFavourite: Boolean): Intent? =
        Intent(this, CheckoutActivity::class.java).apply {
            putExtra("selected_topup", topup)
            putExtra("is_favourite", isFavourite)
            subscriptionIndex?.let { putExtra("selected_sub_plan", it) }
        }

    /**
     * Success for a bought or redeemed (fromVoucher) ticket; a redeemed one shows no payment. The
     * success screen has no loyalty modal, so showLoyaltyModal is not passed on.
     */
    fun createPaymentSuccessIntent(
        context: Context,
        ticketId: String,
        subscription: Subscription? = null,
        fromVoucher: Boolean = false,
        showLoyaltyModal: Boolean = fromVoucher
    ): Intent = Intent(context, PaymentSuccessActivity::class.java).apply {
        putExtra("extra.ticket_id", ticketId)
        putExtra("extra.subscription", subscription)
        putExtra("extra.from_voucher", fromVoucher)
    }

    /** Success for a voucher bought as a gift. */
    fun createPaymentSuccessIntent(context: Context, voucher: Voucher, subscription: Subscription?): Intent =
        Intent(context, PaymentSuccessActivity::class.java).apply {
            putExtra("extra.voucher", voucher)
            putExtra("extra.subscription", subscription)
        }

    fun createPaymentErrorIntent(context: Context, errorCode: String): Intent =
        Intent(context, PaymentErrorActivity::class.java).putExtra("extra.error_code", errorCode)

    /** Why a payment or, with cardError, a new card was declined. */
    fun createDeclinedErrorIntent(context: Context, reason: String, cardError: Boolean): Intent =
        Intent(context, DeclineReasonsActivity::class.java).apply {
            putExtra("extra.reason", reason)
            putExtra("ADD_CARD_ERROR", cardError)
        }
}
