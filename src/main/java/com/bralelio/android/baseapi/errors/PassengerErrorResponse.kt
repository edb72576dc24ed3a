package com.bralelio.android.baseapi.errors

import com.squareup.moshi.Json

/**
 * Global API errors
 */
data class PassengerErrorResponse @JvmOverloads constructor(

        @Json(name = "detail")
        val detail: String? = null
)
