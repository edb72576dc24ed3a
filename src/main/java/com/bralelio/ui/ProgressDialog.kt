/*
 * Alert dialog that shows a single text view from a custom layout and cannot be dismissed by a
 * back press or an outside touch. setProgressText can replace the text at any time.
 */
package com.bralelio.ui

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.bralelio.R

/**
 * Creates a progress dialog with customText and a custom layout that is
 * also un-cancelable.
 */
class ProgressDialog(context: Context, customText: String) : AlertDialog(context) {

    private lateinit var activating : TextView

    init {
        val customLayout = View.inflate(context, R.layout.dialog_progress_custom, null)
        // This view must be assigned before setProgressText below, otherwise the lateinit access
        // throws.
        activating = customLayout.findViewById(R.id.custom_progress_text)

        setView(customLayout)

        setProgressText(customText)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setProgressText(text: String) {
        activating.text = text
    }

}
