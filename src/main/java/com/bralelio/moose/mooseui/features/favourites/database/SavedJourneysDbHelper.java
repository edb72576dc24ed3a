/*
 * Migrates saved journeys from a local SQLite database into the favourites held by a
 * FavouritesManager. fillResponse reads every row of the journeys table through loadJourneys,
 * which turns each origin and destination pair into a /plan URL on the configured base URL.
 * fillResponse then appends those URLs as plan links to the loaded favourites, saves them and
 * deletes the rows. When no rows are read, nothing is loaded, saved or deleted.
 */
package com.bralelio.moose.mooseui.features.favourites.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.bralelio.android.baseapi.helpers.LinkFactoryKt;
import com.bralelio.android.baseapi.network.NetworkConfig;
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponseLinks;
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri;

import java.util.ArrayList;
import java.util.List;

public class SavedJourneysDbHelper extends SQLiteOpenHelper {

    public SavedJourneysDbHelper(Context context) {
        // Opens the database named SavedJourneys at version 2. onCreate and onUpgrade make no
        // changes, so this helper only reads and clears a journeys table that is already there.
        super(context, "SavedJourneys", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Moves the locally stored journeys into the favourites and empties the table
    public void fillResponse(FavouritesManager response) {
        List<PlanUri> journeys = loadJourneys();
        if (!journeys.isEmpty()) {
            FavouritesResponseLinks links = response.loadFavourites();
            for (PlanUri journey : journeys) {
                links.getPlans().add(LinkFactoryKt.createLink(journey.getHref()));
            }
            response.saveFavourites(links);
            // Rows are cleared only after saveFavourites returns, so a throw while saving leaves
            // them in place for the next run.
            clearJourneys();
        }
    }

    private void clearJourneys() {
        SQLiteDatabase database = getWritableDatabase();
        try {
            // A failed delete is logged and ignored, and the database is still closed afterwards.
            database.execSQL("delete from journeys");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<PlanUri> loadJourneys() {
        List<PlanUri> uris = new ArrayList<>();
        SQLiteDatabase db = null;
        // Any error stops the read, logs, and returns no journeys, so the table is left untouched.
        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM journeys", null);
            while (cursor.moveToNext()) {
                String from_name = cursor.getString(cursor.getColumnIndex("from_name"));
                String from_lat = cursor.getString(cursor.getColumnIndex("from_lat"));
                String from_lng = cursor.getString(cursor.getColumnIndex("from_lng"));

                // Coordinates are joined as "lat,lng": 51.5 and -0.12 give "51.5,-0.12", while two
                // empty strings give just ",".
                String fromLatLng = from_lat + "," + from_lng;
                String to_name = cursor.getString(cursor.getColumnIndex("to_name"));
                String to_lat = cursor.getString(cursor.getColumnIndex("to_lat"));
                String to_lng = cursor.getString(cursor.getColumnIndex("to_lng"));

                String toLatLng = to_lat + "," + to_lng;
                // Each row gets a fresh builder on the base URL plus /plan, so query parameters
                // never carry over between rows.
                Uri.Builder builder = Uri.parse(NetworkConfig.getInstance().getBaseUrl() + "/plan").buildUpon();

                // A lone comma means both coordinates were empty
                if (toLatLng.length() == 1) {
                    toLatLng = null;
                }
                if (toLatLng != null) {
                    builder.appendQueryParameter("destination", toLatLng);
                }

                // The origin gets the same lone-comma check as the destination, so either
                // coordinate pair can be omitted on its own.
                if (fromLatLng.length() == 1) {
                    fromLatLng = null;
                }
                if (fromLatLng != null) {
                    builder.appendQueryParameter("origin", fromLatLng);
                }

                // Both labels are always appended, even when their coordinates were dropped above.
                builder = builder.appendQueryParameter("destination_label", to_name);
                builder = builder.appendQueryParameter("origin_label", from_name);
                Uri uri = builder.build();
                uris.add(new PlanUri(uri.toString()));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            uris.clear();
        }
        try {
            // If getReadableDatabase threw, db is still null here, and the resulting exception is
            // caught and logged.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uris;
    }
}
