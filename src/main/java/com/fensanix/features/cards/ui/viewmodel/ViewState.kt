/*
 * Snapshot of the card screen, which starts in loading. The default card and the Google Pay flag
 * can be changed in place, and the per-instance nonce can make otherwise equal states compare
 * unequal.
 */
package com.fensanix.features.cards.ui.viewmodel

import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.framework.api.Nonce
import kotlin.collections.emptyList

data class ViewState(
        val cards: List<PaymentMethodCard> = emptyList(),
        var default: PaymentMethodCard? = null,
        var hasGooglePay: Boolean = false,
        val isAdding: Boolean = false,
        val isDeleting: Boolean = false,
        val isLoading: Boolean = true,
        val error: ViewError? = null,
        val nonce: String = Nonce()
)
