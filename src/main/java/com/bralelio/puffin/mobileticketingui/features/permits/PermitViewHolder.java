/*
 * Holds the views of one permit row and fills them from a Permit in bind, which PermitsAdapter
 * calls for each position. It shows the coverage name, the passenger classes through
 * TicketViewHelper, an activation label and the expiry date and time. It then shows either a
 * shadow or a divider, depending on whether the row is the last one.
 */
package com.bralelio.puffin.mobileticketingui.features.permits;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingapi.models.users.permits.Permit;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.dateformat.DateFormats;
import com.bralelio.puffin.mobileticketingui.features.tickets.TicketViewHelper;

import org.joda.time.LocalDate;

class PermitViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "b";

    private final TextView coverageText;
    private final LinearLayout passengerClassesContainer;

    private final TextView activationText;
    private final TextView expiryText;

    private final View shadowView;
    private final View dividerView;

    /**
     * Each child view is looked up once here, so bind only sets content. The casts assume the row
     * layout holds a TextView and a LinearLayout under these ids.
     */
    PermitViewHolder(View itemView) {
        super(itemView);

        coverageText = (TextView) itemView.findViewById(R.id.coverage);
        passengerClassesContainer = (LinearLayout) itemView.findViewById(R.id.passenger_classes);

        activationText = (TextView) itemView.findViewById(R.id.activation);
        expiryText = (TextView) itemView.findViewById(R.id.expiry);

        shadowView = itemView.findViewById(R.id.shadow);
        dividerView = itemView.findViewById(R.id.divider);
    }

    void bind(Permit permit, boolean isLast) {
        // load coverage
        coverageText.setText(permit.getCoverage().getName());

        // load passenger classes
        TicketViewHelper.showPassengerClasses(itemView.getContext(), permit.getPassengerClasses(), null, passengerClassesContainer, null, null, true, false);

        // load permit activation (time only when it falls on the expiry day)
        if (permit.getActivatedDate() != null) {
            // Comparing LocalDate values drops the time of day. A permit activated at 09:15 that
            // expires at 23:59 on the same day shows only the activation time. One activated the
            // day before shows the full date and time.
            if (new LocalDate(permit.getActivatedDate()).equals(new LocalDate(permit.getExpiryDate()))) {
                activationText.setText(
                        itemView.getContext().getString(
                                R.string.permit_activation,
                                DateFormats.shortTimeFormat.format(permit.getActivatedDate().toDate()
                                )
                        )
                );
            } else {
                activationText.setText(
                        itemView.getContext().getString(
                                R.string.permit_activation,
                                DateFormats.dateTimeFormat.format(permit.getActivatedDate().toDate()
                                )
                        )
                );
            }
        }

        // load permit expiry
        this.expiryText.setText(DateFormats.dateTimeFormat.format(permit.getExpiryDate().toDate()));

        // set shadow/divider
        if (isLast) {
            // The last row shows the shadow that ends the list and hides the divider, and every
            // other row does the reverse. Both visibilities are set on each bind because a
            // recycled holder keeps whatever state it had before.
            shadowView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        }
    }
}
