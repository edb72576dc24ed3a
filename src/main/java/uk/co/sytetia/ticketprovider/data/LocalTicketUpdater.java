/*
 * Reads a JSON ticket list from a supplied stream, parses it, and returns only the sections whose
 * update time differs from the one held in settings.
 */
package uk.co.sytetia.ticketprovider.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class LocalTicketUpdater extends TicketUpdater{

    private InputStream inputStream;
    public LocalTicketUpdater(TicketParser ticketParser, Context context, InputStream inputStream)
    {
        super(ticketParser,context);
        this.inputStream = inputStream;
    }
    @Override
    public HashMap<String, TicketParseArgs> getTickets(HashMap<String, String> settings) {
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        String line;
        try {
            // Lines are joined without separators; the stream is consumed, so a later call passes
            // an empty string to the parser.
            while ((line = r.readLine()) != null) {
                total.append(line);
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is still parsed.
            e.printStackTrace();
        }

        // drop sections whose update time matches the one already stored
        HashMap<String,TicketParseArgs> tickets = parser.parse(total.toString());
        // A missing setting gives null, which never equals an update time, so that section is
        // kept.
        if(tickets.containsKey("tickets") && tickets.get("tickets").UpdateTime.equalsIgnoreCase(settings.get("tickets")))
        {
            tickets.remove("tickets");
        }

        if(tickets.containsKey("entitlements") && tickets.get("entitlements").UpdateTime.equalsIgnoreCase(settings.get("entitlements")))
        {
            tickets.remove("entitlements");
        }
        return tickets;
    }
}
