package data.mock.provider

import com.fensanix.api.features.ticketing.cards.PaymentMethodsApiEmbeds

/**
 * The user's saved cards for the mock cards service.
 */
interface CardsMockProvider {
    val API_PAYMENT_METHODS: PaymentMethodsApiEmbeds
}
