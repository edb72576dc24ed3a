/*
 * Pairs one parsed section's Ticket list with its update time text.
 */
package uk.co.sytetia.ticketprovider.data;

import java.util.ArrayList;

import uk.co.sytetia.ticketprovider.tickets.Ticket;

public class TicketParseArgs {
    public ArrayList<Ticket> Tickets;
    public String UpdateTime;
}
