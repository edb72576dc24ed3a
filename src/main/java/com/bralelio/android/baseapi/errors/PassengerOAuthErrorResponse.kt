package com.bralelio.android.baseapi.errors

import com.squareup.moshi.Json

/**
 * Auth associated API errors
 */
data class PassengerOAuthErrorResponse @JvmOverloads constructor(

        @Json(name = "error_description")
        val errorDescription: String? = null
)
