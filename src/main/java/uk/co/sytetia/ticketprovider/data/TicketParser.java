/*
 * Converts text into a map from string keys to TicketParseArgs sections.
 */
package uk.co.sytetia.ticketprovider.data;

import java.util.HashMap;

public abstract class TicketParser {
    public abstract HashMap<String, TicketParseArgs> parse(String text);
}
