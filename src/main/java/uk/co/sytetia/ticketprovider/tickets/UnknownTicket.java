/*
 * Fallback ticket that shows Unknown Product and lists its four identifying numbers as the
 * subtitle.
 */
package uk.co.sytetia.ticketprovider.tickets;

public class UnknownTicket extends Ticket {
    @Override
    public String getSubtitleText() {
        return "OID: " + OID + ", TYP: " + TYP + ", PTYP: " + PTYP + ", CPICC: " + CPICC;
    }

    @Override
    public String getHeaderText() {
        return "Unknown Product";
    }
}
