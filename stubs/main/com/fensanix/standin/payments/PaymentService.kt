/*
 * Stand-in for the payment service (Stripe's servers and its card-authentication screens), which a
 * build without a network or merchant account can't reach. What only that service does is answered
 * here: a payment is unpaid unless a test's own call sets [PaymentService.answer]; a card is
 * tokenised offline. The program's own payment calls (its checkout API) stay as they are.
 */
package com.fensanix.standin.payments

import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams

object PaymentService {

    /** How the service answers a confirmed payment. */
    enum class Answer {
        /** Not paid: the intent stays "requires_payment_method", with no reason given. */
        Unpaid,
        /** Paid: the intent has "succeeded". */
        Paid,
        /** Declined by the card's bank, with [declineCode]. */
        Declined,
        /** The user left the bank's authentication screen. */
        Cancelled
    }

    @JvmStatic
    var answer: Answer = Answer.Unpaid

    /** The decline code a [Answer.Declined] answer carries. */
    @JvmStatic
    var declineCode: String = "card_declined"

    /** When set, tokenising a card fails with this message (as the service does for a bad card). */
    @JvmStatic
    var cardError: String? = null

    /** The payments confirmed so far, latest last. */
    val confirmed = mutableListOf<ConfirmPaymentIntentParams>()

    /** The cards tokenised so far, latest last. */
    val tokenised = mutableListOf<CardParams>()

    /** Back to the service's first answers. */
    @JvmStatic
    fun reset() {
        answer = Answer.Unpaid
        declineCode = "card_declined"
        cardError = null
        confirmed.clear()
        tokenised.clear()
    }
}
