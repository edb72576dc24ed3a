/*
 * Ticket whose subtitle is always the fixed text Valid.
 */
package uk.co.sytetia.ticketprovider.tickets;

public class DirectDebit extends Ticket {
    @Override
    public String getSubtitleText() {
        return "Valid";
    }

    public DirectDebit(){
        super();
    }
}
