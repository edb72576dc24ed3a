package com.bralelio.android.baseapi.errors

import com.squareup.moshi.Json

/**
 * Auth associated API errors carrying a message
 */
data class PassengerOAuthMessageResponse @JvmOverloads constructor(

        @Json(name = "message")
        val message: String? = null
)
