/*
 * Moves favourite stops from the local FavoriteStops SQLite database into the favourites held by a
 * FavouritesManager. fillResponse reads the href column of every row in stops and adds each href
 * as a Link to the loaded favourites' stops. It then saves them and deletes the rows. When nothing
 * is read, favourites are neither loaded nor saved, and the table is left alone.
 */
package com.bralelio.moose.mooseui.features.favourites.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralelio.android.baseapi.models.Link;
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponseLinks;

import java.util.ArrayList;
import java.util.List;

public class StopsDbHelper extends SQLiteOpenHelper {

    public StopsDbHelper(Context context) {
        // Opened at version 5; onCreate and onUpgrade make no changes, so the stops table must
        // already exist.
        super(context, "FavoriteStops", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }

    // Moves the locally stored stops into the favourites and empties the table
    public void fillResponse(FavouritesManager manager) {
        List<String> stops = loadStops();
        if (!stops.isEmpty()) {
            FavouritesResponseLinks links = manager.loadFavourites();
            for (String uri : stops) {
                // Only the href carries over; the other three Link arguments are fixed at null,
                // null and false.
                links.getStops().add(new Link(uri, null, null, false));
            }
            manager.saveFavourites(links);
            // Clearing runs only after saveFavourites returns, so a throw while saving keeps the
            // rows.
            clearStops();
        }
    }

    private void clearStops() {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL("delete from stops");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> loadStops() {
        List<String> uris = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM stops", null);
            while (cursor.moveToNext()) {
                uris.add(cursor.getString(cursor.getColumnIndex("href")));
            }
            cursor.close();
        } catch (Exception e) {
            // A read error keeps any hrefs read before it. A partial list can still be migrated,
            // after which every row is deleted.
            e.printStackTrace();
        }
        try {
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uris;
    }
}
