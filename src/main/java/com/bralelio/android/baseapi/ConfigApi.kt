package com.bralelio.android.baseapi

import com.bralelio.config.Config
import com.bralelio.whatsnew.api.PassengerRelease
import d.c.f
import io.a.e_2

/**
 * Paths start with a slash, so they resolve from the base URL host root rather than any path on
 * it.
 */
interface ConfigApi {
    @f(a = "/releases/android/app")
    fun getReleases() : e_2<ArrayList<PassengerRelease>>

    @f(a = "/config/android/app")
    fun getConfig() : e_2<Config>
}
