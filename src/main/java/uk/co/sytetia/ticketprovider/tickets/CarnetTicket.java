/*
 * Ticket holding a count of passes left, shown as its subtitle, e.g. Tickets: 3.
 */
package uk.co.sytetia.ticketprovider.tickets;

public class CarnetTicket extends Ticket {
    public int RemainingPasses;

    @Override
    public String getSubtitleText() {
        return "Tickets: " + RemainingPasses;
    }

    public CarnetTicket(){
        super();
    }
}
