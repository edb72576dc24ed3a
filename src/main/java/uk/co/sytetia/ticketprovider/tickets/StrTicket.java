/*
 * Stored-value ticket whose subtitle formats Value, counted in hundredths of a pound, as money.
 */
package uk.co.sytetia.ticketprovider.tickets;

public class StrTicket extends Ticket {

    public int Value;

    @Override
    public String getSubtitleText() {
        // Pounds and a zero-padded two-digit remainder come from the absolute value: -1234 gives
        // £-12.34, and 5 gives £0.05.
        return "£" + (Value < 0 ? "-" : "") + Math.abs(Value)/100 + "." + String.format("%2s", Math.abs(Value%100)).replace(' ', '0');
    }

    @Override
    public String getHeaderText() {
        return "Balance on Robin Hood Card";
    }

    public StrTicket(){
        super();
    }
}
