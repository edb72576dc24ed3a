/*
 * Builds styled, localised CharSequences that describe payment cards for lists and buttons.
 * formatCardDisplay resolves colours from the context's theme and builds the text with Spanner. It
 * joins the "ending in" label and the bold last four digits, then adds the expiry label and a bold
 * date only when both month and year are present. Expired cards show the date in the theme's error
 * colour. The PaymentMethodCard extension either returns the Google Pay label or normalises the
 * card's month and year and delegates to formatCardDisplay.
 */
package com.fensanix.puffin.util

import android.content.Context
import androidx.annotation.ColorInt
import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.features.cards.api.CardsRepository
import com.fensanix.framework.util.resolveColor
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.di.PuffinConstants
import java.util.Locale
import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans

/**
 * Centralised place to format card values.
 */
object CardFormatHelper {

    /**
     * If null the subtitle will not be shown.
     */
    fun formatCardDisplay(
        context: Context,
        expiryMonth: String? = null,
        expiryYear: String? = null,
        last4: String,
        expired: Boolean
    ): CharSequence {

        // The colours come from theme attributes, so the same card renders differently under
        // different context themes.
        val textBaseColour = R.attr.text_base1_primary.resolveColor(context)
        // Only the expiry date turns to the error colour; the last four digits keep the base
        // colour even when expired.
        @ColorInt val expiryDateColour = if (expired) {
            R.attr.error_primary.resolveColor(context)
        } else textBaseColour

        /**
         * Generates and returns a card payment method string to be used in RecyclerView lists, etc.
         */
        val expiryDate = "$expiryMonth/$expiryYear"
        val ends = str(R.string.payment_method_ending_in)
        val expires = str(R.string.payment_method_expiry)

        // For last4 "4242", month "03" and year "27" this yields "<ending in> 4242 <expiry>
        // 03/27", with both values bold; if either part of the date is null, the text ends after
        // 4242.
        return Spanner(ends)
            .append(" ")
            .append(last4, Spans.foreground(textBaseColour), Spans.bold())
            .run { if (expiryYear != null && expiryMonth != null) this.append(" ").append(expires).append(" ").append(expiryDate, Spans.foreground(expiryDateColour), Spans.bold()) else this }
    }

    /**
     * Spanner.span does not append; it bolds each occurrence of lastDigits already inside name, so
     * nothing is bolded when name does not contain them.
     */
    fun formatContactlessCardName(fundingSource: FundingSource): CharSequence =
        Spanner()
            .append(fundingSource.name)
            .span(fundingSource.lastDigits, Spans.bold())
}

fun PaymentMethodCard.getDisplayString(context: Context): CharSequence =
        if (this == CardsRepository.GOOGLE_PAY_CARD) {
            // The if-expression binds to the whole right side of +, so " - test" is appended only
            // when the stripe constant contains "test_".
            str(R.string.googlepay_button_content_description) +
                    if (PuffinConstants.stripe.contains("test_")) " - test" else ""
        } else {
            // Month 3 is zero-padded to "03", and year 2027 becomes "27" by dropping its first two
            // characters.
            CardFormatHelper.formatCardDisplay(
                context,
                String.format(Locale.US, "%02d", this.expiryMonth),
                this.expiryYear.toString().substring(2),
                this.last4,
                this.isExpired
            )
        }
