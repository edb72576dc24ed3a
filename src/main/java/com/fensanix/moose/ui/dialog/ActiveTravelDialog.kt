/*
 * Shows a dialog from a fixed layout with two buttons. The positive button builds a link by
 * appending "/active-travel" to the website URL from the config APIs and opens it; the negative
 * button dismisses the dialog.
 */
package com.fensanix.moose.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.framework.util.openUrl
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent

class ActiveTravelDialog(context: Context) : AlertDialog(context) {

    init {
        setView(View.inflate(context, R.layout.dialog_active_travel, null))

        // The URL is looked up each time the button is clicked, not when the dialog is built.
        setButton(
            DialogInterface.BUTTON_POSITIVE, str(R.string.bike_share_more_info)
        ) { _, _ ->
            val deepLinkUrl =
                "${mooseComponent().apis()[ConfigApiKey.websiteUrl]}/active-travel"
            deepLinkUrl.openUrl(context)
        }

        setButton(DialogInterface.BUTTON_NEGATIVE, str(R.string.location_prompt_close)) { _, _ ->
            dismiss()
        }
    }
}
