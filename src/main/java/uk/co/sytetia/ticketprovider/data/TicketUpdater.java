/*
 * Base for ticket data sources: it stores the parser, ignores the Context, and declares
 * getTickets, which receives per-section update times.
 */
package uk.co.sytetia.ticketprovider.data;

import android.content.Context;

import java.util.HashMap;

public abstract class TicketUpdater {
    protected TicketParser parser;
    public TicketUpdater(TicketParser parser, Context mContext) {
        this.parser = parser;
    }
    public abstract HashMap<String,TicketParseArgs> getTickets(HashMap<String, String> UpdateTimes);
}
