/*
 * Builds an info dialog for the departure board that shows the dialog_departure_board layout with
 * one positive button that dismisses it, and recolours that button each time the dialog is shown.
 */
package com.bralelio.moose.mooseui.features.departureboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.bralelio.moose.mooseui.R;

public class DepartureBoardInfoDialog extends AlertDialog {
    public DepartureBoardInfoDialog(final Context context) {
        super(context);

        View view = View.inflate(context, R.layout.dialog_departure_board, null);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(R.string.departure_board_dialog_got_it), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DepartureBoardInfoDialog.this.dismiss();
            }
        });

        // The colour is set on show because AlertDialog creates its buttons only when the dialog
        // is first created, so getButton would return null in this constructor.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button okButton = getButton(BUTTON_POSITIVE);
                okButton.setTextColor(DepartureBoardInfoDialog.this.getContext().getResources().getColor(R.color.passenger_accent_text_color_with_states));
            }
        });
    }
}
