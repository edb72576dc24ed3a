/*
 * Caches ticket and entitlement definitions in a local SQLite database, along with the time each
 * set was last refreshed. Callers get the shared helper through getInstance. They replace a whole
 * set with updateTickets or updateEntitlements, and look rows up by their oid, typ, ptyp and cpicc
 * numbers. Each update deletes every row of its table, inserts the new list and stamps the
 * matching column of the system row, all inside one transaction. getUpdateTimes reads those stamps
 * back.
 */
package uk.co.sytetia.ticketprovider.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.sytetia.ticketprovider.tickets.Ticket;

public class TicketsDB extends SQLiteOpenHelper {

    /**
     * Shared helper, created lazily under lock; every later call returns it and ignores the
     * context passed then.
     */
    public static TicketsDB _Instance;

    private static Object lock = new Object();

    private TicketsDB(Context context) {
        // Opens the database cmx_tickets_db at schema version 2; raising this number makes Android
        // call onUpgrade the next time the database is opened.
        super(context, "cmx_tickets_db", null, 2);
    }

    public static TicketsDB getInstance(Context context) {
        // Locking makes concurrent first calls create only one helper.
        synchronized (lock) {
            if (_Instance == null) {
                _Instance = new TicketsDB(context);
            }
            return _Instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each tickets row holds the four identifying numbers plus the display name, logo and
        // length text; SQLite assigns id because the inserts leave it out.
        String CREATE_TICKETS_TABLE = "CREATE TABLE " + "tickets" + " ";
            CREATE_TICKETS_TABLE += "(id INTEGER PRIMARY KEY, ";
            CREATE_TICKETS_TABLE += "ticket_name TEXT, ";
            CREATE_TICKETS_TABLE += "ticket_logo TEXT, ";
            CREATE_TICKETS_TABLE += "oid  INTEGER, ";
            CREATE_TICKETS_TABLE += "typ INTEGER, ";
            CREATE_TICKETS_TABLE += "ptyp INTEGER, ";
            CREATE_TICKETS_TABLE += "length TEXT, ";
            CREATE_TICKETS_TABLE += "cpicc INTEGER);";

        // system holds one row, inserted just after the table is created with both stamps as empty
        // strings; the later UPDATE statements have no WHERE clause, so they rewrite that row.
        String CREATE_SYSTEM_TABLE = "CREATE TABLE " + "system" + " ";
            CREATE_SYSTEM_TABLE += "(tickets_updated TEXT DEFAULT '' NOT NULL, ";
            CREATE_SYSTEM_TABLE += "entitlements_updated TEXT DEFAULT '' NOT NULL);";

        String CREATE_ENTITLEMENTS_TABLE = "CREATE TABLE " + "entitlements" + " ";
            CREATE_ENTITLEMENTS_TABLE += "(id INTEGER PRIMARY KEY, ";
            CREATE_ENTITLEMENTS_TABLE += "entitlement_name TEXT, ";
            CREATE_ENTITLEMENTS_TABLE += "ticket_logo TEXT, ";
            CREATE_ENTITLEMENTS_TABLE += "oid  INTEGER, ";
            CREATE_ENTITLEMENTS_TABLE += "typ INTEGER, ";
            CREATE_ENTITLEMENTS_TABLE += "ptyp INTEGER, ";
            CREATE_ENTITLEMENTS_TABLE += "cpicc INTEGER);";

        // The three tables and the system row are created in one transaction; an exception is
        // logged and not rethrown.
        try {
            db.beginTransaction();
            db.execSQL(CREATE_TICKETS_TABLE);
            db.execSQL(CREATE_SYSTEM_TABLE);
            db.execSQL("INSERT INTO system DEFAULT VALUES;");

            db.execSQL(CREATE_ENTITLEMENTS_TABLE);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all cached tickets, entitlements and stamps and rebuilds
        // empty tables, so the data must be fetched again.
        db.execSQL("DROP TABLE IF EXISTS tickets");
        db.execSQL("DROP TABLE IF EXISTS system");
        db.execSQL("DROP TABLE IF EXISTS entitlements");
        onCreate(db);
    }


    /**
     * Replaces every entitlement row with the given list and records updatedAt. Null string fields
     * are stored as the text null, since String.valueOf turns a null object into that text.
     */
    public void updateEntitlements(ArrayList<Ticket> tickets, String updatedAt) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        db.execSQL("DELETE FROM entitlements;");

        for (Ticket t : tickets) {
            String CMD_stmnt = "INSERT INTO entitlements (oid,typ,ptyp,cpicc,ticket_logo,entitlement_name) VALUES (?,?,?,?,?,?);";

            db.execSQL(CMD_stmnt, new Object[]{
                    t.OID,
                    t.TYP,
                    t.PTYP,
                    t.CPICC,
                    String.valueOf(t.TicketLogo),
                    String.valueOf(t.TicketName)
            });
        }

        // The stamp is written in the same transaction as the new rows, so both commit together.
        String CMD_stmnt = "UPDATE system SET entitlements_updated = ?;";
        db.execSQL(CMD_stmnt, new Object[]{String.valueOf(updatedAt)});

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Same delete, insert and stamp sequence as updateEntitlements, applied to the tickets table,
     * which also stores each ticket's LengthType.
     */
    public void updateTickets(ArrayList<Ticket> tickets, String updatedAt) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        db.execSQL("DELETE FROM tickets;");

        for (Ticket t : tickets) {
            String CMD_stmnt = "INSERT INTO tickets (oid,typ,ptyp,cpicc,ticket_logo,length,ticket_name) VALUES (?,?,?,?,?,?,?);";

            db.execSQL(CMD_stmnt, new Object[]{
                    t.OID,
                    t.TYP,
                    t.PTYP,
                    t.CPICC,
                    String.valueOf(t.TicketLogo),
                    String.valueOf(t.LengthType),
                    String.valueOf(t.TicketName)
            });
        }

        String CMD_stmnt = "UPDATE system SET tickets_updated = ?;";
        db.execSQL(CMD_stmnt, new Object[]{String.valueOf(updatedAt)});

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Logs the name, oid, typ and ptyp of each stored entitlement at info level; it reads the
     * entitlements table, not tickets.
     */
    public void printAllTickets() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from entitlements", null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("entitlement_name"));
                String oid = cursor.getString(cursor.getColumnIndex("oid"));
                String typ = cursor.getString(cursor.getColumnIndex("typ"));
                String ptyp = cursor.getString(cursor.getColumnIndex("ptyp"));

                Log.i(name + " " + oid + " " + typ + " " + ptyp, "TICKETS");
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns a two-element array of the first matching entitlement's name and null, or null when
     * no row matches. It matches on oid, typ and ptyp; the ints are concatenated into the query,
     * e.g. WHERE oid = 5 AND typ = 1 AND ptyp = 2.
     */
    public String[] getEntitlement(int oid, int typ, int ptyp, int cpicc) {
        SQLiteDatabase db = this.getReadableDatabase();
        String entitlement_name = "SELECT entitlement_name FROM entitlements WHERE oid = " + oid + " AND typ = " + typ + " AND ptyp = " + ptyp;
        Cursor cursor = db.rawQuery(entitlement_name, null);
        try {
            if (cursor.moveToFirst()) {
                return new String[]{
                        cursor.getString(cursor.getColumnIndex("entitlement_name")),
                        null
                };
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the name, logo and length, in that order, of the first ticket row matching all four
     * numbers, or null when none matches.
     */
    public String[] getTicket(int oid, int typ, int ptyp, int cpicc) {
        SQLiteDatabase db = this.getReadableDatabase();
        String ticket_name = "SELECT ticket_name, ticket_logo, length FROM tickets WHERE oid = " + oid + " AND typ = " + typ + " AND ptyp = " + ptyp + " AND cpicc = " + cpicc;
        Cursor cursor = db.rawQuery(ticket_name, null);
        try {
            if (cursor.moveToFirst()) {
                return new String[]{
                        cursor.getString(cursor.getColumnIndex("ticket_name")),
                        cursor.getString(cursor.getColumnIndex("ticket_logo")),
                        cursor.getString(cursor.getColumnIndex("length"))
                };
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the two refresh stamps under the keys tickets and entitlements; before any update
     * both are empty strings from the column defaults. It returns null when the system row is
     * missing or the query fails, so callers must check for that.
     */
    public HashMap<String, String> getUpdateTimes() {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            String CMD_stmnt = "SELECT tickets_updated, entitlements_updated FROM system;";
            cursor = db.rawQuery(CMD_stmnt, null);
            if (cursor.moveToFirst()) {
                String tickets_updated = cursor.getString(cursor.getColumnIndex("tickets_updated"));
                String entitlements_updated = cursor.getString(cursor.getColumnIndex("entitlements_updated"));

                HashMap<String, String> times = new HashMap<>();
                times.put("tickets",tickets_updated);
                times.put("entitlements",entitlements_updated);

                return times;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
