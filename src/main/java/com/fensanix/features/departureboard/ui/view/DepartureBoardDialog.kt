/*
 * An info dialog that inflates its own layout, fills title and text from locale strings, and
 * closes on its one button.
 */
package com.fensanix.features.departureboard.ui.view

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.DialogDepartureBoardBinding

/**
 * Explains the departure board: which times are live and which are scheduled.
 */
class DepartureBoardDialog(context: Context) : AlertDialog(context) {

    /**
     * Runs at construction, so the view and button are in place before any show() call.
     */
    init {
        val binding = DialogDepartureBoardBinding.inflate(LayoutInflater.from(context))
        binding.dialogTitle.text = str(R.string.departure_board_info_title)
        binding.dialogText.text = str(R.string.departure_board_info_text)
        setView(binding.root)
        setButton(DialogInterface.BUTTON_POSITIVE, str(R.string.ok)) { _, _ -> dismiss() }
    }
}
