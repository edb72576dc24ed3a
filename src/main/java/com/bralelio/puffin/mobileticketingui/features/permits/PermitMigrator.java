/*
 * Copies each expired ticket from the ticket database into the permits database as a permit,
 * carrying its activation date, expiry, passenger classes and coverage. One database handle is
 * taken from PermitsDatabase, passed to savePermit for every ticket and closed after the loop. A
 * failure on one ticket is printed and skipped, so later tickets are still saved. A failure
 * outside that per-ticket step is printed and ends the run.
 */
package com.bralelio.puffin.mobileticketingui.features.permits;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.bralelio.puffin.mobileticketingapi.models.users.permits.Permit;
import com.bralelio.puffin.mobileticketingapi.models.users.permits.PermitEmbeds;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Migrates expired tickets to permits.
 */
public final class PermitMigrator {

    public static void migrate(@NonNull PermitsDatabase permitsDatabase, @NonNull TicketDatabase ticketDatabase) {
        final List<UserTicket> expiredTickets = ticketDatabase.getExpiredTickets();
        try {
            final SQLiteDatabase database = permitsDatabase.getDatabase();
            for (UserTicket ticket : expiredTickets) {
                try {
                    // A ticket with null passenger classes gets an empty list, so the permit
                    // embeds always hold a list. savePermit only inserts, so these rows are added
                    // alongside any permits already stored.
                    permitsDatabase.savePermit(
                            new Permit(
                                    ticket.getActivationDate(),
                                    ticket.getExpiry(),
                                    new PermitEmbeds(
                                            ticket.getPassengerClasses() == null ? new ArrayList<>() : ticket.getPassengerClasses(),
                                            ticket.getCoverage()
                                    )
                            ),
                            database
                    );
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Closing the shared handle is not final, because PermitsDatabase.getDatabase sees
            // that it is no longer open and opens a writable one on its next call.
            database.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
