/*
 * Supplies one Visa test card as the payment methods response. CARD_1 builds a fresh card on each
 * read. API_PAYMENT_METHODS builds its one-card list once and reuses it.
 */
package data.mock

import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.api.features.ticketing.cards.PaymentMethodsApiEmbeds
import com.fensanix.api.features.ticketing.checkout.CardType

import data.mock.provider.CardsMockProvider

/* Cards */
internal object CardsMock : CardsMockProvider {

    val CARD_1 get() = PaymentMethodCard(
        id = "card-1",
        token = "token_card-1",
        brand = CardType.VISA,
        expiryMonth = 1,
        expiryYear = 2099,
        last4 = "1234",
        paymentProvider = "stripe",
    )

    /**
     * Lazy, so every read after the first returns the same list object.
     */
    override val API_PAYMENT_METHODS by lazy {
        PaymentMethodsApiEmbeds(
            paymentMethods = arrayListOf(
                CARD_1
            )
        )
    }
}
