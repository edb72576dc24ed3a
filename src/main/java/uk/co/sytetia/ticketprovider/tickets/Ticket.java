/*
 * Holds one ticket's identifying numbers (OID, TYP, PTYP, CPICC), its validity dates and its
 * display strings, and renders the two display lines for it. Subclasses override getSubtitleText
 * or getHeaderText for their own kinds.
 */
package uk.co.sytetia.ticketprovider.tickets;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;

public class Ticket {
    public int OID;
    public int TYP;
    public int PTYP;
    public int CPICC;
    public boolean Expired;
    public String StartDate;
    public String EndDate;
    public String TicketLogo;
    public String TicketName;
    public String LengthType;

    /**
     * StartDate A and EndDate B give Validity: A - B; a null date appears as the text null.
     */
    public String getSubtitleText() {
        String date_format = "";
        date_format = "Validity: " + this.StartDate + " - ";
        date_format += this.EndDate;
        return date_format;
    }

    /**
     * Turns TicketName into plain header text; a null name, or one starting with unknown, gives
     * unknown. Text before the first # is kept as it is. Each # opens a seven-character colour
     * marker such as #FF0000, whose text runs to the next # or to the end of the name and is
     * wrapped in a font tag.
     */
    public String getHeaderText() {
        String header_name = "";
        if (TicketName == null || TicketName.startsWith("unknown")) return "unknown";
        String content = "";

        try {
            // Parse header
            int start_dash = TicketName.indexOf('#');
            if (start_dash == -1) {
                // No colour marker
                content += TicketName;
            } else {
                if (start_dash > 0) {
                    // Standard text, prepend to string
                    content += TicketName.substring(0, start_dash);
                }
                {
                    String fmt = "";
                    for (int i = 0; i < TicketName.length() - 1; i++) {
                        if (TicketName.charAt(i) == '#') {
                            // A marker cut short, such as a name ending in #FF00, or one with no
                            // text after it, makes substring or charAt throw; the catch below
                            // turns that into unknown.
                            String colour = TicketName.substring(i, i + 7);

                            String colouredText = "";
                            int j = i + 7;
                            while (TicketName.charAt(j) != '#') {
                                colouredText += TicketName.charAt(j);
                                // Stops at the last character, so j never runs past the end when
                                // the final colour has no closing #.
                                if (j == TicketName.length() - 1) break;
                                j += 1;
                            }

                            fmt = "<font color=" + colour + ">" + colouredText + "</font>";
                            content += fmt;
                            // Resume at the closing '#', which also opens the next colour
                            i = j - 1;
                        }
                    }
                }
            }

            // Html.fromHtml parses the font tags and toString keeps only the characters, so the
            // colours are dropped: Day #FF0000Red#00FF00Green becomes Day RedGreen.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(Html.fromHtml(content));
            header_name = spannableStringBuilder.toString();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            header_name = "unknown";
        }

        return header_name;
    }
}
