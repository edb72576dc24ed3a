/*
 * Stores pinned journeys in SQLite as two tables. The journeys table is keyed by journey_link; the
 * visits table is keyed by time, journey link and stop href, and its rows refer back to their
 * journey. Colours are stored as decimal strings of ARGB ints, times as epoch milliseconds and
 * coordinates as text. Each public method opens the database, performs one operation and closes
 * the helper, converting rows to and from PinnedJourney and PinnedVisit. onUpgrade applies
 * cumulative steps by old version; two of those steps read every row into PinnedJourney objects
 * and rebuild the tables. Any colour value that cannot be parsed falls back to resource colours,
 * which needs the context field to be set.
 */
package com.bralelio.moose.mooseui.utils.injection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.bralelio.moose.mooseui.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PinnedJourneysDatabase extends SQLiteOpenHelper {

    /**
     * The constructor does not assign this field. It is read only by the colour fallbacks, so it
     * must hold a Context before any read or migration meets an unparsable colour.
     */
    public Context context;

    public PinnedJourneysDatabase(Context context) {
        // Database "PinnedJourneys" at version 10. Opening a file created at a lower version
        // triggers onUpgrade with that older number.
        super(context, "PinnedJourneys", null, 10);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install gets the latest schema directly from createTables, and onUpgrade does
        // not run for it.
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(
            "CREATE TABLE journeys ( "
            + "journey_link TEXT NOT NULL, "
            + "original_href TEXT NOT NULL, "
            + "line_name TEXT NOT NULL, "
            + "line_background TEXT, "
            + "line_foreground TEXT, "
            + "line_secondary_background TEXT, "
            + "line_secondary_foreground TEXT, "
            + "expiry_date_time LONG NOT NULL, "
            + "vehicles_link TEXT, "
            + "shapes_link TEXT, "
            + "PRIMARY KEY (journey_link)"
            + ")"
        );

        // stop_href is part of the key, so one journey can hold two visits with the same time at
        // different stops. SQLite applies ON DELETE CASCADE only on connections where foreign key
        // enforcement is on.
        db.execSQL(
            "CREATE TABLE visits ( "
                + "best_date LONG NOT NULL, "
                + "stop_name TEXT NOT NULL, "
                + "stop_href TEXT NOT NULL, "
                + "lat TEXT NOT NULL, "
                + "lng TEXT NOT NULL, "
                + "key_journey_link TEXT NOT NULL, "
                + "notify INTEGER NOT NULL, "
                + "stop_type TEXT NOT NULL, "
                + "PRIMARY KEY (best_date,key_journey_link,stop_href) "
                + "FOREIGN KEY (key_journey_link) "
                + "REFERENCES journeys(journey_link) ON DELETE CASCADE"
                + ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The blocks are independent checks of the form oldVersion <= n, so every block from the
        // old version upward runs in order. Upgrading from 5 adds three colour columns, rebuilds
        // at step 6, adds vehicles_link, rebuilds again at step 8, then adds shapes_link. Starting
        // from 1, the visits table is created here without notify or stop_type, and the blocks for
        // 3 and 4 add those columns later.
        if (oldVersion <= 1) {
            db.execSQL(
                "CREATE TABLE visits ( "
                + "best_date LONG NOT NULL, "
                + "stop_name TEXT NOT NULL, "
                + "stop_href TEXT NOT NULL, "
                + "lat TEXT NOT NULL, "
                + "lng TEXT NOT NULL, "
                + "key_journey_link TEXT NOT NULL, "
                + "PRIMARY KEY (best_date,key_journey_link,stop_href) "
                + "FOREIGN KEY (key_journey_link) "
                + "REFERENCES journeys(journey_link) ON DELETE CASCADE"
                + ")"
            );
        }

        if (oldVersion <= 2) {
            // Existing rows receive the default text. That text does not parse as an integer, so
            // reads fall back to the default colours.
            db.execSQL(
                "ALTER TABLE journeys ADD COLUMN line_background"
                + " TEXT NOT NULL DEFAULT '#00000000'"
            );
        }

        if (oldVersion <= 3) {
            db.execSQL(
                "ALTER TABLE visits ADD COLUMN notify"
                + " INTEGER NOT NULL DEFAULT 0"
            );
        }

        if (oldVersion <= 4) {
            db.execSQL(
                "ALTER TABLE visits ADD COLUMN stop_type"
                + " TEXT NOT NULL DEFAULT 'bus'"
            );
        }

        if (oldVersion <= 5) {
            db.execSQL("ALTER TABLE journeys ADD COLUMN line_foreground TEXT");
            db.execSQL("ALTER TABLE journeys ADD COLUMN line_secondary_background TEXT");
            db.execSQL("ALTER TABLE journeys ADD COLUMN line_secondary_foreground TEXT");
        }

        if (oldVersion <= 6) {
            migrateFromVersion6(db);
        }

        // Adds vehicles_link to the journeys table that step 6 recreated without it.
        if (oldVersion <= 7) {
            db.execSQL(
                "ALTER TABLE journeys ADD COLUMN "
                    + "vehicles_link TEXT"
            );
        }

        if (oldVersion <= 8) {
            migrateFromVersion8(db);
        }

        // Because the helper version is 10, oldVersion is always below 10 here and this block runs
        // on every upgrade. It restores shapes_link, which migrateFromVersion8 recreates the table
        // without.
        if (oldVersion <= 10) {
            db.execSQL(
                "ALTER TABLE journeys ADD COLUMN "
                    + "shapes_link TEXT"
            );
        }
    }

    /**
     * Reads every journey and its visits, then drops and recreates both tables. A journey whose
     * original stop is not among its visits is dropped; other rows that fail to convert abort the
     * upgrade.
     */
    private void migrateFromVersion6(SQLiteDatabase db) {
        List<PinnedJourney> migrations = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT * FROM journeys", null);

        while (cursor.moveToNext()) {
            String journeyLink = cursor.getString(cursor.getColumnIndex("journey_link"));
            // The version 6 rows hold stop codes rather than hrefs. Hrefs are built by prefixing
            // "/network/stops/" for both the original stop and each visit.
            String originalAtco = cursor.getString(cursor.getColumnIndex("original_atco_code"));
            String lineName = cursor.getString(cursor.getColumnIndex("line_name"));

            int lineBackground, lineForeground;

            // Colours written by writeJourney parse back; for example "-16777216" gives
            // 0xFF000000. A NULL column or non-numeric text throws NumberFormatException, and both
            // colours of the pair then take the defaults.
            try {
                lineBackground = Integer.parseInt(
                    cursor.getString(cursor.getColumnIndex("line_background")));
                lineForeground = Integer.parseInt(
                    cursor.getString(cursor.getColumnIndex("line_foreground")));
            } catch (NumberFormatException e) {
                lineBackground = ContextCompat.getColor(context, R.color.passenger_accent_normal);
                lineForeground = ContextCompat.getColor(context, R.color.passenger_light_primary_text);
            }

            int lineSecondaryBackground, lineSecondaryForeground;

            try {
                lineSecondaryBackground = Integer.parseInt(
                    cursor.getString(cursor.getColumnIndex("line_secondary_background")));
                lineSecondaryForeground = Integer.parseInt(
                    cursor.getString(cursor.getColumnIndex("line_secondary_foreground")));
            } catch (NumberFormatException e) {
                lineSecondaryBackground = ContextCompat.getColor(context, R.color.passenger_accent_normal);
                lineSecondaryForeground = ContextCompat.getColor(context, R.color.passenger_light_primary_text);
            }

            DateTime expiration = new DateTime(
                cursor.getLong(cursor.getColumnIndex("expiry_date_time"))
            );

            List<PinnedVisit> visits = new ArrayList<>();

            // Visits are read in ascending time order, so each journey's list is chronological.
            Cursor cursorVisits = db.rawQuery(
                "SELECT * FROM visits WHERE key_journey_link= ? ORDER BY best_date ASC ",
                new String[] { journeyLink }
            );

            while (cursorVisits.moveToNext()) {
                DateTime date = new DateTime(
                    cursorVisits.getLong(cursorVisits.getColumnIndex("best_date"))
                );
                String stopName = cursorVisits.getString(cursorVisits.getColumnIndex("stop_name"));
                String stopAtco = cursorVisits.getString(cursorVisits.getColumnIndex("stop_atco"));
                // A coordinate that does not parse throws an exception that is not caught here,
                // and that ends the upgrade.
                double lat = Double.parseDouble(
                    cursorVisits.getString(cursorVisits.getColumnIndex("lat"))
                );
                double lng = Double.parseDouble(
                    cursorVisits.getString(cursorVisits.getColumnIndex("lng"))
                );
                boolean notify =
                    cursorVisits.getInt(cursorVisits.getColumnIndex("notify")) == 1;
                String stopType =
                    cursorVisits.getString(cursorVisits.getColumnIndex("stop_type"));

                String stopHref = "/network/stops/" + stopAtco;

                PinnedVisit visit = new PinnedVisit(
                    date,
                    stopName,
                    stopHref,
                    new LatLng(lat, lng),
                    notify,
                    stopType
                );

                visits.add(visit);
            }

            cursorVisits.close();

            String originalHref = "/network/stops/" + originalAtco;

            // As in migrateFromVersion8, journeys whose original stop is not among their visits
            // are dropped.
            try {
                PinnedJourney journey = new PinnedJourney(
                    journeyLink,
                    lineName,
                    lineBackground,
                    lineForeground,
                    lineSecondaryBackground,
                    lineSecondaryForeground,
                    originalHref,
                    expiration,
                    visits,
                    null,
                    null
                );

                migrations.add(journey);
            } catch (IllegalStateException ignored) {
            }
        }

        cursor.close();

        // Both tables are dropped only after every row has been loaded into memory, so the rebuild
        // below works from the migrations list alone.
        db.execSQL("DROP TABLE journeys");
        db.execSQL("DROP TABLE visits");

        db.execSQL(
            "CREATE TABLE journeys ( "
                + "journey_link TEXT NOT NULL, "
                + "original_href TEXT NOT NULL, "
                + "line_name TEXT NOT NULL, "
                + "line_background TEXT, "
                + "line_foreground TEXT, "
                + "line_secondary_background TEXT, "
                + "line_secondary_foreground TEXT, "
                + "expiry_date_time LONG NOT NULL, "
                + "PRIMARY KEY (journey_link)"
                + ")");

        // This visits key has no stop_href. When the journeys are written back with replace, two
        // visits of one journey at the same time collapse into one row; migrateFromVersion8 puts
        // stop_href back into the key.
        db.execSQL(
            "CREATE TABLE visits ( "
                + "best_date LONG NOT NULL, "
                + "stop_name TEXT NOT NULL, "
                + "stop_href TEXT NOT NULL, "
                + "lat TEXT NOT NULL, "
                + "lng TEXT NOT NULL, "
                + "key_journey_link TEXT NOT NULL, "
                + "notify INTEGER NOT NULL, "
                + "stop_type TEXT NOT NULL, "
                + "PRIMARY KEY (best_date,key_journey_link) "
                + "FOREIGN KEY (key_journey_link) "
                + "REFERENCES journeys"
                    + "(journey_link) ON DELETE CASCADE"
                + ")");

        // Only journeys with a notification set on at least one visit are written back
        List<PinnedJourney> trueMigrations = new ArrayList<>();

        for (PinnedJourney journey : migrations) {
            for (PinnedVisit visit : journey.getVisits()) {
                if (visit.getNotify()) {
                    trueMigrations.add(journey);
                    break;
                }
            }
        }

        for (PinnedJourney journey : trueMigrations) {
            writeJourney(db, journey);
        }
    }

    /**
     * Rebuilds the tables in the same way as migrateFromVersion6, but reads hrefs directly and
     * writes back every journey that constructs successfully, with no notify filter. The new
     * journeys table gains vehicles_link and the visits key regains stop_href. The vehicles and
     * shapes links are passed as null, so no stored link is carried over.
     */
    private void migrateFromVersion8(SQLiteDatabase db) {
        List<PinnedJourney> migrations = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT * FROM journeys", null);

        while (cursor.moveToNext()) {
            String journeyLink = cursor.getString(cursor.getColumnIndex("journey_link"));
            String originalHref = cursor.getString(cursor.getColumnIndex("original_href"));
            String lineName = cursor.getString(cursor.getColumnIndex("line_name"));

            int lineBackground, lineForeground;

            try {
                lineBackground = Integer.parseInt(
                    cursor.getString(cursor.getColumnIndex("line_background")));
                lineForeground = Integer.parseInt(
                    cursor.getString(cursor.getColumnIndex("line_foreground")));
            } catch (NumberFormatException e) {
                lineBackground = ContextCompat.getColor(context, R.color.passenger_accent_normal);
                lineForeground = ContextCompat.getColor(context, R.color.passenger_light_primary_text);
            }

            int lineSecondaryBackground, lineSecondaryForeground;

            try {
                lineSecondaryBackground = Integer.parseInt(
                    cursor.getString(cursor.getColumnIndex("line_secondary_background")));
                lineSecondaryForeground = Integer.parseInt(
                    cursor.getString(cursor.getColumnIndex("line_secondary_foreground")));
            } catch (NumberFormatException e) {
                lineSecondaryBackground = ContextCompat.getColor(context, R.color.passenger_accent_normal);
                lineSecondaryForeground = ContextCompat.getColor(context, R.color.passenger_light_primary_text);
            }

            DateTime expiration = new DateTime(
                cursor.getLong(cursor.getColumnIndex("expiry_date_time"))
            );

            List<PinnedVisit> visits = new ArrayList<>();

            Cursor cursorVisits = db.rawQuery(
                "SELECT * FROM visits WHERE key_journey_link= ? ORDER BY best_date ASC ",
                new String[] { journeyLink }
            );

            while (cursorVisits.moveToNext()) {
                DateTime date = new DateTime(
                    cursorVisits.getLong(cursorVisits.getColumnIndex("best_date"))
                );
                String stopName = cursorVisits.getString(cursorVisits.getColumnIndex("stop_name"));
                String stopHref = cursorVisits.getString(cursorVisits.getColumnIndex("stop_href"));
                double lat = Double.parseDouble(
                    cursorVisits.getString(cursorVisits.getColumnIndex("lat"))
                );
                double lng = Double.parseDouble(
                    cursorVisits.getString(cursorVisits.getColumnIndex("lng"))
                );
                boolean notify =
                    cursorVisits.getInt(cursorVisits.getColumnIndex("notify")) == 1;
                String stopType =
                    cursorVisits.getString(cursorVisits.getColumnIndex("stop_type"));

                PinnedVisit visit = new PinnedVisit(
                    date,
                    stopName,
                    stopHref,
                    new LatLng(lat, lng),
                    notify,
                    stopType
                );

                visits.add(visit);
            }

            cursorVisits.close();

            // A journey whose original_href matches none of its visits makes the constructor
            // throw, and it is silently left out of the rebuilt tables.
            try {
                PinnedJourney journey = new PinnedJourney(
                    journeyLink,
                    lineName,
                    lineBackground,
                    lineForeground,
                    lineSecondaryBackground,
                    lineSecondaryForeground,
                    originalHref,
                    expiration,
                    visits,
                    null,
                    null
                );

                migrations.add(journey);
            } catch (IllegalStateException ignored) {
            }
        }

        cursor.close();

        db.execSQL("DROP TABLE journeys");
        db.execSQL("DROP TABLE visits");

        db.execSQL(
            "CREATE TABLE journeys ( "
            + "journey_link TEXT NOT NULL, "
            + "original_href TEXT NOT NULL, "
            + "line_name TEXT NOT NULL, "
            + "line_background TEXT, "
            + "line_foreground TEXT, "
            + "line_secondary_background TEXT, "
            + "line_secondary_foreground TEXT, "
            + "expiry_date_time LONG NOT NULL, "
            + "vehicles_link TEXT, "
            + "PRIMARY KEY (journey_link)"
            + ")");

        db.execSQL(
            "CREATE TABLE visits ( "
                + "best_date LONG NOT NULL, "
                + "stop_name TEXT NOT NULL, "
                + "stop_href TEXT NOT NULL, "
                + "lat TEXT NOT NULL, "
                + "lng TEXT NOT NULL, "
                + "key_journey_link TEXT NOT NULL, "
                + "notify INTEGER NOT NULL, "
                + "stop_type TEXT NOT NULL, "
                + "PRIMARY KEY (best_date,key_journey_link,stop_href) "
                + "FOREIGN KEY (key_journey_link) "
                + "REFERENCES journeys"
                    + "(journey_link) ON DELETE CASCADE"
                + ")");

        for (PinnedJourney journey : migrations) {
            writeJourney(db, journey);
        }
    }

    /**
     * Opens a writable connection, writes the journey and closes the helper, so later calls reopen
     * the database.
     */
    public void saveJourney(PinnedJourney journey) {
        SQLiteDatabase db = getWritableDatabase();

        writeJourney(db, journey);

        close();
    }

    /**
     * Replaces the journey row by its key, deletes all of its existing visits and then inserts the
     * current ones. Only the visit inserts run inside the transaction; the journey replace and the
     * delete commit on their own.
     */
    private void writeJourney(SQLiteDatabase db, PinnedJourney journey) {
        ContentValues journeyValues = new ContentValues();
        journeyValues.put("journey_link", journey.getJourneyLink());
        journeyValues.put("original_href", journey.getOriginalHref());
        journeyValues.put("line_name", journey.getLineName());
        // Colours are stored as the decimal text of the int, so 0xFF000000 becomes "-16777216";
        // readJourney parses that text back with Integer.parseInt.
        journeyValues.put("line_background", journey.getLineBackground() + "");
        journeyValues.put("line_foreground", journey.getLineForeground() + "");
        journeyValues.put("line_secondary_background", journey.getLineSecondaryBackground() + "");
        journeyValues.put("line_secondary_foreground", journey.getLineSecondaryForeground() + "");
        journeyValues.put("expiry_date_time", journey.getExpiryDateTime().getMillis());
        // A null link is left out of the values. Because replace writes a whole new row, an
        // omitted column ends up NULL, and any earlier link is lost.
        if (journey.getVehiclesLink() != null) {
            journeyValues.put("vehicles_link", journey.getVehiclesLink());
        }
        if (journey.getShapesLink() != null) {
            journeyValues.put("shapes_link", journey.getShapesLink());
        }

        db.replace("journeys", null, journeyValues);

        // Clearing the journey's visits first ensures that visits no longer in the journey do not
        // remain in the table.
        db.delete("visits", "key_journey_link= ?", new String[] { journey.getJourneyLink() });

        db.beginTransaction();

        for (PinnedVisit visit : journey.getVisits()) {
            ContentValues visitValues = new ContentValues();
            visitValues.put("best_date", visit.getTime().getMillis());
            visitValues.put("stop_name", visit.getStopName());
            visitValues.put("stop_href", visit.getStopHref());
            visitValues.put("lat", visit.getLocation().latitude + "");
            visitValues.put("lng", visit.getLocation().longitude + "");
            visitValues.put("key_journey_link", journey.getJourneyLink());
            visitValues.put("notify", visit.getNotify() ? 1 : 0);
            visitValues.put("stop_type", visit.getStopType());

            // Using replace means a repeated (time, journey, stop) combination keeps only the last
            // visit written.
            db.replace("visits", null, visitValues);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void removeJourney(String journeyLink) {
        // An empty link throws IllegalStateException; a null link fails at isEmpty with a
        // NullPointerException instead.
        if (journeyLink.isEmpty()) {
            throw new IllegalStateException("journeyLink cannot be null");
        }

        SQLiteDatabase db = getWritableDatabase();

        // Only the journey row is deleted here; its visits go only through the foreign key
        // cascade.
        db.delete("journeys", "journey_link= ?", new String[] { journeyLink });

        close();
    }

    public boolean hasJourney(String journeyLink) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM journeys WHERE "
            + "journey_link= ?",
            new String[] { journeyLink });

        // Returns true when at least one row matches the link.
        boolean hasJourney = cursor.moveToNext();

        cursor.close();

        close();

        return hasJourney;
    }

    /**
     * Returns every unexpired journey sorted by link. It opens a writable connection because
     * deleteExpired runs first, which means a read also removes stale rows. If a row fails
     * PinnedJourney construction, the exception propagates out of this method.
     */
    public List<PinnedJourney> getJourneys() {
        List<PinnedJourney> journeys = new ArrayList<>();

        SQLiteDatabase db = getWritableDatabase();

        deleteExpired(db);

        Cursor cursor = db.rawQuery("SELECT * FROM journeys ORDER BY "
            + "journey_link ASC", null);

        while (cursor.moveToNext()) {
            PinnedJourney journey = readJourney(db, cursor);
            journeys.add(journey);
        }

        cursor.close();

        close();

        return journeys;
    }

    /**
     * Returns null when no row has the link.
     */
    @Nullable
    public PinnedJourney getJourney(String journeyLink) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM journeys WHERE "
            + "journey_link= ?",
            new String[] { journeyLink });

        PinnedJourney journey = null;

        if (cursor.moveToNext()) {
            journey = readJourney(db, cursor);
        }

        cursor.close();

        close();

        return journey;
    }

    /**
     * Reads the row under the cursor without moving it, then loads that journey's visits with a
     * separate query on the same connection.
     */
    private PinnedJourney readJourney(SQLiteDatabase db, Cursor cursor) {
        String journeyLink, lineName, originalHref;

        journeyLink = cursor.getString(cursor.getColumnIndex("journey_link"));
        originalHref = cursor.getString(cursor.getColumnIndex("original_href"));
        lineName = cursor.getString(cursor.getColumnIndex("line_name"));

        int lineBackground, lineForeground;

        try {
            lineBackground = Integer.parseInt(
                cursor.getString(cursor.getColumnIndex("line_background")));
            lineForeground = Integer.parseInt(
                cursor.getString(cursor.getColumnIndex("line_foreground")));
        } catch (NumberFormatException e) {
            lineBackground = ContextCompat.getColor(context, R.color.passenger_accent_normal);
            lineForeground = ContextCompat.getColor(context, R.color.passenger_light_primary_text);
        }

        int lineSecondaryBackground, lineSecondaryForeground;

        try {
            lineSecondaryBackground = Integer.parseInt(
                cursor.getString(cursor.getColumnIndex("line_secondary_background")));
            lineSecondaryForeground = Integer.parseInt(
                cursor.getString(cursor.getColumnIndex("line_secondary_foreground")));
        } catch (NumberFormatException e) {
            lineSecondaryBackground = ContextCompat.getColor(context, R.color.passenger_accent_normal);
            lineSecondaryForeground = ContextCompat.getColor(context, R.color.passenger_light_primary_text);
        }

        DateTime expiration = new DateTime(
            cursor.getLong(cursor.getColumnIndex("expiry_date_time"))
        );

        // Either link is null when its column is NULL.
        String vehiclesLink = cursor.getString(cursor.getColumnIndex("vehicles_link"));

        String shapesLink = cursor.getString(cursor.getColumnIndex("shapes_link"));

        List<PinnedVisit> visits = readVisits(db, journeyLink);

        return new PinnedJourney(
            journeyLink,
            lineName,
            lineBackground,
            lineForeground,
            lineSecondaryBackground,
            lineSecondaryForeground,
            originalHref,
            expiration,
            visits,
            vehiclesLink,
            shapesLink
        );
    }

    /**
     * Returns the journey's visits in ascending best_date order, or an empty list when it has
     * none.
     */
    private List<PinnedVisit> readVisits(SQLiteDatabase db, String journeyLink) {
        List<PinnedVisit> visits = new ArrayList<>();

        Cursor cursor = db.rawQuery(
            "SELECT * FROM visits WHERE key_journey_link= ? ORDER BY "
                + "best_date ASC ",
            new String[] { journeyLink }
        );

        while (cursor.moveToNext()) {
            DateTime date = new DateTime(
                cursor.getLong(cursor.getColumnIndex("best_date"))
            );
            String stopName = cursor.getString(cursor.getColumnIndex("stop_name"));
            String stopHref = cursor.getString(cursor.getColumnIndex("stop_href"));
            double lat = Double.parseDouble(
                cursor.getString(cursor.getColumnIndex("lat"))
            );
            double lng = Double.parseDouble(
                cursor.getString(cursor.getColumnIndex("lng"))
            );
            boolean notify =
                cursor.getInt(cursor.getColumnIndex("notify")) == 1;
            String stopType =
                cursor.getString(cursor.getColumnIndex("stop_type"));

            PinnedVisit visit = new PinnedVisit(
                date,
                stopName,
                stopHref,
                new LatLng(lat, lng),
                notify,
                stopType
            );

            visits.add(visit);
        }

        cursor.close();

        return visits;
    }

    /**
     * Removes journeys whose expiry is strictly before now. The parameter is passed as text, but
     * the LONG column has numeric affinity, so SQLite compares the two values as numbers.
     */
    private void deleteExpired(SQLiteDatabase db) {
        db.delete(
            "journeys",
            "expiry_date_time < ?",
            new String[] { new DateTime().getMillis() + "" }
        );
    }
}
