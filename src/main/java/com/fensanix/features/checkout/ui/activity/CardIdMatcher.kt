/*
 * Predicate that matches payment cards against one fixed card by comparing only their ids.
 */
package com.fensanix.features.checkout.ui.activity

import com.fensanix.api.features.ticketing.cards.PaymentMethodCard

class CardIdMatcher(private val card: PaymentMethodCard) : (PaymentMethodCard) -> Boolean {
    override fun invoke(it: PaymentMethodCard): Boolean {
        return it.id == card.id
    }
}
