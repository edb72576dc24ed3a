/*
 * Callback interface that receives parsed tickets and changes to the reader's Status.
 */
package uk.co.sytetia.ticketprovider;

import java.util.ArrayList;

import uk.co.sytetia.ticketprovider.tickets.Ticket;

public interface IEventListener {
    void onTicketsAvailable(ArrayList<Ticket> tickets);
    void onStatusChanged(Status newStatus);
}
