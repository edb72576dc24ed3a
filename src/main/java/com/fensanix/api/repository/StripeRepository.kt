/*
 * Holds one Stripe client, first built from PuffinConstants.stripe, and sends card tokenising,
 * payment confirmation and payment-result handling through it. reconfigure swaps that client for
 * one bound to a given key and connected account, and every later call uses the new client.
 * createPaymentConfiguration does the same and also resets the SDK-wide PaymentConfiguration, so
 * the instance and global settings name the same key and account.
 */
package com.fensanix.api.repository

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import com.fensanix.framework.di.AppContext
import com.fensanix.puffin.di.PuffinConstants
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.exception.AuthenticationException
import com.stripe.android.core.exception.InvalidRequestException
import com.stripe.android.createCardToken
import com.stripe.android.exception.CardException
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.Token
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Simple wrapper around the Stripe SDK.
 */
@Singleton
open class StripeRepository @Inject constructor(
    @AppContext val appContext: Context
) {
    /**
     * A var so reconfigure can replace it; this first client has no connected account.
     */
    private var stripe: Stripe = Stripe(appContext, PuffinConstants.stripe)

    // Google Pay's launcher reads the SDK-wide key when checkout opens, before an intent sets it.
    init { PaymentConfiguration.init(appContext, PuffinConstants.stripe) }

    /**
     * Only the instance client changes here; the SDK-wide PaymentConfiguration keeps its old key
     * unless createPaymentConfiguration is used.
     */
    open fun reconfigure(key: String, account: String) {
        stripe = Stripe(appContext, key, account)
    }

    open fun confirmPayment(activity: ComponentActivity, params: ConfirmPaymentIntentParams, account: String) {
        stripe.confirmPayment(activity, params, account)
    }

    open fun createPaymentConfiguration(key: String, account: String) {
        reconfigure(key, account)
        PaymentConfiguration.init(appContext, key, account)
    }

    @Throws(
        APIConnectionException::class,
        APIException::class,
        AuthenticationException::class,
        InvalidRequestException::class,
        CardException::class
    )
    /**
     * Suspends until Stripe returns the token; failures reach the caller as the listed exceptions,
     * not as a return value.
     */
    open suspend fun tokeniseCard(params: CardParams): Token {
        return stripe.createCardToken(params)
    }

    open fun handlePaymentResult(
        requestCode: Int,
        data: Intent?,
        apiResultCallback: ApiResultCallback<in PaymentIntentResult>
    ) {
        // Handled by whichever client is current at the time of this call.
        stripe.onPaymentResult(requestCode, data, apiResultCallback)
    }
}
