/*
 * Builds the full current schema in an empty SQLite database with one call that runs seven CREATE
 * TABLE statements. user_tickets is the central table. words, verification_requirements,
 * passenger_classes and barcode_keys each point to a ticket through its text ticket_id rather than
 * its integer _id, and user_tickets points to topups through ticket_topup_id. Several tables
 * declare a UNIQUE constraint with ON CONFLICT REPLACE, so inserting a row with an existing key
 * overwrites the stored row instead of failing.
 */
package com.bralelio.puffin.mobileticketingui.analytics;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseCreator {

    /**
     * None of the statements uses IF NOT EXISTS, so calling this on a database that already holds
     * any of these tables makes execSQL throw at that statement.
     */
    static void createTables(SQLiteDatabase db) {
        // ON CONFLICT REPLACE on ticket_id means inserting ticket "A" a second time deletes the
        // first "A" row and inserts the new one, which gets a fresh _id. ticket_coverage,
        // ticket_original_quantity and ticket_remaining_quantity are NOT NULL with no default
        // here, so every insert must supply them.
        db.execSQL("CREATE TABLE user_tickets ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                // basic
                + "ticket_id TEXT NOT NULL,"
                + "ticket_purchase_date INTEGER NOT NULL,"
                + "ticket_expiry_date INTEGER NOT NULL,"
                + "ticket_activation_date INTEGER,"
                + "ticket_purchase_price INTEGER NOT NULL,"

                // references
                + "ticket_topup_id TEXT NOT NULL REFERENCES topups(topup_id),"

                // misc
                + "ticket_activate_link TEXT NOT NULL DEFAULT '',"
                + "ticket_voucher_link TEXT DEFAULT NULL,"
                + "ticket_verified_image_link TEXT NOT NULL DEFAULT '',"
                + "ticket_passengers TEXT,"
                + "ticket_activate_schedule TEXT,"

                // coverage data
                + "ticket_coverage TEXT NOT NULL,"
                + "ticket_coverage_background_colour TEXT,"
                + "ticket_coverage_foreground_colour TEXT,"

                + "ticket_barcode_provider TEXT,"
                + "ticket_barcode_user_id TEXT,"
                + "ticket_barcode_ticket_id TEXT,"
                + "ticket_barcode_valid_from INTEGER,"
                + "ticket_barcode_payload TEXT,"
                + "ticket_barcode_signature TEXT,"

                + "ticket_original_quantity INTEGER NOT NULL,"
                + "ticket_remaining_quantity INTEGER NOT NULL,"

                // constraints
                + "UNIQUE (ticket_id) ON CONFLICT REPLACE)");

        // SQLite lets a REFERENCES clause name a table that does not exist yet, so creating topups
        // after user_tickets is accepted.
        db.execSQL("CREATE TABLE topups ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                // basic
                + "topup_id TEXT NOT NULL,"
                + "topup_title TEXT NOT NULL,"
                + "topup_description TEXT,"
                + "topup_price INTEGER NOT NULL,"

                // constraints
                + "UNIQUE (topup_id) ON CONFLICT REPLACE)");

        // words has no UNIQUE constraint, so a ticket can have any number of rows, and inserting
        // the same word twice stores two rows.
        db.execSQL("CREATE TABLE words ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "word_start INTEGER NOT NULL,"
                + "word_end INTEGER NOT NULL,"
                + "word_word TEXT NOT NULL,"

                // references
                + "word_ticket_id TEXT REFERENCES user_tickets(ticket_id))");

        // Holds at most one row per notification_ticket_id. The expiry date is stored as TEXT,
        // unlike the INTEGER ticket_expiry_date in user_tickets.
        db.execSQL("CREATE TABLE notifications ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "notification_ticket_id TEXT NOT NULL DEFAULT '',"
                + "notifications_ticket_expiry_date TEXT NOT NULL DEFAULT '',"

                // constraints
                + "UNIQUE (notification_ticket_id) ON CONFLICT REPLACE)");

        // The key is the pair of ticket id and href. For one ticket, hrefs "x" and "y" give two
        // rows, and inserting ("ticket", "x") again replaces the first row.
        db.execSQL("CREATE TABLE verification_requirements ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "verification_requirement_href TEXT NOT NULL DEFAULT '',"
                + "verification_requirement_description TEXT NOT NULL DEFAULT '',"
                + "verification_requirement_type TEXT NOT NULL DEFAULT '',"

                // references
                + "verification_requirement_ticket_id TEXT REFERENCES user_tickets(ticket_id),"

                // constraints
                + "UNIQUE (verification_requirement_ticket_id,verification_requirement_href) ON CONFLICT REPLACE)");

        // Unique per ticket and class id pair, so re-inserting a class for the same ticket
        // replaces its quantity and name rather than adding a row.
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

        // Like words, barcode_keys has no uniqueness rule, so callers that refresh keys must
        // delete old rows themselves or duplicates remain.
        db.execSQL("CREATE TABLE barcode_keys ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"

                // basic
                + "barcode_key_start INTEGER NOT NULL,"
                + "barcode_key_end INTEGER NOT NULL,"
                + "barcode_key_key TEXT NOT NULL,"

                // references
                + "barcode_key_ticket_id TEXT REFERENCES user_tickets(ticket_id))");
    }
}
