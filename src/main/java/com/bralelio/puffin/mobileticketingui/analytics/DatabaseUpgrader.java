/*
 * Brings an existing database from an older schema version to the current one by running every
 * migration step numbered at or above the old version, in ascending order. Each step changes the
 * same database, and later steps depend on earlier ones: step 4 adds words.word_ticket_id, which
 * step 5 then copies, and step 10 reads topup_coverage before removing it. Where SQLite's ALTER
 * TABLE cannot do a change, a step rebuilds the table by creating a copy, copying the rows with
 * INSERT ... SELECT, dropping the original and renaming the copy.
 */
package com.bralelio.puffin.mobileticketingui.analytics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

final class DatabaseUpgrader {

    /**
     * The if blocks have no else, so one call falls through every later block. For example,
     * oldVersion 9 runs both version-9 steps and then steps 10 to 13, while oldVersion 14 or
     * higher runs nothing. The blocks must stay in this order because each step assumes the
     * columns left by the step before it.
     */
    static void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion <= 1) {
            addConcessionsTable(db);
        }

        if (oldVersion <= 2) {
            addTopupCoverageColumn(db);
        }

        if (oldVersion <= 3) {
            rebuildTopupsWithConcessions(db);
        }

        // Besides rebuilding user_tickets, this step adds words.word_ticket_id, which rebuildWords
        // in the next block selects by name.
        if (oldVersion <= 4) {
            rebuildTicketsWithConcessions(db);
        }

        if (oldVersion <= 5) {
            rebuildWords(db);
        }

        if (oldVersion <= 6) {
            createNotificationsTable(db);
        }

        // Besides dropping the concession columns and table, this step is the one that creates
        // verification_requirements.
        if (oldVersion <= 7) {
            rebuildTicketsAndTopupsDropConcessions(db);
        }

        if (oldVersion <= 8) {
            addVerifiedImageLinkColumn(db);
        }

        if (oldVersion <= 9) {
            addPassengersColumnAndTable(db);
            addActivateScheduleColumn(db);
        }

        // Must come after step 2 and before any further topups rebuild, because it reads
        // topups.topup_coverage and then drops that column.
        if (oldVersion <= 10) {
            addCoverageColumnsAndRebuildTopups(db);
        }

        if (oldVersion <= 11) {
            addBarcodeColumnsAndKeysTable(db);
        }

        if (oldVersion <= 12) {
            addQuantityColumns(db);
        }

        if (oldVersion <= 13) {
            addVoucherLinkColumn(db);
        }
    }

    private static void addVoucherLinkColumn(SQLiteDatabase db) {
        // The column is nullable with a NULL default, so existing tickets get NULL.
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_voucher_link TEXT DEFAULT NULL");
    }

    private static void addConcessionsTable(SQLiteDatabase db) {
        // Existing tickets get '' in ticket_activate_link, which satisfies the NOT NULL rule.
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_activate_link TEXT NOT NULL DEFAULT ''");
        db.execSQL("CREATE TABLE concessions ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "concession_id TEXT NOT NULL DEFAULT '',"
                + "concession_name TEXT NOT NULL DEFAULT '',"
                + "concession_href TEXT NOT NULL DEFAULT '',"
                + "concession_verified INTEGER NOT NULL DEFAULT '0',"
                + "UNIQUE (concession_id) ON CONFLICT REPLACE)");

        // SQLite rejects adding a NOT NULL column without a non-null default, so these columns are
        // added as nullable; the next line has the same form for topups.
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_concessions_id TEXT REFERENCES concessions (concession_id)");
        db.execSQL("ALTER TABLE topups ADD COLUMN topup_concessions_id TEXT REFERENCES concessions (concession_id)");
    }

    private static void addTopupCoverageColumn(SQLiteDatabase db) {
        // Every existing topup gets 'Full Network'. Step 10 later copies this value onto tickets
        // and drops the column.
        db.execSQL("ALTER TABLE topups ADD COLUMN topup_coverage TEXT NOT NULL DEFAULT 'Full Network'");
    }

    /**
     * SQLite's ALTER TABLE cannot change column constraints, so the table is rebuilt: create a
     * copy, copy rows, drop, rename. This keeps topup_concessions_id nullable.
     */
    private static void rebuildTopupsWithConcessions(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE new_topups ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "topup_id TEXT NOT NULL,"
                + "topup_title TEXT NOT NULL,"
                + "topup_description TEXT,"
                + "topup_price INTEGER NOT NULL,"
                + "topup_concessions_id TEXT REFERENCES concessions (concession_id),"
                + "topup_coverage TEXT NOT NULL,"
                + "UNIQUE (topup_id) ON CONFLICT REPLACE)");

        // INSERT ... SELECT matches columns by position, so the SELECT list must follow
        // new_topups' column order exactly. Copying _id keeps the existing row ids. topup_coverage
        // is NOT NULL here, and the step-2 default guarantees each copied row has a value.
        db.execSQL("INSERT INTO new_topups SELECT _id,topup_id,topup_title,topup_description,topup_price,topup_concessions_id, topup_coverage FROM topups");
        // The drop must happen before the rename, since new_topups cannot take the name topups
        // while that table still exists.
        db.execSQL("DROP TABLE IF EXISTS topups");
        db.execSQL("ALTER TABLE new_topups RENAME TO topups");
    }

    /**
     * The copied column list holds exactly the ticket columns present at version 4. Any column not
     * named in the SELECT would lose its data in the rebuild.
     */
    private static void rebuildTicketsWithConcessions(SQLiteDatabase db) {
        // Existing words get NULL here, since the column has no default.
        db.execSQL("ALTER TABLE words ADD COLUMN word_ticket_id TEXT REFERENCES user_tickets(ticket_id)");

        db.execSQL("CREATE TABLE new_tickets ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ticket_id TEXT NOT NULL,"
                + "ticket_purchase_date INTEGER NOT NULL,"
                + "ticket_expiry_date INTEGER NOT NULL,"
                + "ticket_activation_date INTEGER,"
                + "ticket_purchase_price INTEGER NOT NULL,"
                + "ticket_topup_id TEXT NOT NULL REFERENCES topups(topup_id),"
                + "ticket_activate_link TEXT NOT NULL DEFAULT '',"
                + "ticket_concessions_id TEXT REFERENCES concessions (concession_id),"
                + "UNIQUE (ticket_id) ON CONFLICT REPLACE)");

        // Copies rows by position in the same order as new_tickets, keeping each ticket's _id.
        db.execSQL("INSERT INTO new_tickets SELECT _id,ticket_id,ticket_purchase_date,ticket_expiry_date,ticket_activation_date,ticket_purchase_price,ticket_topup_id,ticket_activate_link,ticket_concessions_id FROM user_tickets");
        db.execSQL("DROP TABLE IF EXISTS user_tickets");
        db.execSQL("ALTER TABLE new_tickets RENAME TO user_tickets");
    }

    private static void rebuildWords(SQLiteDatabase db) {
        // The new definition has the same columns in the same order as words in DatabaseCreator,
        // so both paths end with the same words table.
        db.execSQL(
                "CREATE TABLE new_words "
                        + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "word_start INTEGER NOT NULL,"
                        + "word_end INTEGER NOT NULL,"
                        + "word_word TEXT NOT NULL,"
                        + "word_ticket_id TEXT REFERENCES user_tickets(ticket_id))"
        );

        db.execSQL("INSERT INTO new_words SELECT _id,word_start,word_end,word_word,word_ticket_id FROM words");
        db.execSQL("DROP TABLE IF EXISTS words");
        db.execSQL("ALTER TABLE new_words RENAME TO words");
    }

    private static void createNotificationsTable(SQLiteDatabase db) {
        // Same definition as in DatabaseCreator. Because it has no IF NOT EXISTS, the table must
        // not already exist at version 6.
        db.execSQL(
                "CREATE TABLE notifications ("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "notification_ticket_id TEXT NOT NULL DEFAULT '',"
                        + "notifications_ticket_expiry_date TEXT NOT NULL DEFAULT '',"
                        + "UNIQUE (notification_ticket_id) ON CONFLICT REPLACE)"
        );
    }

    private static void rebuildTicketsAndTopupsDropConcessions(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE new_tickets ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "ticket_id TEXT NOT NULL,"
                + "ticket_purchase_date INTEGER NOT NULL,"
                + "ticket_expiry_date INTEGER NOT NULL,"
                + "ticket_activation_date INTEGER,"
                + "ticket_purchase_price INTEGER NOT NULL,"
                + "ticket_topup_id TEXT NOT NULL REFERENCES topups(topup_id),"
                + "ticket_activate_link TEXT NOT NULL DEFAULT '',"
                + "UNIQUE (ticket_id) ON CONFLICT REPLACE)");

        // ticket_concessions_id is left out of the SELECT, so its values are discarded with the
        // old table.
        db.execSQL("INSERT INTO new_tickets SELECT _id,ticket_id,ticket_purchase_date,ticket_expiry_date,ticket_activation_date,ticket_purchase_price,ticket_topup_id,ticket_activate_link FROM user_tickets");
        db.execSQL("DROP TABLE IF EXISTS user_tickets");
        db.execSQL("ALTER TABLE new_tickets RENAME TO user_tickets");

        db.execSQL("CREATE TABLE new_topups ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "topup_id TEXT NOT NULL,"
                + "topup_title TEXT NOT NULL,"
                + "topup_description TEXT,"
                + "topup_price INTEGER NOT NULL,"
                + "topup_coverage TEXT NOT NULL,"
                + "UNIQUE (topup_id) ON CONFLICT REPLACE)");
        db.execSQL("INSERT INTO new_topups SELECT _id,topup_id,topup_title,topup_description,topup_price,topup_coverage FROM topups");
        db.execSQL("DROP TABLE IF EXISTS topups");
        db.execSQL("ALTER TABLE new_topups RENAME TO topups");

        // Runs after both rebuilds, so neither the new user_tickets nor the new topups still
        // declares a reference to concessions when it is dropped.
        db.execSQL("DROP TABLE IF EXISTS concessions");

        // Same definition as in DatabaseCreator.
        db.execSQL("CREATE TABLE verification_requirements ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "verification_requirement_href TEXT NOT NULL DEFAULT '',"
                + "verification_requirement_description TEXT NOT NULL DEFAULT '',"
                + "verification_requirement_type TEXT NOT NULL DEFAULT '',"

                // references
                + "verification_requirement_ticket_id TEXT REFERENCES user_tickets(ticket_id),"

                // constraints
                + "UNIQUE (verification_requirement_ticket_id,verification_requirement_href) ON CONFLICT REPLACE)");

    }

    private static void addVerifiedImageLinkColumn(SQLiteDatabase db) {
        // Existing tickets get '' so the NOT NULL rule holds.
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_verified_image_link TEXT NOT NULL DEFAULT ''");
    }

    private static void addPassengersColumnAndTable(SQLiteDatabase db) {
        // Nullable with no default, so existing tickets get NULL.
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_passengers TEXT");
        db.execSQL("CREATE TABLE passenger_classes ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                // basic
                + "passenger_class_id TEXT NOT NULL,"
                + "passenger_class_quantity INTEGER NOT NULL,"
                + "passenger_class_name TEXT NOT NULL,"

                // references
                + "passenger_class_ticket_id TEXT REFERENCES user_tickets(ticket_id),"

                // constraints
                + "UNIQUE (passenger_class_ticket_id,passenger_class_id) ON CONFLICT REPLACE)");
    }

    private static void addActivateScheduleColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_activate_schedule TEXT");
    }

    private static void addCoverageColumnsAndRebuildTopups(SQLiteDatabase db) {
        // ALTER TABLE needs the '' default to add a NOT NULL column. The loop below then
        // overwrites it with the topup's coverage.
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_coverage TEXT NOT NULL DEFAULT ''");
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_coverage_background_colour TEXT");
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_coverage_foreground_colour TEXT");

        // migrate topup coverage to tickets
        final Cursor ticketCursor = db.rawQuery("SELECT * FROM user_tickets LEFT OUTER JOIN topups ON user_tickets.ticket_topup_id=topups.topup_id", null);
        // Maps ticket_id to its topup's coverage. The LEFT OUTER JOIN keeps tickets whose topup
        // row is missing, giving them a null coverage. For example, ticket T1 on a topup with
        // 'Full Network' maps to T1 -> 'Full Network'.
        final Map<String, String> ticketsCoverage = new HashMap<>();
        // The columns are looked up by name because SELECT * over the join returns the columns of
        // both tables, including two _id columns.
        while (ticketCursor.moveToNext()) {
            ticketsCoverage.put(
                    ticketCursor.getString(ticketCursor.getColumnIndex("ticket_id")),
                    ticketCursor.getString(ticketCursor.getColumnIndex("topup_coverage"))
            );
        }
        // The cursor is closed before the updates below write to user_tickets.
        ticketCursor.close();

        // A null coverage value is stored as the empty string, since ticket_coverage is NOT NULL;
        // this runs before topup_coverage is removed, because the rebuild below drops
        // that column.
        for (final String ticketId : ticketsCoverage.keySet()) {
            final ContentValues cv = new ContentValues();
            final String coverage = ticketsCoverage.get(ticketId);
            cv.put("ticket_coverage", coverage != null ? coverage : "");
            // One update per ticket. Tickets with no topup get '' here.
            db.update("user_tickets", cv, "ticket_id=?", new String[]{ticketId});
        }

        // Rebuilds topups without topup_coverage. The five-column SELECT below drops that column's
        // data, which the loop above has already copied to tickets.
        db.execSQL("CREATE TABLE new_topups ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "topup_id TEXT NOT NULL,"
                + "topup_title TEXT NOT NULL,"
                + "topup_description TEXT,"
                + "topup_price INTEGER NOT NULL,"
                + "UNIQUE (topup_id) ON CONFLICT REPLACE)");
        db.execSQL("INSERT INTO new_topups SELECT _id,topup_id,topup_title,topup_description,topup_price FROM topups");
        db.execSQL("DROP TABLE IF EXISTS topups");
        db.execSQL("ALTER TABLE new_topups RENAME TO topups");
    }

    private static void addBarcodeColumnsAndKeysTable(SQLiteDatabase db) {
        // All six barcode columns are nullable with no default, so existing tickets get NULL in
        // each.
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_barcode_provider TEXT");
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_barcode_user_id TEXT");
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_barcode_ticket_id TEXT");
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_barcode_valid_from INTEGER");
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_barcode_payload TEXT");
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_barcode_signature TEXT");

        // Same definition as in DatabaseCreator.
        db.execSQL("CREATE TABLE barcode_keys ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                // basic
                + "barcode_key_start INTEGER NOT NULL,"
                + "barcode_key_end INTEGER NOT NULL,"
                + "barcode_key_key TEXT NOT NULL,"

                // references
                + "barcode_key_ticket_id TEXT REFERENCES user_tickets(ticket_id))");
    }

    private static void addQuantityColumns(SQLiteDatabase db) {
        // The DEFAULT 1 is needed to add NOT NULL columns and sets both quantities to 1 on every
        // existing ticket.
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_original_quantity INTEGER NOT NULL DEFAULT 1");
        db.execSQL("ALTER TABLE user_tickets ADD COLUMN ticket_remaining_quantity INTEGER NOT NULL DEFAULT 1");

        // update remaining quantities for activated tickets to 0
        final ContentValues values = new ContentValues();
        values.put("ticket_remaining_quantity", 0);
        // Only activated tickets change. A ticket with an activation date ends with original 1 and
        // remaining 0, and an unactivated one keeps 1 and 1. No arguments are passed because the
        // clause has no placeholders.
        db.update("user_tickets", values, "ticket_activation_date IS NOT NULL", null);
    }
}
