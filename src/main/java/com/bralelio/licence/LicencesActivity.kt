package com.bralelio.licence

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bralelio.R
import com.bralelio.util.ActivityHelper
import com.bralelio.util.TextUtils

class LicencesActivity : AppCompatActivity() {
    /**
     * An ArrayList because onCreate sorts it in place. Each activity instance gets its own copy,
     * so the order written here does not matter for what is shown.
     */
    private val licences = arrayListOf(
        LicenceEntry("Joda Time", "", Licence.APACHE_2),
        LicenceEntry("Dagger", "Copyright 2012 The Dagger Authors", Licence.APACHE_2),
        LicenceEntry("Twitter4J", "Copyright 2007 Jordan Sample", Licence.APACHE_2),
        LicenceEntry("Picasso", "Copyright 2013 Square, Inc.", Licence.APACHE_2),
        LicenceEntry("Retrofit", "Copyright 2013 Square, Inc.", Licence.APACHE_2),
        LicenceEntry("OkHttp", "Copyright 2016 Square, Inc.", Licence.APACHE_2),
        LicenceEntry("RxJava", "Copyright (c) 2016-present, RxJava Contributors.", Licence.APACHE_2),
        LicenceEntry("Moshi", "Copyright 2015 Square, Inc.", Licence.APACHE_2),
        LicenceEntry("Okio", "Copyright 2013 Square, Inc.", Licence.APACHE_2),
        LicenceEntry("Otto", "Copyright 2012 Square, Inc.", Licence.APACHE_2),
        LicenceEntry("Picasso", "Copyright 2013 Square, Inc.", Licence.APACHE_2),
        LicenceEntry("FlexboxLayout", "Copyright 2016 Google Inc. All rights reserved.", Licence.APACHE_2),
        LicenceEntry("GeoGson", "Copyright 2018 Alex Example.", Licence.APACHE_2),
        LicenceEntry("GoogleMapUtils", "Copyright 2013 Google Inc.", Licence.APACHE_2),
        LicenceEntry("TableFixHeaders", "Copyright 2012-2013 InQBarna", Licence.APACHE_2),
        LicenceEntry("Handy URI Templates", "Copyright 2011-2016 Robin Doe", Licence.APACHE_2),
        LicenceEntry("ZXing", "Copyright Denso Wave, inc.", Licence.APACHE_2),
        LicenceEntry("Nunito Font", "Copyright 2014 The Nunito Project Authors (contact@sansoxygen.com)", Licence.OFL),
        LicenceEntry("CWAC-Cam2", "Copyright 2015 CommonsWare", Licence.APACHE_2),
        LicenceEntry("uCrop", "Copyright 2017, Yalantis", Licence.APACHE_2),
        LicenceEntry("Stripe Android", "Copyright (c) 2011- Stripe, Inc. (https://stripe.com)", Licence.MIT),
        LicenceEntry("Android Open Source Project", "Copyright 2012, The Android Open Source Project", Licence.APACHE_2),
        LicenceEntry("Firebase JobDispatcher", "Copyright 2016 Google Inc.", Licence.APACHE_2)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before findViewById can find licenses_text.
        setContentView(R.layout.activity_licences_earlier)
        ActivityHelper.setup(this, true)

        val builder = StringBuilder()

        if (licences.size > 1) {
            // sortWith sorts in place and keeps the relative order of entries that compare as
            // equal.
            licences.sortWith(LicenceComparator())
        }

        for (licence in licences) {
            builder.append("<p>")
            builder.append(licence.name)
            builder.append(": </p>")

            // An entry with blank text, such as "Joda Time" with "", shows only its name paragraph
            // and its licence text.
            if (!licence.text.isBlank()) {
                builder.append("<p>${licence.text}</p>")
            }
            // The licence text goes into the HTML string as is, so any markup in it is read by
            // htmlToText.
            builder.append(licence.licence.text)
            builder.append("<br><br>")
        }

        val licensesText = builder.toString()
        // This local TextView hides the licences field for the rest of onCreate.
        val licences = findViewById<TextView>(R.id.licenses_text)
        licences.text = TextUtils.htmlToText(licensesText)
    }

    /**
     * compareValues uses String natural order, which is case-sensitive. Uppercase letters sort
     * before lowercase, so "uCrop" ('u' = 117) comes after "ZXing" ('Z' = 90).
     */
    class LicenceComparator : Comparator<LicenceEntry> {
        override fun compare(entry1: LicenceEntry, entry2: LicenceEntry): Int {
            return compareValues(entry1.name, entry2.name)
        }
    }
}
