/*
 * Alert dialog built from a custom layout that shows a prompt, an optional title and an optional
 * cancel button, and reports button presses to an optional listener. The init block looks up the
 * four views, fills in their texts, sets the visibility of the title and cancel button from
 * whether their text was given, and then binds the clicks.
 */
package com.bralelio.ui

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bralelio.R
import com.bralelio.util.asVisibility

/**
 * Constructs a generic Cancel/Confirm dialog based on the flavour styling provided
 *
 */
class CancelConfirmDialog(
    context: Context,
    val listener: ConfirmationListener?,
    title: String?=null,
    promptText: String,
    continueText: String,
    cancelText: String?=null) : AlertDialog(context) {

    interface ConfirmationListener {
        fun onConfirm()
        fun onCancel()
    }

    private lateinit var title : TextView
    private lateinit var text : TextView
    private lateinit var continueButton: Button
    private lateinit var cancelButton : Button

    init {
        val customLayout = View.inflate(context, R.layout.dialog_cancel_confirm, null)
        this.title = customLayout.findViewById(R.id.dialog_title)
        text = customLayout.findViewById(R.id.dialog_text)
        continueButton = customLayout.findViewById(R.id.dialog_positive_button)
        cancelButton = customLayout.findViewById(R.id.dialog_negative_button)

        // The inflated layout must be attached with setView before the dialog is shown.
        setView(customLayout)

        text.text = promptText
        continueButton.text = continueText
        this.title.text = title
        // The title view's visibility is derived from whether a title was passed.
        this.title.visibility = (title != null).asVisibility()

        cancelButton.text = cancelText
        cancelButton.visibility = (cancelText != null).asVisibility()

        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Each click calls the listener first and then dismisses, so the listener runs while the
        // dialog is still showing.
        continueButton.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }

        // Only these buttons reach the listener; closing the dialog any other way, such as a back
        // press, calls neither onConfirm nor onCancel.
        cancelButton.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }

}
