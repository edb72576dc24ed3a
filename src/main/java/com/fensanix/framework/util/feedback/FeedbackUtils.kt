/*
 * Builds a feedback-form URL from the framework's base URL and parameter map. It adds referral and
 * device details to the map, appends every entry as a query parameter, and openFeedbackForm passes
 * the result to openUrl.
 */
package com.fensanix.framework.util.feedback

import android.content.Context
import android.net.Uri
import android.os.Build

import com.fensanix.framework.framework
import com.fensanix.framework.util.androidDeviceId
import com.fensanix.framework.util.deviceLocale
import com.fensanix.framework.util.openUrl

import kotlin.jvm.JvmStatic

object FeedbackUtils {
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Avoids repeating the maker: manufacturer "Maker" with model "Maker Z2" or with model
        // "Z2" both give "Maker Z2". The prefix check is case-sensitive.
        return if (model.startsWith(manufacturer)) {
            model.capitalize()
        } else manufacturer.capitalize() + " " + model
    }

    @JvmStatic
    fun createFeedbackUrl(context: Context, referral: String, additional: String = ""): String? {
        // With no base URL there is no link, so openFeedbackForm does nothing.
        val url = context.framework().feedbackUrl() ?: return null
        @Suppress("UNCHECKED_CAST")
        val map = context.framework().feedbackMap().invoke() as HashMap<String, String>
        // These keys overwrite any same-named entries in the framework map.
        map["referral"] = referral
        map["additional"] = additional
        map["os_type"] = "Android"
        map["os_version"] = Build.VERSION.RELEASE
        // The timestamp is in seconds, so 5500 ms becomes "5".
        map["timestamp"] = "" + System.currentTimeMillis() / 1000
        map["device_name"] = getDeviceName()
        map["device_id"] = context.androidDeviceId()
        map["locale"] = context.deviceLocale
        val builder = Uri.parse(url).buildUpon()
        try {
            // Parameters follow the HashMap's iteration order, not the order they were put in.
            for (key in map.keys) {
                builder.appendQueryParameter(key, map[key])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return builder.toString()
    }

    @JvmStatic
    fun openFeedbackForm(context: Context, referral: String, additional: String = "") {
        createFeedbackUrl(context, referral, additional)?.openUrl(context)
    }
}
