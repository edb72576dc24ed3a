/*
 * Stores the user's tickets and related data in a local SQLite database and rebuilds ticket model
 * objects from it. Saving flattens a UserTicket into a user_tickets row, plus rows in topups,
 * words, verification_requirements, passenger_classes and barcode_keys that are tagged with the
 * ticket id. Reading joins user_tickets with topups and gathers the child rows back by ticket id.
 * Many reads first run housekeeping that deletes or resets expired rows, so their results depend
 * on the current clock. One shared helper is reached through getInstance, and its cached
 * connection is reopened lazily whenever it is missing or closed.
 */
package com.bralelio.puffin.mobileticketingui.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Pair;

import com.bralelio.android.baseapi.helpers.LinkFactoryKt;
import com.bralelio.android.baseapi.models.Colours;
import com.bralelio.android.baseapi.models.Link;
import com.bralelio.puffin.mobileticketingapi.models.shared.Coverage;
import com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass;
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement;
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirementLinks;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketActivateSchedule;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketBarcode;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketBarcodeKey;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketEmbeds;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketLinks;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.Word;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupLinks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Schema creation and migration are handed to DatabaseCreator and DatabaseUpgrader, so this class
 * only reads and writes rows. Every timestamp is stored as epoch milliseconds, which lets expiry
 * checks compare columns directly with the current time inside the SQL text.
 */
public class TicketDatabase extends SQLiteOpenHelper {

    @SuppressWarnings("unused")
    private static final String TAG = "h";
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built helper.
     * close() resets it to null, and the next getInstance call then builds a new helper.
     */
    private static volatile TicketDatabase instance;
    /**
     * Cached connection, opened by the constructor and reopened by getDatabase. It stays null if
     * opening failed.
     */
    private SQLiteDatabase database;

    /**
     * Creates the helper on first use under a class lock. The second null check inside the lock
     * stops two threads that both saw null from building two helpers. The application context is
     * taken so that the long-lived helper holds it rather than the caller's context.
     */
    public static TicketDatabase getInstance(final Context context) {
        final Context localContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (TicketDatabase.class) {
                if (instance == null) {
                    instance = new TicketDatabase(localContext);
                }
            }
        }
        return instance;
    }

    /**
     * Opens "ticketDB.db" at schema version 14 and asks for a writable connection at once, which
     * runs onCreate or onUpgrade as needed. An opening failure is only printed, which leaves
     * database null until getDatabase tries again.
     */
    public TicketDatabase(Context context) {
        super(context, "ticketDB.db", null, 14);
        try {
            database = getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reopens when the cached connection is null or has been closed, as after close(). If
     * reopening throws, the exception is printed and null is returned, so callers then fail on
     * their first query.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            try {
                database = getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return database;
    }

    /**
     * Removes the whole database file through the context. It does not touch the shared instance
     * or its open connection.
     */
    public static void deleteTicketDatabase(Context context) {
        context.deleteDatabase("ticketDB.db");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DatabaseCreator.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrader receives only oldVersion; newVersion is not passed on.
        DatabaseUpgrader.upgrade(db, oldVersion);
    }

    /**
     * cleanUpTickets runs first. A ticket that expired with no quantity left is therefore gone and
     * yields null, and an expired activated ticket with quantity left comes back reset. Only the
     * first matching row is read, and null is returned when there is none.
     */
    public UserTicket getTicket(String ticketId) {
        final SQLiteDatabase db = getDatabase();
        cleanUpTickets();
        // The LEFT OUTER JOIN keeps the ticket row even when no topups row matches
        // ticket_topup_id; in that case the topup columns of the joined row are null.
        final Cursor c = db.rawQuery("SELECT * FROM user_tickets LEFT OUTER JOIN topups ON user_tickets.ticket_topup_id=topups.topup_id WHERE ticket_id= ?", new String[]{ticketId});
        UserTicket ticket = null;
        if (c.moveToNext()) {
            ticket = readTicket(c);
        }
        c.close();
        return ticket;
    }

    /**
     * Counts after cleanup, so tickets that are expired and fully used are not counted.
     */
    public boolean hasTickets() {
        final SQLiteDatabase db = getDatabase();
        cleanUpTickets();
        SQLiteStatement statement = db.compileStatement("select count(*) from user_tickets;");
        long count = statement.simpleQueryForLong();
        statement.close();
        return count > 0;
    }

    /**
     * Returns every stored ticket after cleanup. Each ticket is rebuilt by readTicket, which runs
     * further queries per ticket for words, requirements, passenger classes and barcode keys.
     */
    public List<UserTicket> getAllTickets() {
        final SQLiteDatabase db = getDatabase();
        cleanUpTickets();
        final Cursor c = db.rawQuery("SELECT * FROM user_tickets LEFT OUTER JOIN topups ON user_tickets.ticket_topup_id=topups.topup_id", null);
        List<UserTicket> tickets = new ArrayList<>();
        while (c.moveToNext()) {
            tickets.add(readTicket(c));
        }
        c.close();
        return tickets;
    }

    public List<UserTicket> getExpiredTickets() {
        final SQLiteDatabase db = getDatabase();
        // No cleanup runs here, so the result includes expired tickets that a later getTicket,
        // hasTickets or getAllTickets call would delete or reset. The comparison is strict, so a
        // ticket whose expiry equals the current millisecond is left out.
        final Cursor c = db.rawQuery("SELECT * FROM user_tickets LEFT OUTER JOIN topups ON user_tickets.ticket_topup_id=topups.topup_id WHERE ticket_expiry_date<" + String.valueOf(new DateTime().getMillis()), null);
        List<UserTicket> tickets = new ArrayList<>();
        while (c.moveToNext()) {
            tickets.add(readTicket(c));
        }
        c.close();
        return tickets;
    }

    /**
     * Reads the topup columns by name from the current row. It therefore works both on plain
     * topups rows and on the joined ticket rows, which carry the same column names.
     */
    private Topup readTopup(Cursor cursor) {
        final String topupId = cursor.getString(cursor.getColumnIndex("topup_id"));
        final String topupTitle = cursor.getString(cursor.getColumnIndex("topup_title"));
        final String topupDescription = cursor.getString(cursor.getColumnIndex("topup_description"));
        final int topupPrice = cursor.getInt(cursor.getColumnIndex("topup_price"));
        return new Topup(topupId, topupTitle, topupDescription, topupPrice, new TopupLinks());
    }

    /**
     * Maps one joined row to a UserTicket. Nullable dates and the voucher link are checked with
     * isNull so that absent values become null instead of being read as a number or string. The
     * child collections are loaded by ticket id through separate queries.
     */
    private UserTicket readTicket(Cursor c) {
        // Called only so that the cached connection is reopened if needed; the helper queries
        // below fetch the connection again themselves.
        getDatabase();
        final Topup topup = readTopup(c);
        final String ticketId = c.getString(c.getColumnIndex("ticket_id"));
        final long ticketExpiryDateLong = c.getLong(c.getColumnIndex("ticket_expiry_date"));
        final DateTime ticketExpiryDate = new DateTime(ticketExpiryDateLong);
        final DateTime ticketActivationDate;
        // The activation date is null for tickets never activated, and also for tickets that
        // cleanUpTickets has reset.
        if (c.isNull(c.getColumnIndex("ticket_activation_date"))) {
            ticketActivationDate = null;
        } else {
            final long ticketActivationDateLong = c.getLong(c.getColumnIndex("ticket_activation_date"));
            ticketActivationDate = new DateTime(ticketActivationDateLong);
        }
        final long ticketPurchaseDateLong = c.getLong(c.getColumnIndex("ticket_purchase_date"));
        final DateTime ticketPurchaseDate = new DateTime(ticketPurchaseDateLong);
        final int ticketPurchasePrice = c.getInt(c.getColumnIndex("ticket_purchase_price"));
        final String ticketActivateLinkString = c.getString(c.getColumnIndex("ticket_activate_link"));
        final String ticketVoucherLinkString;
        if (c.isNull(c.getColumnIndex("ticket_voucher_link"))) {
            ticketVoucherLinkString = null;
        } else {
            ticketVoucherLinkString = c.getString(c.getColumnIndex("ticket_voucher_link"));
        }
        final String ticketVerifiedImageLinkString = c.getString(c.getColumnIndex("ticket_verified_image_link"));
        final String ticketPassengers = c.getString(c.getColumnIndex("ticket_passengers"));
        final String ticketActivateSchedule = c.getString(c.getColumnIndex("ticket_activate_schedule"));
        final String coverage = c.getString(c.getColumnIndex("ticket_coverage"));
        final String coverageBackgroundColor = c.getString(c.getColumnIndex("ticket_coverage_background_colour"));
        final String coverageForegroundColor = c.getString(c.getColumnIndex("ticket_coverage_foreground_colour"));
        final int originalQuantity = c.getInt(c.getColumnIndex("ticket_original_quantity"));
        final int remainingQuantity = c.getInt(c.getColumnIndex("ticket_remaining_quantity"));

        final String ticketBarcodeProvider = c.getString(c.getColumnIndex("ticket_barcode_provider"));
        final String ticketBarcodeUserId = c.getString(c.getColumnIndex("ticket_barcode_user_id"));
        final String ticketBarcodeTicketId = c.getString(c.getColumnIndex("ticket_barcode_ticket_id"));
        final DateTime ticketBarcodeValidFrom;
        if (c.isNull(c.getColumnIndex("ticket_barcode_valid_from"))) {
            ticketBarcodeValidFrom = null;
        } else {
            final long ticketBarcodeValidFromLong = c.getLong(c.getColumnIndex("ticket_barcode_valid_from"));
            ticketBarcodeValidFrom = new DateTime(ticketBarcodeValidFromLong);
        }

        final String ticketBarcodePayload = c.getString(c.getColumnIndex("ticket_barcode_payload"));
        final String ticketBarcodeSignature = c.getString(c.getColumnIndex("ticket_barcode_signature"));

        // Each of these loads runs its own query. getWords also deletes every expired word in the
        // table, for all tickets, before it reads.
        final ArrayList<Word> words = getWords(ticketId);
        final ArrayList<VerificationRequirement> verificationRequirements = getVerificationRequirements(ticketId);
        final ArrayList<PassengerClass> passengerClasses = getPassengerClasses(ticketId);

        // Only the background and foreground colours are stored; the other two colour slots are
        // rebuilt as null.
        final Colours colours = new Colours(coverageBackgroundColor, coverageForegroundColor, null, null);
        final Coverage ticketCoverage = new Coverage(coverage, colours);
        final UserTicketBarcode barcode;
        // A barcode is rebuilt only when all six stored fields are present and at least one key is
        // still unexpired. saveBarcode leaves these columns null when the ticket had no barcode.
        // getBarcodeKeys deletes keys that are past their end, so a barcode whose keys have all
        // expired reads back as null.
        if (ticketBarcodeProvider != null && ticketBarcodeUserId != null && ticketBarcodeTicketId != null && ticketBarcodeValidFrom != null && ticketBarcodePayload != null && ticketBarcodeSignature != null) {
            final ArrayList<UserTicketBarcodeKey> barcodeKeys = getBarcodeKeys(ticketId);
            if (!barcodeKeys.isEmpty()) {
                barcode = new UserTicketBarcode(ticketBarcodeProvider, ticketBarcodeUserId, ticketBarcodeTicketId, ticketBarcodeValidFrom, ticketBarcodePayload, ticketBarcodeSignature, barcodeKeys);
            } else {
                barcode = null;
            }
        } else {
            barcode = null;
        }

        // The activate and verified-image links are stored as "" when they are absent, while the
        // voucher link can be stored as null. createLink receives whichever value is stored.
        final Link ticketActivateLink = LinkFactoryKt.createLink(ticketActivateLinkString);
        final Link ticketVerifiedImageLink = LinkFactoryKt.createLink(ticketVerifiedImageLinkString);
        final Link ticketVoucherLink = LinkFactoryKt.createLink(ticketVoucherLinkString);
        final UserTicketLinks links = new UserTicketLinks(ticketActivateLink, verificationRequirements, ticketVerifiedImageLink, ticketVoucherLink);
        // The single joined topup is wrapped in a one-element list. A null passenger-class result
        // from getPassengerClasses becomes an empty list.
        return new UserTicket(ticketId, ticketExpiryDate, ticketActivationDate, ticketPurchaseDate, ticketPurchasePrice,
                originalQuantity, remainingQuantity, ticketPassengers, links,
                new UserTicketEmbeds(new ArrayList<>(Collections.singletonList(topup)), words, passengerClasses == null ? new ArrayList<PassengerClass>() : passengerClasses, new UserTicketActivateSchedule(ticketActivateSchedule), ticketCoverage, barcode));
    }

    /**
     * Deletes tickets that are expired and have no quantity left, then resets activated expired
     * tickets that still have quantity. Example with now = 1,000,000 ms and a ticket expiring at
     * 900,000: with remaining 0 it is deleted. With remaining 2 and an activation date, its
     * activation is cleared and its expiry becomes 1,000,000 + 345,600,000 = 346,600,000. With
     * remaining 2 and no activation date, it is left unchanged. Only user_tickets rows are
     * deleted; child rows with that ticket id stay in their tables.
     */
    private void cleanUpTickets() {
        final SQLiteDatabase db = getDatabase();
        // One timestamp string serves both statements, so the delete and the update agree on what
        // "now" is.
        final String timeString = String.valueOf(new DateTime().getMillis());
        db.delete("user_tickets", "ticket_expiry_date<" + timeString + " AND " +
                "ticket_remaining_quantity=0", null);
        /* activated tickets that have expired but still have remaining quantity are reset to not activated, expiring four days from now */
        final String ticketActivationDateColumnName = "ticket_activation_date";
        // Four days is 345,600,000 ms past a fresh clock reading, which can sit a few milliseconds
        // after timeString.
        final DateTime offsetTime = new DateTime().plusDays(4);
        final ContentValues activeTicketUpdateValues = new ContentValues();
        // The cast picks the String overload of put so that the value is stored as SQL NULL.
        activeTicketUpdateValues.put(ticketActivationDateColumnName, (String) null);
        activeTicketUpdateValues.put("ticket_expiry_date", offsetTime.getMillis());
        db.update("user_tickets", activeTicketUpdateValues, ticketActivationDateColumnName + " IS NOT NULL " +
                " AND ticket_expiry_date<" + timeString + " AND " +
                "ticket_remaining_quantity>0", null);
    }

    /**
     * Deletes words of every ticket whose end lies before now.
     */
    private void purgeExpiredWords() {
        final SQLiteDatabase db = getDatabase();
        final String timeString = String.valueOf(new DateTime().getMillis());
        db.delete("words", "word_end<" + timeString, null);
    }

    /**
     * Uses getReadableDatabase directly rather than the cached connection. No cleanup runs here,
     * and null is returned when no row matches.
     */
    public Topup getTopup(String topupId) {
        final SQLiteDatabase db = getReadableDatabase();
        final Cursor c = db.rawQuery("SELECT * FROM topups WHERE topup_id= ?", new String[]{topupId});
        Topup topup = null;
        if (c.moveToNext()) {
            topup = readTopup(c);
        }
        c.close();
        return topup;
    }

    public void saveTopups(List<Topup> topups) {
        // An empty list returns before close(), so the connection stays open.
        if (topups.isEmpty()) return;
        for (Topup t : topups) {
            saveTopup(t);
        }
        // Closes the connection and clears the shared instance. The next getInstance call builds a
        // new helper, and this object's getDatabase reopens when it is used again.
        close();
    }

    private void saveTopup(Topup topup) {
        final SQLiteDatabase db = getDatabase();
        final ContentValues contentValues = new ContentValues();
        contentValues.put("topup_id", topup.getId());
        contentValues.put("topup_title", topup.getTitle());
        contentValues.put("topup_description", topup.getDescription());
        contentValues.put("topup_price", topup.getPrice());
        // replace is SQLite's INSERT OR REPLACE: a row that clashes on a unique constraint of
        // topups is replaced instead of raising an error.
        db.replace("topups", null, contentValues);
    }

    /**
     * Remove all tickets, replacing them with new list
     */
    public void saveTickets(List<UserTicket> tickets) {
        // clearAll runs even for an empty list, so saving an empty list wipes all tickets, topups,
        // words, requirements, passenger classes and barcode keys; notifications are kept. No
        // transaction groups the clear with the saves that follow.
        clearAll();
        if (tickets.isEmpty()) return;
        for (UserTicket t : tickets) {
            saveTicket(t);
        }
    }

    /**
     * Writes the child rows (topup, words, requirements, passenger classes, barcode keys) before
     * the ticket row, each through its own replace with no transaction. Older child rows for the
     * same id are not removed here; only saveTickets clears the tables first.
     */
    public void saveTicket(UserTicket ticket) {
        final SQLiteDatabase db = getDatabase();

        final ContentValues contentValues = new ContentValues();
        contentValues.put("ticket_id", ticket.getId());
        // A missing activation date is stored as SQL NULL, which readTicket maps back to null.
        contentValues.put("ticket_activation_date", ticket.getActivationDate() == null ? null : ticket.getActivationDate().getMillis());
        contentValues.put("ticket_expiry_date", ticket.getExpiry().getMillis());
        contentValues.put("ticket_purchase_date", ticket.getPurchaseDate().getMillis());
        contentValues.put("ticket_purchase_price", ticket.getPurchasePrice());
        // This id is the join key that getTicket and getAllTickets use to find the topup that is
        // saved below.
        contentValues.put("ticket_topup_id", ticket.getTopup().getId());
        contentValues.put("ticket_passengers", ticket.getPassengers());
        contentValues.put("ticket_activate_schedule", ticket.getEmbeddedName());
        final Coverage coverage = ticket.getCoverage();
        contentValues.put("ticket_coverage", coverage.getName());
        contentValues.put("ticket_coverage_background_colour", coverage.getColors().getBackground());
        contentValues.put("ticket_coverage_foreground_colour", coverage.getColors().getForeground());
        contentValues.put("ticket_original_quantity", ticket.getOriginalQuantity());
        contentValues.put("ticket_remaining_quantity", ticket.getRemainingQuantity());
        contentValues.put("ticket_voucher_link", ticket.getSecondaryLinkHref());
        // These two links fall back to "" so their columns are never null, unlike the voucher link
        // above.
        contentValues.put("ticket_activate_link", ticket.getPrimaryLinkHref() != null ? ticket.getPrimaryLinkHref() : "");
        contentValues.put("ticket_verified_image_link", ticket.getLinkHref() != null ? ticket.getLinkHref() : "");

        saveTopup(ticket.getTopup());

        saveWords(ticket.getWords(), ticket.getId());

        final ArrayList<VerificationRequirement> verificationRequirements = ticket.getVerificationRequirements();
        if (!verificationRequirements.isEmpty()) {
            for (VerificationRequirement vr : verificationRequirements) {
                saveVerificationRequirement(vr, ticket.getId());
            }
        }

        final ArrayList<PassengerClass> passengerClasses = ticket.getPassengerClasses();
        // A null or empty passenger-class list stores nothing; readTicket then gets null back and
        // substitutes an empty list.
        if (passengerClasses != null && !passengerClasses.isEmpty()) {
            for (PassengerClass pc : passengerClasses) {
                savePassengerClass(pc, ticket.getId());
            }
        }

        // saveBarcode adds its columns into this same ContentValues, so it must run before the
        // replace below or the barcode fields would not be written.
        saveBarcode(contentValues, ticket);

        db.replace("user_tickets", null, contentValues);
    }

    /**
     * Saves at most four words that have not yet ended, earliest start first. Example: six words,
     * one of which ended an hour ago and five starting on days 1 to 5. The five live words are
     * sorted, the words for days 1 to 4 are saved, and the day 5 word is dropped.
     */
    private void saveWords(ArrayList<Word> words, String ticketId) {
        if (words == null || words.isEmpty()) return;
        getDatabase();
        final ArrayList<Word> validWords = new ArrayList<>();
        for (Word w : words) {
            if (!w.getEnd().isBeforeNow()) {
                validWords.add(w);
            }
        }
        // Sorting before the cap is what keeps the earliest-starting words rather than an
        // arbitrary four.
        Collections.sort(validWords, new Comparator<Word>() {
            @Override
            public int compare(Word word1, Word word2) {
                return word1.getStart().compareTo(word2.getStart());
            }
        });

        // max of 4 words saved
        int keyCount = 4;

        for (Word w : validWords) {
            if (keyCount == 0) {
                break;
            }
            saveWord(w, ticketId);

            keyCount -= 1;
        }
    }

    private void saveWord(Word word, String ticketId) {
        final SQLiteDatabase db = getDatabase();
        final ContentValues contentValues = new ContentValues();
        contentValues.put("word_start", word.getStart().getMillis());
        contentValues.put("word_end", word.getEnd().getMillis());
        contentValues.put("word_word", word.getWord());
        contentValues.put("word_ticket_id", ticketId);
        // Each row is tagged with the ticket id, which getWords uses to find it.
        db.replace("words", null, contentValues);
    }

    /**
     * When the ticket has no barcode, nothing is added and the barcode columns stay null, which
     * readTicket treats as no barcode. The six fields are written even when there are no keys, but
     * readTicket also needs at least one key, so such a barcode reads back as null.
     */
    private void saveBarcode(ContentValues contentValues, UserTicket ticket) {
        if (ticket.getTicketerBarcode() == null) {
            return;
        }
        getDatabase();
        contentValues.put("ticket_barcode_provider", ticket.getTicketerBarcode().getProvider());
        contentValues.put("ticket_barcode_user_id", ticket.getTicketerBarcode().getUserId());
        contentValues.put("ticket_barcode_ticket_id", ticket.getTicketerBarcode().getTicketId());
        contentValues.put("ticket_barcode_valid_from", ticket.getTicketerBarcode().getValidFrom().getMillis());
        contentValues.put("ticket_barcode_payload", ticket.getTicketerBarcode().getPayload());
        contentValues.put("ticket_barcode_signature", ticket.getTicketerBarcode().getSignature());

        final ArrayList<UserTicketBarcodeKey> barcodeKeys = ticket.getTicketerBarcode().getKeys();
        if (barcodeKeys == null || barcodeKeys.isEmpty()) return;

        // Uses the same rules as saveWords: keys that have already ended are dropped, the rest are
        // sorted by start, and at most four are saved. Example: keys ending yesterday, tomorrow
        // and next week give two saved keys.
        final ArrayList<UserTicketBarcodeKey> validBarcodeKeys = new ArrayList<>();
        for (UserTicketBarcodeKey b : barcodeKeys) {
            if (!b.getEnd().isBeforeNow()) {
                validBarcodeKeys.add(b);
            }
        }
        Collections.sort(validBarcodeKeys, new Comparator<UserTicketBarcodeKey>() {
            @Override
            public int compare(UserTicketBarcodeKey key1, UserTicketBarcodeKey key2) {
                return key1.getStart().compareTo(key2.getStart());
            }
        });

        // max of 4 keys saved
        int keyCount = 4;

        for (UserTicketBarcodeKey barcodeKey : validBarcodeKeys) {
            if (keyCount == 0) {
                break;
            }
            saveBarcodeKey(barcodeKey, ticket.getId());

            keyCount -= 1;
        }
    }

    private void saveBarcodeKey(UserTicketBarcodeKey barcodeKey, String ticketId) {
        final SQLiteDatabase db = getDatabase();
        final ContentValues contentValues = new ContentValues();
        contentValues.put("barcode_key_start", barcodeKey.getStart().getMillis());
        contentValues.put("barcode_key_end", barcodeKey.getEnd().getMillis());
        contentValues.put("barcode_key_key", barcodeKey.getKey());
        contentValues.put("barcode_key_ticket_id", ticketId);
        // Each row is tagged with the ticket id, which getBarcodeKeys uses to find it.
        db.replace("barcode_keys", null, contentValues);
    }

    /**
     * Expired words of all tickets are purged first, so only words whose end is not before now are
     * returned. The rows come back in the order SQLite returns them, without sorting by start.
     */
    private ArrayList<Word> getWords(String ticketId) {
        final SQLiteDatabase db = getDatabase();
        final ArrayList<Word> words = new ArrayList<>();
        purgeExpiredWords();
        final Cursor cursor = db.rawQuery("SELECT * FROM words WHERE word_ticket_id= ?", new String[]{ticketId});
        while (cursor.moveToNext()) {
            final DateTime wordStart = new DateTime(cursor.getLong(cursor.getColumnIndex("word_start")));
            final DateTime wordEnd = new DateTime(cursor.getLong(cursor.getColumnIndex("word_end")));
            final String wordWord = cursor.getString(cursor.getColumnIndex("word_word"));
            final Word word = new Word(wordStart, wordEnd, wordWord);
            words.add(word);
        }
        cursor.close();
        return words;
    }

    private void saveVerificationRequirement(VerificationRequirement verificationRequirement, String ticketId) {
        final SQLiteDatabase db = getDatabase();
        final ContentValues contentValues = new ContentValues();
        // The resolved href is stored; on reading, the same value serves as both the constructor
        // href and the self href.
        contentValues.put("verification_requirement_href", verificationRequirement.getResolvedHref());
        contentValues.put("verification_requirement_description", verificationRequirement.getDescription());
        contentValues.put("verification_requirement_type", verificationRequirement.getType());
        contentValues.put("verification_requirement_ticket_id", ticketId);
        db.replace("verification_requirements", null, contentValues);
    }

    private ArrayList<VerificationRequirement> getVerificationRequirements(String ticketId) {
        final SQLiteDatabase db = getDatabase();
        final ArrayList<VerificationRequirement> verificationRequirements = new ArrayList<>();
        final Cursor cursor = db.rawQuery("SELECT * FROM verification_requirements WHERE verification_requirement_ticket_id= ?", new String[]{ticketId});
        while (cursor.moveToNext()) {
            final String verificationRequirementDescription = cursor.getString(cursor.getColumnIndex("verification_requirement_description"));
            final String verificationRequirementType = cursor.getString(cursor.getColumnIndex("verification_requirement_type"));
            final String verificationRequirementHref = cursor.getString(cursor.getColumnIndex("verification_requirement_href"));
            // Only description, type and href are stored, so the other two constructor fields are
            // null and the links object is empty.
            final VerificationRequirement verificationRequirement = new VerificationRequirement(verificationRequirementDescription, verificationRequirementType, null, null, new VerificationRequirementLinks(), verificationRequirementHref);
            verificationRequirement.setSelfHref(verificationRequirementHref);
            verificationRequirements.add(verificationRequirement);
        }
        cursor.close();
        return verificationRequirements;
    }

    private void savePassengerClass(PassengerClass passengerClass, String ticketId) {
        final SQLiteDatabase db = getDatabase();
        final ContentValues contentValues = new ContentValues();
        contentValues.put("passenger_class_id", passengerClass.getId());
        contentValues.put("passenger_class_quantity", passengerClass.getQuantity());
        contentValues.put("passenger_class_name", passengerClass.getName());
        contentValues.put("passenger_class_ticket_id", ticketId);
        db.replace("passenger_classes", null, contentValues);
    }

    /**
     * Returns null instead of an empty list when the ticket has no passenger classes; readTicket
     * replaces that null with an empty list.
     */
    private ArrayList<PassengerClass> getPassengerClasses(String ticketId) {
        final SQLiteDatabase db = getDatabase();
        final ArrayList<PassengerClass> passengerClasses = new ArrayList<>();
        final Cursor cursor = db.rawQuery("SELECT * FROM passenger_classes WHERE passenger_class_ticket_id= ?", new String[]{ticketId});
        while (cursor.moveToNext()) {
            final String passengerClassId = cursor.getString(cursor.getColumnIndex("passenger_class_id"));
            final int passengerClassQuantity = cursor.getInt(cursor.getColumnIndex("passenger_class_quantity"));
            final String passengerClassName = cursor.getString(cursor.getColumnIndex("passenger_class_name"));
            passengerClasses.add(new PassengerClass(passengerClassId, passengerClassQuantity, passengerClassName));
        }
        cursor.close();
        return passengerClasses.isEmpty() ? null : passengerClasses;
    }

    /**
     * Expired keys are purged first, so the list holds only keys whose end is not before now. An
     * empty result makes readTicket drop the barcode.
     */
    private ArrayList<UserTicketBarcodeKey> getBarcodeKeys(String ticketId) {
        final SQLiteDatabase db = getDatabase();
        final ArrayList<UserTicketBarcodeKey> barcodeKeys = new ArrayList<>();
        purgeExpiredBarcodeKeys();
        final Cursor cursor = db.rawQuery("SELECT * FROM barcode_keys WHERE barcode_key_ticket_id= ?", new String[]{ticketId});
        while (cursor.moveToNext()) {
            final DateTime barcodeKeyStart = new DateTime(cursor.getLong(cursor.getColumnIndex("barcode_key_start")));
            final DateTime barcodeKeyEnd = new DateTime(cursor.getLong(cursor.getColumnIndex("barcode_key_end")));
            final String barcodeKeyKey = cursor.getString(cursor.getColumnIndex("barcode_key_key"));
            final UserTicketBarcodeKey barcodeKey = new UserTicketBarcodeKey(barcodeKeyStart, barcodeKeyEnd, barcodeKeyKey);
            barcodeKeys.add(barcodeKey);
        }
        cursor.close();
        return barcodeKeys;
    }

    /**
     * Deletes keys of every ticket whose end lies before now.
     */
    private void purgeExpiredBarcodeKeys() {
        final SQLiteDatabase db = getDatabase();
        final String timeString = String.valueOf(new DateTime().getMillis());
        db.delete("barcode_keys", "barcode_key_end<" + timeString, null);
    }

    /**
     * Uses getWritableDatabase directly. Expired notifications are deleted first, and each
     * remaining row becomes a pair of ticket id and expiry time.
     */
    public ArrayList<Pair<String, DateTime>> getNotifications() {
        final SQLiteDatabase db = getWritableDatabase();
        purgeExpiredNotifications();
        final Cursor cursor = db.rawQuery("SELECT * FROM notifications", null);
        final ArrayList<Pair<String, DateTime>> notifications = new ArrayList<>();
        while (cursor.moveToNext()) {
            final String notificationTicketId = cursor.getString(cursor.getColumnIndex("notification_ticket_id"));
            final DateTime notificationExpiryDate = new DateTime(cursor.getLong(cursor.getColumnIndex("notifications_ticket_expiry_date")));
            notifications.add(new Pair<>(notificationTicketId, notificationExpiryDate));
        }
        cursor.close();
        return notifications;
    }

    private void purgeExpiredNotifications() {
        final SQLiteDatabase db = getDatabase();
        final String timeString = String.valueOf(new DateTime().getMillis());
        // Deletes notifications whose stored expiry in milliseconds lies before now.
        db.delete("notifications", "notifications_ticket_expiry_date" + "<" + timeString, null);
    }

    /**
     * Notification rows are not touched by clearAll or saveTickets. They are removed only by the
     * purge in getNotifications or by deleting the database file.
     */
    public void saveNotification(String ticketId, DateTime expiry) {
        final SQLiteDatabase db = getDatabase();
        final ContentValues contentValues = new ContentValues();
        contentValues.put("notification_ticket_id", ticketId);
        contentValues.put("notifications_ticket_expiry_date", expiry.getMillis());
        db.replace("notifications", null, contentValues);
    }

    /**
     * Deletes every row from six tables but leaves notifications. Any exception, including a null
     * connection from getDatabase, is printed and not rethrown, so tables cleared before the
     * failure stay empty and the others keep their rows.
     */
    public void clearAll() {
        try {
            final SQLiteDatabase db = getDatabase();
            db.delete("user_tickets", null, null);
            db.delete("topups", null, null);
            db.delete("words", null, null);
            db.delete("verification_requirements", null, null);
            db.delete("passenger_classes", null, null);
            db.delete("barcode_keys", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void close() {
        super.close();
        instance = null;
    }

}
