/*
 * Turns a JSON document into a map with up to two entries, "tickets" and "entitlements", each
 * holding the section's update time and its list of Ticket objects. Each section is read when
 * present and not null, but both share one try block, so an error in the tickets section also
 * stops the entitlements section from being read. Failures are logged and whatever sections were
 * already stored are returned, so callers always get a map, possibly empty.
 */
package uk.co.sytetia.ticketprovider.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.sytetia.ticketprovider.tickets.Ticket;

public class JsonTicketParser extends TicketParser {
    @Override
    public HashMap<String, TicketParseArgs> parse(String data) {
        HashMap<String, TicketParseArgs> ret = new HashMap<String, TicketParseArgs>();
        try {
            // An empty string skips parsing and yields an empty map.
            if (data.length() > 0) {
                final JSONObject json = new JSONObject(data);
                if(!json.isNull("tickets_section")) {
                    TicketParseArgs args = new TicketParseArgs();
                    // The section goes into the map once all its entries are parsed, so a failure
                    // midway leaves it out rather than half-read.
                    JSONObject tickets_section = json.getJSONObject("tickets_section");
                    args.Tickets = new ArrayList<Ticket>();
                    // The updaters compare this time against the stored one to skip sections that
                    // have not changed.
                    args.UpdateTime = tickets_section.getString("updated");
                    JSONArray tickets = tickets_section.getJSONArray("tickets");
                    for (int i = 0; i < tickets.length(); i++) {
                        JSONObject ticket = tickets.getJSONObject(i);
                        Ticket parsedTicket = new Ticket();
                        parsedTicket.TicketName = ticket.getString("name");
                        parsedTicket.LengthType = ticket.getString("length_type");
                        // Every ticket field is required here: a missing key throws and the whole
                        // tickets section is dropped.
                        parsedTicket.OID = ticket.getInt("o_id");
                        parsedTicket.TYP = ticket.getInt("typ");
                        parsedTicket.PTYP = ticket.getInt("ptyp");
                        parsedTicket.CPICC = ticket.getInt("cpicc");
                        args.Tickets.add(parsedTicket);
                    }
                    ret.put("tickets", args);
                }

                if(!json.isNull("entitlements_section")) {
                    TicketParseArgs args = new TicketParseArgs();
                    JSONObject tickets_section = json.getJSONObject("entitlements_section");
                    args.Tickets = new ArrayList<Ticket>();
                    args.UpdateTime = tickets_section.getString("updated");
                    JSONArray tickets = tickets_section.getJSONArray("entitlements");
                    for (int i = 0; i < tickets.length(); i++) {
                        JSONObject ticket = tickets.getJSONObject(i);
                        Ticket parsedTicket = new Ticket();
                        parsedTicket.TicketName = ticket.getString("name");
                        parsedTicket.OID = ticket.getInt("o_id");
                        parsedTicket.TYP = ticket.getInt("typ");
                        parsedTicket.PTYP = ticket.getInt("ptyp");
                        // Unlike tickets, entitlements may omit cpicc or set it to null, which
                        // stores 0, and carry no length type.
                        parsedTicket.CPICC = ticket.isNull("cpicc") ? 0 : ticket.getInt("cpicc");
                        args.Tickets.add(parsedTicket);
                    }
                    ret.put("entitlements", args);
                }
            }
        } catch (Exception e) {
            Log.e("APP",e.getMessage());
        }
        return ret;
    }
}
