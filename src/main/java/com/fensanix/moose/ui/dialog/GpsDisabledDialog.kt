/*
 * Shows a text-only dialog about location being off. Its positive button starts the system
 * location source settings screen through an Intent with that action, and its negative button
 * dismisses the dialog.
 */
package com.fensanix.moose.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.fensanix.locales.str
import com.fensanix.moose.R

class GpsDisabledDialog(context: Context) : AlertDialog(context) {

    init {
        setMessage(str(R.string.dialog_notification_alert_gps_off))
        setButton(
            DialogInterface.BUTTON_POSITIVE, str(R.string.location_prompt_settings)
        ) { _, _ ->
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        setButton(DialogInterface.BUTTON_NEGATIVE, str(R.string.location_prompt_close)) { _, _ ->
            dismiss()
        }
    }
}
