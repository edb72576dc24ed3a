/*
 * Requests verification photos through a PhotoPresenter, one ticket link at a time. loadTickets
 * collects the distinct non-empty link hrefs and starts the first request. Each showPhoto callback
 * removes that id and starts the next, until the set is empty. showError and showNotice do not
 * advance the chain, so it resumes only when loadTickets runs again.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import android.content.Context;
import android.graphics.Bitmap;

import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingui.features.verification.PhotoPresenter;

import java.util.List;
import java.util.TreeSet;

public class TicketImageLoader implements PhotoPresenter.View
{
    public Context appContext;
    public PhotoPresenter verificationLoader;

    /**
     * Sorted and free of duplicates, so requests go in ascending string order, and first() is
     * always the smallest id still pending.
     */
    private TreeSet<String> pendingTicketIds = new TreeSet<>();

    /**
     * Requests the verification images of the given tickets, one at a time.
     */
    public void loadTickets(List<UserTicket> tickets)
    {
        // Replaces any earlier set, which drops ids still pending from a previous call.
        pendingTicketIds = new TreeSet<>();
        for (UserTicket userTicket : tickets)
        {
            if (userTicket.getLinkHref() != null && !userTicket.getLinkHref().isEmpty())
            {
                // ensure distinct client ids
                pendingTicketIds.add(userTicket.getLinkHref());
            }
        }

        if (!pendingTicketIds.isEmpty())
        {
            requestNextImage();
        }
    }

    private void requestNextImage()
    {
        if (pendingTicketIds.isEmpty())
        {
            return;
        }

        verificationLoader.start(this, pendingTicketIds.first());
    }

    @Override
    public void showPhoto(Bitmap bitmap, String clientId)
    {
        // If clientId is not in the set, nothing is removed and the same first id is requested
        // again.
        pendingTicketIds.remove(clientId);
        requestNextImage();
    }

    @Override
    public void showError(String message)
    {
        // ignore
    }

    @Override
    public void showNotice(String message)
    {
        // ignore
    }
}
