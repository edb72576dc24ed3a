package data.mock

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.checkout.PaymentIntent
import com.fensanix.api.features.ticketing.checkout.PaymentIntentLinks
import com.fensanix.api.features.ticketing.tickets.TicketsApiEmbeds
import com.fensanix.api.features.ticketing.vouchers.VoucherApiEmbeds
import data.mock.provider.PaymentsMockProvider

/* Payments */
object PaymentsMock : PaymentsMockProvider {

    /**
     * The payment the checkout confirms with the payment service; the key is a test key.
     */
    override val API_PAYMENT_INTENT: PaymentIntent
        get() = PaymentIntent(
            id = "pi_mock",
            secret = "pi_mock_secret_mock",
            account = "acct_mock",
            amount = TopupsMock.TOPUP.price,
            key = "pk_test_mock",
            links = PaymentIntentLinks(self = Link("/ticketing/payment-intents/pi_mock"))
        )

    /** A confirmed purchase gives the user a new ticket, not yet activated, kept among the user's tickets. */
    override val API_PURCHASE_TICKET: TicketsApiEmbeds
        get() = TicketsApiEmbeds(userTickets = arrayListOf(TicketsMock.owned("ticket-bought")))

    /** A confirmed gift gives a voucher to pass on. */
    override val API_PURCHASE_VOUCHER: VoucherApiEmbeds
        get() = VoucherApiEmbeds(voucher = arrayListOf(VoucherMock.VOUCHER_1))
}
