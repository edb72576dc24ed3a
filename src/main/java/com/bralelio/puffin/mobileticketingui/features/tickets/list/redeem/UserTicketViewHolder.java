/*
 * Binds one user ticket row: a title from the ticket's top-up, passenger classes, carnet trip
 * counts, expiry text, a status badge, and a click action. bind passes the view work to
 * TicketViewHelper and TicketViews. bindStatus then picks the badge from verification requirements
 * and status, and bindClickHandler chooses between opening the ticket screen and sending a
 * referral report. The showShadow flag from the adapter switches the row's bottom between a shadow
 * and a divider.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.feedback.ReferralTracker;
import com.bralelio.puffin.mobileticketingapi.models.common.TicketStatus;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.analytics.TicketViews;
import com.bralelio.puffin.mobileticketingui.features.tickets.TicketViewHelper;
import com.bralelio.puffin.mobileticketingui.features.tickets.single.ViewSingleTicketActivity;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.DrawableUtils;

import org.joda.time.DateTime;

public class UserTicketViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;
    private final TextView validity;
    private final TextView status;
    private final TextView overlay;
    private final View shadow;
    private final View divider;
    private static final String TAG = "d";

    public UserTicketViewHolder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.ticket_title);
        // These final fields are declared after the constructor but are assigned here, as Java
        // requires for final instance fields.
        passengerClasses = view.findViewById(R.id.passenger_classes);
        carnetPrompt = view.findViewById(R.id.carnet_prompt);
        carnetLayout = view.findViewById(R.id.carnet_layout);
        validity = (TextView) view.findViewById(R.id.ticket_validity);
        status = (TextView) view.findViewById(R.id.ticket_status);
        overlay = (TextView) view.findViewById(R.id.overlay);
        shadow = view.findViewById(R.id.shadow);
        divider = view.findViewById(R.id.divider);
    }

    private final LinearLayout passengerClasses;
    private final TextView carnetPrompt;
    private final ImageView carnetLayout;

    public void bind(final Activity activity, final UserTicket ticket, boolean showShadow) {
        title.setText(ticket.getTopup().getTitle());

        TicketViewHelper.showPassengerClasses(itemView.getContext(), ticket.getPassengerClasses(), null, passengerClasses, null, null, false, false);

        TicketStatus ticketStatus = ticket.getStatus();
        // The helper gets the original and remaining quantities, and a flag that is true only for
        // an ACTIVE ticket.
        TicketViewHelper.updateCarnetTrips(itemView.getContext(), carnetPrompt, carnetLayout, ticket.getOriginalQuantity(), ticket.getRemainingQuantity(), ticketStatus == TicketStatus.ACTIVE);

        TicketViews.setExpiryText(itemView.getContext(), ticket, validity, ticketStatus);

        // The status comes from one getStatus call, which is reused for the carnet, expiry, badge
        // and click logic so they all agree.
        bindStatus(ticket, ticketStatus);

        bindClickHandler(activity, ticketStatus, ticket);

        // The adapter passes true only for the last ticket when no feedback prompt follows it.
        if (showShadow) {
            shadow.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            shadow.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expired tickets hide the badge. Otherwise a non-empty verification list takes precedence, so
     * an INACTIVE ticket that needs verification shows the verification badge. Any remaining
     * status, ACTIVE included, gets the active badge.
     */
    private void bindStatus(UserTicket ticket, TicketStatus ticketStatus) {
        if (ticketStatus == TicketStatus.EXPIRED) {
            status.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.VISIBLE);

            if (ticket.getVerificationRequirements() != null && !ticket.getVerificationRequirements().isEmpty()) {
                applyStatusStyle(R.string.ticket_status_verification, R.drawable.ticket_status_verification, R.style.PassengerErrorText, R.color.passenger_light_primary_text);
            } else if (ticketStatus == TicketStatus.INACTIVE) {
                applyStatusStyle(R.string.ticket_status_inactive, R.drawable.ticket_status_inactive, R.style.PassengerCautionText, R.color.passenger_light_primary_text);
            } else {
                applyStatusStyle(R.string.ticket_status_active, R.drawable.ticket_status_active, R.style.PassengerSuccessText, R.color.passenger_light_primary_text);
            }
        }
    }

    /**
     * Applies one badge variant: the string, the background drawable, and a text colour that
     * DrawableUtils resolves from the style and colour ids.
     */
    private void applyStatusStyle(final int statusStringId, final int statusBackgroundId, final int textStyleId, final int textStyleColorId) {
        status.setText(statusStringId);
        status.setBackgroundResource(statusBackgroundId);
        status.setTextColor(DrawableUtils.getTextStyleColor(itemView.getContext(), textStyleId, textStyleColorId));
    }

    private void bindClickHandler(final Activity activity, TicketStatus ticketStatus, final UserTicket ticket) {
        // An ACTIVE ticket whose active word is null is shown as disabled. The overlay covers it,
        // and a tap logs and reports the ticket instead of opening it.
        if (ticketStatus == TicketStatus.ACTIVE && ticket.getActiveWord() == null) {
            overlay.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventLogger.logViewDisabledTicket(itemView.getContext(), ticket);

                    TicketAnalytics.trackTicketListDisabledTicketSelected(ticket, v.getContext());

                    // The message is built at tap time, so DateTime reflects the moment of the tap
                    // in the device's default zone.
                    String msg = "Ticket unavailable."
                            + "\nDevice ID: " + ActivityHelper.getDeviceId(v.getContext())
                            + "\nTicket ID: " + ticket.getId()
                            + "\nUser's device time and date: " + new DateTime();

                    // The referral uses a fixed screen label, not a value passed in by the
                    // adapter.
                    ReferralTracker.sendReferral(activity.getApplication(), "MyTicketListActivity", msg);
                }
            });
        } else {
            // Every other ticket, including expired, inactive and verification-pending ones, hides
            // the overlay and opens ViewSingleTicketActivity by ticket id.
            overlay.setVisibility(View.GONE);

            // Both branches set a listener, so a recycled row never keeps the handler from its
            // previous ticket.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TicketAnalytics.trackTicketListTicketSelected(ticket, v.getContext());
                    Intent viewTicket = ViewSingleTicketActivity.newIntent(v.getContext(), ticket.getId());
                    v.getContext().startActivity(viewTicket);
                }
            });
        }
    }
}
