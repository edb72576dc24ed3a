/*
 * Stores permits in a local SQLite database with two tables: one row per permit, and passenger
 * class rows linked to a permit by its _id kept as text. savePermits replaces all stored content,
 * savePermit appends one permit with its classes, and getPermits rebuilds Permit objects with the
 * latest expiry first, querying the classes of each permit row. One writable SQLiteDatabase handle
 * is kept, and getDatabase reopens it whenever it is missing or closed. getInstance hands out one
 * shared helper until close clears it. Coverage is saved by name only.
 */
package com.bralelio.puffin.mobileticketingui.features.permits;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

import com.bralelio.android.baseapi.models.Colours;
import com.bralelio.puffin.mobileticketingapi.models.shared.Coverage;
import com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass;
import com.bralelio.puffin.mobileticketingapi.models.users.permits.Permit;
import com.bralelio.puffin.mobileticketingapi.models.users.permits.PermitEmbeds;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PermitsDatabase extends SQLiteOpenHelper {

    private static final String TAG = "e";

    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile PermitsDatabase instance;

    /**
     * Uses the application context so the shared helper does not hold an activity. The instance is
     * created once under the class lock and is created again only after close sets it back to
     * null.
     */
    public static PermitsDatabase getInstance(Context context) {
        final Context appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (PermitsDatabase.class) {
                if (instance == null) {
                    instance = new PermitsDatabase(appContext);
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase database;

    /**
     * Opens the writable database at once, and the first open of a new file runs onCreate to build
     * the tables. If opening fails, the error is printed and the field stays null until
     * getDatabase tries again.
     */
    public PermitsDatabase(Context context) {
        super(context, "permitsDB.db", null, 1);
        try {
            database = this.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete the permits database.
     *
     * @param context context to delete the database in
     */
    public static void deletePermitsDatabase(Context context) {
        // Uses the same file name that the constructor passes to the helper.
        context.deleteDatabase("permitsDB.db");
    }

    /**
     * Reopens when the handle was never obtained or was closed, for example by PermitMigrator. If
     * reopening throws, the old or null handle is returned as it is.
     */
    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            try {
                database = this.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return database;
    }

    /**
     * The helper is built with version 1, so this is only reached once that number is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Create permit table columns
        db.execSQL("CREATE TABLE permits (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "permit_expiry_date INTEGER NOT NULL," +
                "permit_activation_date INTEGER," +
                "permit_coverage TEXT NOT NULL" +
                ")");

        // passenger_class_permit_id holds the permit's _id as text, and readPassengerClasses
        // matches it against Integer.toString of that _id: permit 7 links to class rows holding
        // "7".
        db.execSQL("CREATE TABLE passenger_classes (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "passenger_class_permit_id TEXT NOT NULL," +
                "passenger_class_id TEXT NOT NULL," +
                "passenger_class_quantity INTEGER NOT NULL," +
                "passenger_class_name TEXT NOT NULL" +
                ")");
    }

    /**
     * Counts only the permits table, so a permit with no passenger classes still counts.
     */
    boolean hasPermits() {
        final SQLiteDatabase db = this.getDatabase();
        final String sqlString = "select count(*) from permits;";
        final SQLiteStatement statement = db.compileStatement(sqlString);
        final long count = statement.simpleQueryForLong();
        statement.close();
        return (count > 0);
    }

    @NonNull
    public List<Permit> getPermits() {
        final SQLiteDatabase db = this.getDatabase();

        // execute select on DB
        String query = "SELECT * FROM permits ORDER BY permit_expiry_date DESC";
        // Sorting by expiry in milliseconds, highest first, puts the permit that expires latest at
        // the top.
        Cursor cursor = db.rawQuery(query, null);

        final ArrayList<Permit> permits = new ArrayList<>();

        // for each permit returned by query
        while (cursor.moveToNext()) {
            // Each permit runs its own passenger class query on the same handle while this cursor
            // is still open.
            final Permit permit = readPermit(cursor, db);
            permits.add(permit);
        }
        cursor.close();
        return permits;
    }

    @NonNull
    private Permit readPermit(Cursor cursor, SQLiteDatabase db) {
        final String permitId = Integer.toString(cursor.getInt(cursor.getColumnIndex("_id")));
        // activation date is stored as NULL when the permit has none
        final int activationIndex = cursor.getColumnIndex("permit_activation_date");
        // A NULL column becomes a null activation, which matches savePermit writing NULL when
        // there is no activation. The explicit isNull check avoids relying on what getLong returns
        // for NULL.
        final DateTime activation = cursor.isNull(activationIndex) ? null : new DateTime(cursor.getLong(activationIndex));
        final DateTime expiry = new DateTime(cursor.getLong(cursor.getColumnIndex("permit_expiry_date")));
        final String coverage = cursor.getString(cursor.getColumnIndex("permit_coverage"));
        //Get passenger classes of permit
        ArrayList<PassengerClass> passengerClasses = readPassengerClasses(permitId, db);

        // Only the coverage name is stored, so it is read back with a new default Colours.
        return new Permit(activation, expiry, new PermitEmbeds(passengerClasses, new Coverage(coverage, new Colours())));
    }

    public void savePermits(@NonNull List<Permit> permits) {

        //Ensure only most recent request is saved
        clearPermits();

        // The tables are cleared before this check, so an empty list erases every stored permit
        // and its classes.
        if (permits.isEmpty()) {
            // nothing was returned so return
            return;
        }

        final SQLiteDatabase db = this.getDatabase();

        //save permits to db
        for (Permit permit : permits) {
            savePermit(permit, db);
        }
    }

    /**
     * Takes the handle from the caller, so a batch reuses one connection, as in savePermits and
     * PermitMigrator. The row id returned by insert becomes the text key of each class row.
     */
    public void savePermit(@NonNull Permit permit, SQLiteDatabase db) {
        ContentValues values = new ContentValues();

        // Activation is optional and written as NULL when absent. Expiry and coverage name must be
        // present because their columns are NOT NULL.
        values.put("permit_activation_date", permit.getActivatedDate() == null ? null : permit.getActivatedDate().getMillis());
        values.put("permit_expiry_date", permit.getExpiryDate().getMillis());
        values.put("permit_coverage", permit.getCoverage().getName());

        //Insert permit row
        final long permitId = db.insert("permits", null, values);

        //Write passenger class data for permit
        ArrayList<PassengerClass> passengerClasses = permit.getPassengerClasses();
        // A null or empty class list writes no class rows.
        if (passengerClasses != null) {
            if (!passengerClasses.isEmpty()) {
                for (PassengerClass passengerClass : passengerClasses) {
                    savePassengerClass(passengerClass, Long.toString(permitId), db);
                }
            }
        }
    }

    private void savePassengerClass(@NonNull PassengerClass passengerClass, @NonNull String permitId, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("passenger_class_permit_id", permitId);
        values.put("passenger_class_id", passengerClass.getId());
        values.put("passenger_class_quantity", passengerClass.getQuantity());
        values.put("passenger_class_name", passengerClass.getName());
        // replace works as a plain insert here, because the only unique column is the
        // autoincrement _id and it is never supplied.
        db.replace("passenger_classes", null, values);
    }

    @NonNull
    private ArrayList<PassengerClass> readPassengerClasses(@NonNull String permitID, @NonNull SQLiteDatabase db) {

        //Passenger Class list
        final ArrayList<PassengerClass> passengerClasses = new ArrayList<>();

        //Query passenger classes of the permit
        final String query = "SELECT * FROM passenger_classes WHERE passenger_class_permit_id= ?";
        // The id is bound as a parameter and compared as text with the stored column.
        final Cursor cursor = db.rawQuery(
                query,
                new String[]{permitID}
        );

        while (cursor.moveToNext()) {
            final String passengerClassTypeID = cursor.getString(cursor.getColumnIndex("passenger_class_id"));
            final int passengerClassQuantity = cursor.getInt(cursor.getColumnIndex("passenger_class_quantity"));
            final String passengerClassName = cursor.getString(cursor.getColumnIndex("passenger_class_name"));

            final PassengerClass passengerClass =
                    new PassengerClass(passengerClassTypeID, passengerClassQuantity, passengerClassName);

            //Add passenger class to class list
            passengerClasses.add(passengerClass);
        }

        //Close cursor and return list
        cursor.close();
        return passengerClasses;
    }

    /**
     * Deletes every row of both tables. AUTOINCREMENT counters are not reset, so new permits go on
     * getting higher ids.
     */
    private void clearPermits() {
        SQLiteDatabase db = this.getDatabase();
        db.delete("permits", null, null);
        db.delete("passenger_classes", null, null);
    }

    @Override
    public synchronized void close() {

        // Closes the helper's open database and drops the shared instance, so the next getInstance
        // call builds a new helper.
        super.close();
        instance = null;
    }
}
