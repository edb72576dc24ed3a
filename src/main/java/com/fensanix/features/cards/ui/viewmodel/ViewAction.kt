/*
 * One-off results of card actions sent to the view: a card added, a card deleted, or a failure.
 */
package com.fensanix.features.cards.ui.viewmodel

import com.fensanix.api.features.ticketing.cards.PaymentMethodCard

sealed class ViewAction {

    data class CardAdded(val card: PaymentMethodCard) : ViewAction()

    data class CardDeleted(val card: PaymentMethodCard) : ViewAction()

    data class ActionError(val throwable: Throwable) : ViewAction()
}
