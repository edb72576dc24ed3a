/*
 * Stand-in for the payment service behind StripeRepository: what Stripe's servers answer comes from
 * [PaymentService] (unpaid unless a test's own call sets it). Used while the offline backend is on
 * (`fensanix.mock=true`); otherwise the program keeps the real StripeRepository.
 */
package com.fensanix.standin.payments

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import com.fensanix.api.repository.StripeRepository
import com.fensanix.puffin.di.PuffinConstants
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.StripeIntentResult
import com.stripe.android.exception.CardException
import com.stripe.android.core.StripeError
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.Token
import org.json.JSONObject
import java.util.Date

class StandInStripeRepository(context: Context) : StripeRepository(withKey(context)) {

    override fun reconfigure(key: String, account: String) {}

    override fun createPaymentConfiguration(key: String, account: String) {}

    /** Opens the service's authentication screen, which returns to [activity] with request code 50000. */
    override fun confirmPayment(activity: ComponentActivity, params: ConfirmPaymentIntentParams, account: String) {
        PaymentService.confirmed += params
        @Suppress("DEPRECATION")
        activity.startActivityForResult(
            Intent(activity, PaymentAuthActivity::class.java)
                .putExtra(PaymentAuthActivity.EXTRA_CLIENT_SECRET, params.clientSecret),
            PaymentAuthActivity.REQUEST_CODE
        )
    }

    override suspend fun tokeniseCard(params: CardParams): Token {
        PaymentService.cardError?.let {
            throw CardException(StripeError(message = it, code = "card_declined", type = "card_error"))
        }
        PaymentService.tokenised += params
        return Token(
            id = "tok_standin_${params.last4}_${PaymentService.tokenised.size}",
            type = Token.Type.Card,
            created = Date(),
            livemode = false,
            used = false
        )
    }

    override fun handlePaymentResult(
        requestCode: Int,
        data: Intent?,
        apiResultCallback: ApiResultCallback<in PaymentIntentResult>
    ) {
        val secret = data?.getStringExtra(PaymentAuthActivity.EXTRA_CLIENT_SECRET).orEmpty()
        val answer = PaymentService.answer
        val intent = paymentIntent(secret, answer)
        val outcome = when (answer) {
            PaymentService.Answer.Paid -> StripeIntentResult.Outcome.SUCCEEDED
            PaymentService.Answer.Cancelled -> StripeIntentResult.Outcome.CANCELED
            else -> StripeIntentResult.Outcome.FAILED
        }
        apiResultCallback.onSuccess(PaymentIntentResult(intent, outcome, null))
    }

    companion object {
        /** The id a client secret belongs to: Stripe writes secrets as `<id>_secret_<random>`. */
        fun intentId(secret: String) = secret.substringBefore("_secret_")

        /** The service's answer for the intent, in the service's own JSON. */
        fun paymentIntent(secret: String, answer: PaymentService.Answer): PaymentIntent {
            val json = JSONObject()
                .put("id", intentId(secret))
                .put("object", "payment_intent")
                .put("client_secret", secret)
                .put("created", System.currentTimeMillis() / 1000)
                .put("livemode", false)
                .put("payment_method_types", org.json.JSONArray().put("card"))
                .put("status", if (answer == PaymentService.Answer.Paid) "succeeded" else "requires_payment_method")
            if (answer == PaymentService.Answer.Declined) {
                json.put(
                    "last_payment_error", JSONObject()
                        .put("type", "card_error")
                        .put("code", PaymentService.declineCode)
                        .put("message", "Your card was declined.")
                )
            }
            return PaymentIntent.fromJson(json)!!
        }

        /** The base class makes a Stripe client at once, which needs a publishable key's form. */
        private fun withKey(context: Context): Context {
            if (PuffinConstants.stripe.isBlank()) PuffinConstants.stripe = "pk_test_standin"
            return context
        }
    }
}
