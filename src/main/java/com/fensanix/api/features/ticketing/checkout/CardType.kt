/*
 * Maps the payment API's card brand strings to constants through Moshi's @Json names. Each
 * constant carries a drawable resource id for its icon.
 */
package com.fensanix.api.features.ticketing.checkout

import com.fensanix.api.R
import com.squareup.moshi.Json

/**
 * Card brand as the payment API names it; drawable is the brand's icon, the blank card when it has
 * none of its own.
 */
enum class CardType(val drawable: Int = R.drawable.img_card_type_blank) {
    @Json(name = "americanexpress") AMERICAN_EXPRESS(R.drawable.img_card_type_amex),
    @Json(name = "dinersclub") DINERS_CLUB(R.drawable.img_card_type_diners_club),
    /**
     * DISCOVER and UNKNOWN take the constructor default, so they show the blank card icon.
     */
    @Json(name = "discover") DISCOVER,
    @Json(name = "jcb") JCB(R.drawable.img_card_type_jcb),
    @Json(name = "mastercard") MASTERCARD(R.drawable.img_card_type_mastercard),
    @Json(name = "visa") VISA(R.drawable.img_card_type_visa),
    @Json(name = "google") GOOGLE(R.drawable.img_card_type_google),
    @Json(name = "unknown") UNKNOWN
}
