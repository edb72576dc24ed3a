/*
 * Models a stored payment card that can be parsed from JSON, passed through a Parcel, checked for
 * expiry and rendered as styled text. isExpired and formatDisplay both work from expiryMonth and
 * expiryYear. formatDisplay also places last4 into a string resource and bolds and colors the
 * number and the date. Parcelling writes each field in a fixed order that createFromParcel reads
 * back, with the links appended last by their own parcel code.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.crashlytics.android.Crashlytics
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.puffin.mobileticketingapi.models.common.CardType
import com.bralelio.puffin.mobileticketingui.R
import java.util.Locale
import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
open class PaymentMethodCard(
    @field:Json(name = "id") val id: String,
    @field:Json(name = "token") val token: String,
    @field:Json(name = "brand") val brand: CardType = CardType.UNKNOWN,
    @field:Json(name = "expiryMonth") val expiryMonth: Int,
    @field:Json(name = "expiryYear") val expiryYear: Int,
    @field:Json(name = "last4") val last4: String,
    @field:Json(name = "providerId") val paymentProvider: String,
    @field:Json(name = "_links") val links: PaymentMethodCardLinks = PaymentMethodCardLinks()
) : Parcelable {
    /**
     * Returns the self link's href; links fall back to PaymentMethodCardLinks() when the JSON has
     * no _links.
     */
    fun getLinkHref(): String {
        return links.self.href
    }

    @Suppress("CheckResult")
    open val isExpired: Boolean get() {
        // Compares the first day of the expiry month in the expiry year against today. Joda throws
        // for an out-of-range month such as 0 or 13, and the catch then treats the card as
        // expired.
        return try {
            LocalDate.now().withYear(expiryYear).withMonthOfYear(expiryMonth).withDayOfMonth(1).isBefore(LocalDate.now())
        } catch (e: Exception) {
            true
        }
    }

    open fun formatDisplay(context: Context): CharSequence {
        // For expiryMonth 3 and expiryYear 2025 this yields "03" and "25", so the date shown is
        // "03/25".
        val month = "%02d".format(Locale.US, expiryMonth)
        val year = expiryYear.toString().substring(2)
        val display = String.format(context.getString(R.string.activity_basket_number_expiry), last4, "$month/$year")
        return SpannableStringBuilder(display).also {
            val color = ContextCompat.getColor(context, R.color.passenger_dark_primary_text)
            try {
                // If indexOf finds no match it returns -1 and setSpan throws, so the catch logs
                // the values. Spans already set stay in place, and the text is still returned.
                val lastOffs = display.indexOf(last4)
                val expOffs = display.indexOf("$month/$year")

                it.setSpan(ForegroundColorSpan(color), lastOffs, lastOffs + last4.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(StyleSpan(Typeface.BOLD), lastOffs, lastOffs + last4.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(ForegroundColorSpan(color), expOffs, expOffs + "$month/$year".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(StyleSpan(Typeface.BOLD), expOffs, expOffs + "$month/$year".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                e.printStackTrace()
                Crashlytics.log("Card index error [$month, $year, $display]")
            }
        }
    }

    /**
     * Field order here must match the reads in createFromParcel. brand is stored by enum name and
     * restored with valueOf.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(id)
        parcel.writeString(token)
        parcel.writeString(brand.name)
        parcel.writeInt(expiryMonth)
        parcel.writeInt(expiryYear)
        parcel.writeString(last4)
        parcel.writeString(paymentProvider)
        links.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodCard> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodCard {
            return PaymentMethodCard(id = parcel.readString(), token = parcel.readString(), brand = CardType.valueOf(parcel.readString()), expiryMonth = parcel.readInt(), expiryYear = parcel.readInt(), last4 = parcel.readString(), paymentProvider = parcel.readString(), links = PaymentMethodCardLinks.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PaymentMethodCard?> {
            return arrayOfNulls(size)
        }
    }
}
