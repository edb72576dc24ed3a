/*
 * Chooses and builds a clickable ticket advert view. createAdvert picks the advert type from login
 * state and the statuses of locally stored tickets. buildAdvertView then inflates one shared
 * layout, tints its two icons, sets the texts for that type and attaches a click handler. Every
 * type opens the ticket list on click; only the analytics call made before that differs by type.
 */
package com.bralelio.puffin.mobileticketingui.adverts;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralelio.puffin.mobileticketingapi.models.common.TicketStatus;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivity;
import com.bralelio.userui.menu.CacheClearingTask;
import com.bralelio.util.DrawableUtils;

public final class TicketAdverts
{
    /**
     * Variants in order of preference: any active ticket wins over inactive ones, and Generic is
     * the fallback.
     */
    private enum AdvertType
    {
        ActiveTickets,
        InactiveTicket,
        Generic
    }

    public static View createAdvert(Context context, LayoutInflater inflater, ViewGroup parent)
    {

        // Logged-out users skip the ticket lookup entirely and get the generic advert.
        if (CacheClearingTask.isLoggedIn(context))
        {
            // See if the user has any active or inactive tickets. We do this by querying the local cache (if the user has logged in)
            int inactiveTicketCount = 0;

            // Scans stored tickets in order and stops at the first ACTIVE one; for statuses
            // INACTIVE, INACTIVE, ACTIVE the count reaches 2 but ActiveTickets is returned. An
            // empty list falls through to the generic advert.
            for (UserTicket userTicket : TicketDatabase.getInstance(context).getAllTickets())
            {
                TicketStatus status = userTicket.getStatus();

                if (status == TicketStatus.ACTIVE)
                    return buildAdvertView(AdvertType.ActiveTickets, inflater, parent);

                else if (status == TicketStatus.INACTIVE)
                    inactiveTicketCount++;
            }

            // Reached only when no ticket is ACTIVE; the count matters only as zero versus
            // nonzero, and tickets with other statuses are ignored.
            if (inactiveTicketCount > 0)
                return buildAdvertView(AdvertType.InactiveTicket, inflater, parent);
        }

        // Otherwise display the generic advert
        return buildAdvertView(AdvertType.Generic, inflater, parent);
    }

    /**
     * advertType is final so the anonymous click listener can capture it.
     */
    private static View buildAdvertView(final AdvertType advertType, LayoutInflater inflater, ViewGroup parent)
    {
        // attachToRoot is false: parent only supplies layout parameters, and the view is returned
        // detached for the caller to add.
        final View advertView = inflater.inflate(R.layout.advert_ticket_earlier, parent, false);

        ImageView iconImageView = (ImageView) advertView.findViewById(R.id.ticket_icon);
        TextView titleTextView = (TextView) advertView.findViewById(R.id.ticket_prompt);
        TextView promptTextView = (TextView) advertView.findViewById(R.id.ticket_extra_text);
        ImageView proceedImageView = (ImageView) advertView.findViewById(R.id.proceed);

        // Both icons get the same tint, built from the same style and colour arguments.
        iconImageView.setImageDrawable(DrawableUtils.getTintedDrawable(advertView.getContext(), R.drawable.ic_nav_tickets,
                DrawableUtils.getTextStyleColor(advertView.getContext(), R.style.PassengerAccentText, R.color.passenger_light_primary_text)));

        proceedImageView.setImageDrawable(DrawableUtils.getTintedDrawable(advertView.getContext(), R.drawable.ic_chevron_right,
                DrawableUtils.getTextStyleColor(advertView.getContext(), R.style.PassengerAccentText, R.color.passenger_light_primary_text)));

        // Both ticket-holding types share one title and differ only in the prompt text.
        switch (advertType)
        {
            case ActiveTickets:
                titleTextView.setText(R.string.advert_ready_to_go);
                promptTextView.setText(R.string.advert_have_active_tickets);
                break;

            case InactiveTicket:
                titleTextView.setText(R.string.advert_ready_to_go);
                promptTextView.setText(R.string.advert_have_inactive_ticket);
                break;

            case Generic:
                titleTextView.setText(R.string.advert_need_a_ticket);
                promptTextView.setText(R.string.advert_buy_a_ticket);
                break;
        }

        advertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only the analytics call depends on the type; Generic reaches the default branch.
                switch (advertType)
                {
                    case ActiveTickets:
                        TicketAnalytics.trackTicketAdvertActiveSelected("ActiveTicketsAdvertViewHolder", view.getContext());
                        break;

                    case InactiveTicket:
                        TicketAnalytics.trackTicketAdvertInactiveSelected("InactiveTicketAdvertViewHolder", view.getContext());
                        break;

                    default:
                        TicketAnalytics.trackTicketAdvertGenericSelected("GenericTicketAdvertViewHolder", view.getContext());
                        break;
                }

                // Logged for every type, after the type-specific tracking call.
                EventLogger.logTicketAdvertPress(advertView.getContext());

                // Open the ticket list.
                Intent intent = new Intent(view.getContext(), MyTicketListActivity.class);
                // Every advert type opens the same ticket list screen, started from the clicked
                // view's context.
                view.getContext().startActivity(intent);
            }
        });

        return advertView;
    }
}
