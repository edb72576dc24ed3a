package com.fensanix.puffin.util

import android.content.Context
import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.features.cards.api.CardsRepository
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.di.PuffinConstants
import java.util.Locale

fun PaymentMethodCard.getDisplayString(context: Context): CharSequence =
        if (this == CardsRepository.GOOGLE_PAY_CARD) {
            // Adds " - test" when the Stripe key contains "test_".
            str(R.string.googlepay_button_content_description) +
                    if (PuffinConstants.stripe.contains("test_")) " - test" else ""
        } else {
            CardFormatHelper.formatCardDisplay(
                context,
                String.format(Locale.US, "%02d", this.expiryMonth),
                this.expiryYear.toString().substring(2),
                this.last4,
                this.isExpired
            )
        }
