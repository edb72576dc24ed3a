/*
 * Lets the user pick a barcode scale factor from a fixed table and applies it to the shared
 * `BarcodeView.scaleFactor`. The chosen key is stored under "qr_scale" in the default shared
 * preferences. Construction reads the stored key back to set the factor, falling back to
 * `BarcodeView.defaultScaleFactor`. `invalidate` shows the current key as bold, accent-coloured
 * summary text. `onClick` opens a single-choice dialog whose Done button applies and saves the
 * choice, refreshes the summary and restarts the hosting activity.
 */
package com.fensanix.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager

import com.fensanix.R
import com.fensanix.features.tickets.ui.view.BarcodeView
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str

class QRScaleFactorAboutItem(appContext: Context) : AboutItem(), View.OnClickListener {
    private var preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    /**
     * A linked map keeps insertion order, so dialog position 0 is "0.8" and position 4 is "1.6" in
     * both the key and value arrays built in `onClick`.
     */
    private val items = linkedMapOf(
        "0.8" to BarcodeView.ScaleFactor.x0_8,
        "1.0" to BarcodeView.ScaleFactor.x1_0,
        "1.2" to BarcodeView.ScaleFactor.x1_2,
        "1.4" to BarcodeView.ScaleFactor.x1_4,
        "1.6" to BarcodeView.ScaleFactor.x1_6
    )

    init {
        listener = this
        // A missing key, or one not in the table (for example "2.0"), leaves the factor at
        // `defaultScaleFactor`.
        BarcodeView.scaleFactor = preferences.getString("qr_scale", null)?.let {
            items.entries.firstOrNull { i -> i.key == it }?.value
        } ?: BarcodeView.defaultScaleFactor
    }

    override fun invalidate(context: Context) {
        title = str(R.string.qr_scale_choose)

        // The stored string is shown as it is, without a table lookup. Only when nothing is stored
        // is the default factor's key used, for example "1.0" if that is the default.
        val factorName: CharSequence? = preferences.getString("qr_scale", null)
            ?: items.entries.firstOrNull { it.value == BarcodeView.defaultScaleFactor }?.key

        val text = SpannableString(factorName)

        // Both spans cover the whole text, from 0 to its length, so the entire value is coloured
        // and bold.
        text.setSpan(
            ForegroundColorSpan(
                R.attr.alt_accent_primary.resolveColor(context)
            ),
            0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        text.setSpan(
            StyleSpan(Typeface.BOLD),
            0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        additionalInfo = text
    }

    override fun onClick(v: View) {
        val factorName = preferences.getString("qr_scale", null)
            ?: items.entries.firstOrNull { it.value == BarcodeView.defaultScaleFactor }?.key

        // A stored key that is not in the table falls back to the default factor's position, as
        // init does, so pressing Done without a choice keeps the default.
        var selectedPos = items.keys.indexOfFirst { it == factorName }.takeIf { it >= 0 }
            ?: items.values.indexOf(BarcodeView.defaultScaleFactor)
        // The `CharSequence` copy feeds the dialog and `realKeys` feeds preferences and tracking.
        // All three arrays share the map's order, so one `selectedPos` indexes each of them.
        val keys = items.keys.toTypedArray<CharSequence>()
        val realKeys = items.keys.toTypedArray()
        val realValues = items.values.toTypedArray()

        AlertDialog.Builder(v.context)
            .setTitle(str(R.string.select_an_option))
            .setSingleChoiceItems(keys, selectedPos) { _, which ->
                selectedPos = which
            }
            .setPositiveButton(R.string.start_screen_done) { _, _ ->
                BarcodeView.scaleFactor = realValues[selectedPos]
                // This refreshes the summary with the new factor before the activity is restarted.
                invalidate(v.context)

                // The saved value is the table key itself, so `init` finds it again on the next
                // construction.
                preferences.edit()
                    .putString("qr_scale", realKeys[selectedPos])
                    .apply()

                // Restart the current activity without animation
                val intent = (v.context as Activity).intent
                // Reusing the intent that launched the activity reopens the same screen after
                // `finish`.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                (v.context as Activity).finish()
                v.context.startActivity(intent)

                // The tracked value is the key string, for example "1.2".
                Tracker.tappedQrFactor(v.context, realKeys[selectedPos])
            }
            .show()
    }
}
