/*
 * Returns whatever the parser makes of an empty string, ignoring settings; with JsonTicketParser
 * that is an empty map.
 */
package uk.co.sytetia.ticketprovider.data;

import android.content.Context;

import java.util.HashMap;

public class RemoteTicketUpdater extends TicketUpdater {

    public RemoteTicketUpdater(TicketParser ticketParser, Context context) {
        super(ticketParser, context);
    }

    @Override
    public HashMap<String,TicketParseArgs> getTickets(HashMap<String, String> settings) {
        return parser.parse("");
    }
}
