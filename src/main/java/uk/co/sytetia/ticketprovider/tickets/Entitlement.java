/*
 * Ticket whose subtitle shows its end date and whose header is the base header followed by
 * entitlement.
 */
package uk.co.sytetia.ticketprovider.tickets;

public class Entitlement extends Ticket {
    @Override
    public String getSubtitleText() {
        return "Valid until: " + EndDate;
    }

    @Override
    public String getHeaderText() {
        return super.getHeaderText() + " entitlement";
    }

    public Entitlement() {
        super();
    }
}
