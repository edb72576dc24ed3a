/*
 * Supplies ticket and entitlement data from a JSON document held in a string field, without
 * fetching anything, while keeping the TicketUpdater contract so callers can use it in place of
 * another updater. getTickets hands that string to the TicketParser given to the constructor. It
 * then looks in the returned map for the keys "tickets" and "entitlements" and drops each section
 * whose UpdateTime matches the time the caller says it already holds. Nothing in this class
 * changes the string or the parser after construction, so the caller's map of update times is the
 * only input that differs between calls. The result is the set of sections the caller does not yet
 * have.
 */
package uk.co.sytetia.ticketprovider.data;

import android.content.Context;

import java.util.HashMap;

// Offline ticket updater: parses a built-in JSON string instead of fetching ticket data

public class StringTicketUpdater extends TicketUpdater {

    /**
     * The parser reads this data on every getTickets call. It is an object with "tickets_section"
     * and "entitlements_section", each holding an "updated" string and an array named "tickets" or
     * "entitlements". Every ticket entry carries name, o_id, typ, ptyp, cpicc, length_type and
     * length, and every entitlement entry carries name, o_id, typ and ptyp, all as quoted strings,
     * so converting them to numbers is left to the parser. The stray tabs and the comma on its own
     * line are ordinary JSON whitespace. Entitlement names repeat with different ptyp values, so a
     * name alone does not pick out one entry.
     */
    private String ticketJson = "{\n" +
            "   \"tickets_section\":{\n" +
            "      \"updated\":\"2018-01-31 10:00:00\",\n" +
            "      \"tickets\":[\n" +
            "         {\n" +
            "            \"name\":\"Adult 1 month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"100\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult 3 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"101\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"3\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult 6 month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"102\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"6\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult 12 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"103\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student 1 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"200\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student 3 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"201\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"3\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student 6 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"202\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"6\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student 12 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"203\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 1 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"300\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 3 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"301\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"3\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 6 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"302\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"6\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 12 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"303\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult Day Ticket\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"5\",\n" +
            "            \"cpicc\":\"1701\",\n" +
            "            \"length_type\":\"Day\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Robin Hood PAYG\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"2\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"0\",\n" +
            "            \"length_type\":\"Str\",\n" +
            "            \"length\":\"5000\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Robin Hood PAYG U19\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"2\",\n" +
            "            \"ptyp\":\"1\",\n" +
            "            \"cpicc\":\"0\",\n" +
            "            \"length_type\":\"Str\",\n" +
            "            \"length\":\"5000\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult Tram 1 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1000\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult Tram 3 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1001\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"3\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult Tram 6 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1002\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"6\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult Tram 12 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1003\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Tram2Work 1 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1100\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Tram2Work 3 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1101\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"3\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Tram2Work 6 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1102\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"6\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Tram2Work 12 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1103\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 Tram 1 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1200\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 Tram 3 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1201\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"3\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 Tram 6 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1202\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"6\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 Tram 12 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1203\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student Tram 1 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1300\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student Tram 3 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1301\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"3\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student Tram 6 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1302\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"6\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student Tram 12 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1303\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student Tram Term\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1310\",\n" +
            "            \"length_type\":\"Term\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student Tram Year\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1311\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Scholar Tram Term\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1400\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Scholar Tram Year\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1401\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 Direct Debit\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"320\",\n" +
            "            \"length_type\":\"DD\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult Direct Debit\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"120\",\n" +
            "            \"length_type\":\"DD\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult LinkBus 1 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"2000\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult LinkBus 3 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"2001\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"3\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult LinkBus 6 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"2002\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"6\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Adult LinkBus 12 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"2003\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 LinkBus 1 Month\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"2200\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 LinkBus 3 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"2201\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"3\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 LinkBus 6 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"2202\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"6\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"U19 LinkBus 12 Months\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"2203\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         }\t\t \n" +
            "\t\t ,\n" +
            "         {\n" +
            "            \"name\":\"Robin Hood U19 Academic Year\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"500\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Robin Hood Student Academic Year\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"400\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Tram Staff Travel Card\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1120\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Tram Student Academic Term\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1310\",\n" +
            "            \"length_type\":\"Term\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Tram Student Academic Year\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1311\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Tram U19 Academic Term\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1204\",\n" +
            "            \"length_type\":\"Term\",\n" +
            "            \"length\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Tram U19 Academic Year\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"22\",\n" +
            "            \"ptyp\":\"0\",\n" +
            "            \"cpicc\":\"1205\",\n" +
            "            \"length_type\":\"Month\",\n" +
            "            \"length\":\"12\"\n" +
            "         }\n" +
            "      ]\n" +
            "   },\n" +
            "   \"entitlements_section\":{\n" +
            "      \"updated\":\"2018-01-31 10:00:00\",\n" +
            "      \"entitlements\":[\n" +
            "         {\n" +
            "            \"name\":\"U19\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"14\",\n" +
            "            \"ptyp\":\"2\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Student\",\n" +
            "            \"o_id\":\"137\",\n" +
            "            \"typ\":\"14\",\n" +
            "            \"ptyp\":\"1\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Senior Citycard\",\n" +
            "            \"o_id\":\"8207\",\n" +
            "            \"typ\":\"16\",\n" +
            "            \"ptyp\":\"30\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Mobility Citycard\",\n" +
            "            \"o_id\":\"8207\",\n" +
            "            \"typ\":\"16\",\n" +
            "            \"ptyp\":\"29\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Senior Citycard with Companion\",\n" +
            "            \"o_id\":\"8207\",\n" +
            "            \"typ\":\"14\",\n" +
            "            \"ptyp\":\"30\"\n" +
            "         },\n" +
            "         {\n" +
            "            \"name\":\"Senior Citycard with Companion\",\n" +
            "            \"o_id\":\"8207\",\n" +
            "            \"typ\":\"14\",\n" +
            "            \"ptyp\":\"29\"\n" +
            "         }\n" +
            "      ]\n" +
            "   }\n" +
            "}";

    /**
     * Builds an updater around the given parser. The Context is passed only to the superclass
     * constructor, which stores the parser and does nothing with the Context.
     */
    public StringTicketUpdater(TicketParser parser, Context mContext) {
        // The superclass keeps the parser in the protected field that getTickets reads. A null
        // parser is accepted here and only fails later, when getTickets calls parse on it.
        super(parser, mContext);
    }

    /**
     * Takes the caller's last known update time for each section, under the keys "tickets" and
     * "entitlements", and returns only the parsed sections whose UpdateTime differs from that
     * time. For example, suppose UpdateTimes maps "tickets" to the same text as the parsed tickets
     * UpdateTime, ignoring case, and has no "entitlements" key. The result then holds only
     * "entitlements". An empty UpdateTimes map yields everything the parser produced. A null
     * UpdateTimes throws as soon as either key is present in the parsed output.
     */
    @Override
    public HashMap<String, TicketParseArgs> getTickets(HashMap<String, String> UpdateTimes) {
        // Entries are removed from the very map the parser returned, not from a copy, so anything
        // else that holds that map sees the removals too.
        HashMap<String, TicketParseArgs> output;
        // Parses the whole embedded string on every call and caches nothing here, so each call
        // pays the full parse cost before any time is compared. If the parser returned null, the
        // containsKey check below would throw.
        output = this.parser.parse(ticketJson);
        // Checks that the key is present before reading it, because the parser's output may lack
        // this section. Without this check, get("tickets") would return null and reading
        // UpdateTime would throw.
        if(output.containsKey("tickets")){
            // Compares the parsed time with the caller's time, ignoring case. If UpdateTimes has
            // no "tickets" entry, get returns null, which never equals, so the section is kept. A
            // null UpdateTime on the parsed section would throw here instead.
            if(output.get("tickets").UpdateTime.equalsIgnoreCase(UpdateTimes.get("tickets"))){
                // Matching times mean the caller already has this version, so the whole section is
                // dropped. The caller then sees no "tickets" key at all, rather than an empty
                // list.
                output.remove("tickets");
            }
        }
        // Runs the same presence check for the second section, independent of what happened to the
        // tickets section. On one call, either section, both or neither may be dropped.
        if(output.containsKey("entitlements")){
            // Uses the same comparison against UpdateTimes.get("entitlements"). For example, a
            // parsed time "A" against a stored "a" counts as a match and drops the section, while
            // "A" against an absent key keeps it.
            if(output.get("entitlements").UpdateTime.equalsIgnoreCase(UpdateTimes.get("entitlements"))){
                // Removing the key tells the caller that entitlements have not changed since the
                // time it supplied.
                output.remove("entitlements");
            }
        }

        // Returns the parser's map minus the unchanged sections. Any other keys the parser
        // produced pass through untouched. If both sections matched and the parser produced
        // nothing else, the map is empty but not null.
        return output;
    }
}
