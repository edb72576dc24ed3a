package com.fensanix.features.licence.ui.activity

import android.view.View

import com.fensanix.databinding.ActivityLicencesBinding
import com.fensanix.features.licence.api.Licence
import com.fensanix.features.licence.api.ThirdPartyLicense
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.fromHtml

class LicencesActivity : BaseActivity() {

    override val binding: ActivityLicencesBinding by ViewBindingPropertyDelegate(ActivityLicencesBinding::inflate)

    // All third party licenses used by the app
    private val licences = arrayListOf(
        ThirdPartyLicense("Joda Time", "", Licence.APACHE_2),
        ThirdPartyLicense("Dagger", "Copyright 2012 The Dagger Authors", Licence.APACHE_2),
        ThirdPartyLicense("Picasso", "Copyright 2013 Square, Inc.", Licence.APACHE_2),
        ThirdPartyLicense("Retrofit", "Copyright 2013 Square, Inc.", Licence.APACHE_2),
        ThirdPartyLicense("OkHttp", "Copyright 2016 Square, Inc.", Licence.APACHE_2),
        ThirdPartyLicense("Moshi", "Copyright 2015 Square, Inc.", Licence.APACHE_2),
        ThirdPartyLicense("Okio", "Copyright 2013 Square, Inc.", Licence.APACHE_2),
        ThirdPartyLicense("Picasso", "Copyright 2013 Square, Inc.", Licence.APACHE_2),
        ThirdPartyLicense(
            "FlexboxLayout",
            "Copyright 2016 Google Inc. All rights reserved.",
            Licence.APACHE_2
        ),
        ThirdPartyLicense("GeoGson", "Copyright 2018 Alex Morgan.", Licence.APACHE_2),
        ThirdPartyLicense("GoogleMapUtils", "Copyright 2013 Google Inc.", Licence.APACHE_2),
        ThirdPartyLicense("AdaptiveTableLayout", "2016 Cleveroad Inc.", Licence.MIT),
        ThirdPartyLicense(
            "Handy URI Templates",
            "Copyright 2011-2016 Sam K. Rivers",
            Licence.APACHE_2
        ),
        ThirdPartyLicense("ZXing", "Copyright Denso Wave, inc.", Licence.APACHE_2),
        ThirdPartyLicense(
            "Nunito Font",
            "Copyright 2014 The Nunito Project Authors (contact@fonts.example)",
            Licence.OFL
        ),
        ThirdPartyLicense("uCrop", "Copyright 2017, Yalantis", Licence.APACHE_2),
        ThirdPartyLicense(
            "Stripe Android",
            "Copyright (c) 2011- Stripe, Inc. (https://stripe.com)",
            Licence.MIT
        ),
        ThirdPartyLicense(
            "Android Open Source Project",
            "Copyright 2012, The Android Open Source Project",
            Licence.APACHE_2
        ),
        ThirdPartyLicense("Firebase JobDispatcher", "Copyright 2016 Google Inc.", Licence.APACHE_2),
        ThirdPartyLicense(
            "Bouncy Castle",
            "The Legion of the Bouncy Castle Inc. (http://www.bouncycastle.org)",
            Licence.MIT
        ),
        ThirdPartyLicense("Nitrite Database", "", Licence.APACHE_2),
        ThirdPartyLicense("Spanner", "Copyright 2017 Robin Vale", Licence.APACHE_2),
        ThirdPartyLicense("jsonapi", "Copyright 2021 Casey Lund.", Licence.APACHE_2),
        ThirdPartyLicense("AndroidSVG", "Copyright AndroidSVG", Licence.APACHE_2),
        ThirdPartyLicense(
            "kotlin-onetimepassword",
            "Copyright Jordan Pike",
            Licence.APACHE_2
        ),
        ThirdPartyLicense("Airbnb Lottie", "Copyright Airbnb", Licence.APACHE_2),
        ThirdPartyLicense("Permission Flow", "Drew Hollis", Licence.APACHE_2),
    )

    /**
     * A new map is built on every read, pairing the inset mask with the views that receive it as
     * padding.
     */
    override val insetPaddingViews: Map<Int, List<View>>
        get() {
        // 4353: inset edge mask applied as padding to the root view
        return mapOf(4353 to listOf(binding.root))
    }

    override fun bindUi() {
        displayUp = true

        var text = ""

        // The sort is in place and stable, so the two identical Picasso entries stay adjacent and
        // both are shown. String ordering is case-sensitive: "ZXing" sorts before "jsonapi",
        // "kotlin-onetimepassword" and "uCrop", because lowercase letters come after all uppercase
        // ones.
        if (licences.size > 1) {
            licences.sortBy { it.name }
        }

        // Each entry becomes a bold h3 heading "name: ", an optional notice paragraph and the
        // licence text followed by two line breaks. A licence shared by many entries is therefore
        // repeated in full for each of them.
        licences.forEach { item ->
            text += "<p><h3><b>" + item.name + ": " + "</b></h3></p>"

            // Entries with an empty notice, such as Joda Time and Nitrite Database, skip the
            // paragraph, so no empty block appears between heading and licence.
            if (item.text.isNotBlank()) {
                text += "<p>" + item.text + "</p>"
            }

            text += (item.licence.text) + "<br><br>"
        }

        // The whole string is converted once and assigned in a single call, so the view holds one
        // long styled text rather than one view per licence.
        binding.licensesText.text = text.fromHtml()
    }
}
