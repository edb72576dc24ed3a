/*
 * Maps card brand names in JSON to enum entries, each carrying a numeric card constant and a
 * drawable resource for the brand's image.
 */
package com.bralelio.puffin.mobileticketingapi.models.common

import com.squareup.moshi.Json
import com.bralelio.puffin.mobileticketingui.R.drawable.img_card_type_amex
import com.bralelio.puffin.mobileticketingui.R.drawable.img_card_type_blank
import com.bralelio.puffin.mobileticketingui.R.drawable.img_card_type_diners_club
import com.bralelio.puffin.mobileticketingui.R.drawable.img_card_type_google
import com.bralelio.puffin.mobileticketingui.R.drawable.img_card_type_jcb
import com.bralelio.puffin.mobileticketingui.R.drawable.img_card_type_mastercard
import com.bralelio.puffin.mobileticketingui.R.drawable.img_card_type_visa

/**
 * An entry that leaves out an argument gets the default: DINERS_CLUB and GOOGLE get constant -1
 * with their own image, DISCOVER gets 2 with the blank image, and UNKNOWN gets both -1 and the
 * blank image.
 */
enum class CardType(val cardConstant: Int = -1, val drawable: Int = img_card_type_blank) {
    @Json(name = "americanexpress") AMERICAN_EXPRESS(1, img_card_type_amex),
    @Json(name = "dinersclub") DINERS_CLUB(drawable = img_card_type_diners_club),
    @Json(name = "discover") DISCOVER(2),
    @Json(name = "jcb") JCB(3, img_card_type_jcb),
    @Json(name = "mastercard") MASTERCARD(4, img_card_type_mastercard),
    @Json(name = "visa") VISA(5, img_card_type_visa),
    @Json(name = "google") GOOGLE(drawable = img_card_type_google),
    @Json(name = "unknown") UNKNOWN
}
