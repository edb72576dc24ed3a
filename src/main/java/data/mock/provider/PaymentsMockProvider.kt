/*
 * Declares canned checkout data for a payments mock: the payment intent and the embeds returned
 * after ticket or voucher purchases.
 */
package data.mock.provider

import com.fensanix.api.features.ticketing.checkout.PaymentIntent
import com.fensanix.api.features.ticketing.tickets.TicketsApiEmbeds
import com.fensanix.api.features.ticketing.vouchers.VoucherApiEmbeds

interface PaymentsMockProvider {
    val API_PAYMENT_INTENT: PaymentIntent

    val API_PURCHASE_TICKET: TicketsApiEmbeds

    val API_PURCHASE_VOUCHER: VoucherApiEmbeds
}
