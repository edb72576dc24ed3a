package com.bralelio.feedback

import android.content.Context
import android.net.Uri
import android.os.Build
import com.bralelio.injection.AppConfig
import com.bralelio.util.ActivityHelper
import com.bralelio.util.TextUtils

object ReferralTracker {
    /**
     * Get the user visible name of the device.
     */
    private val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Some devices report a model that already starts with the manufacturer, so prefixing
            // it again would repeat the brand in the device name.
            return if (model.startsWith(manufacturer)) {
                model.capitalize()
            } else manufacturer.capitalize() + " " + model
        }

    /**
     * Open the feedback form in the default browser.
     *
     * @param context The context class
     * @param referral The screen name that brought the user to the feedback form
     * @param additional Additional information passed to the feedback form
     */
    @JvmStatic
    fun sendReferral(context: Context, referral: String, additional: String = "") {
        // The map from the config is written into directly, so a key it already holds with the
        // same name as one set below is overwritten.
        val form = AppConfig.factory.getInstance().getFeedbackFormParameters()
        form["referral"] = referral
        form["additional"] = additional
        form["os_type"] = "Android"
        form["os_version"] = Build.VERSION.RELEASE
        // Seconds since the epoch, not milliseconds; for example 1700000000123 ms becomes
        // "1700000000".
        form["timestamp"] = (System.currentTimeMillis() / 1000).toString() + ""
        form["device_name"] = deviceName
        form["device_id"] = ActivityHelper.getDeviceId(context)

        val url = Uri.parse(AppConfig.factory.getInstance().feedbackUrl)
        val builder = url.buildUpon()

        // A failure while appending parameters is only logged, so the form still opens with
        // whatever was appended before it.
        try {
            for (key in form.keys) {
                builder.appendQueryParameter(key, form[key])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The application context is passed so the opener does not hold onto a screen's context.
        TextUtils.openUrl(builder.build().toString(), context.applicationContext)
    }
}
