/*
 * Moves favourite timetables from the local FavoriteTimetables SQLite database into the favourites
 * held by a FavouritesManager. fillResponse reads the href column of every row in timetables,
 * turns each href into a link with createLink and appends it to the favourites' lines. It then
 * saves them and deletes the rows. When nothing is read, favourites are neither loaded nor saved.
 */
package com.bralelio.moose.mooseui.features.favourites.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralelio.android.baseapi.helpers.LinkFactoryKt;
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponseLinks;

import java.util.ArrayList;
import java.util.List;

public class TimetablesDbHelper extends SQLiteOpenHelper {

    public TimetablesDbHelper(Context context) {
        // Opened at version 4; onCreate and onUpgrade make no changes, so the timetables table
        // must already exist.
        super(context, "FavoriteTimetables", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Moves the locally stored timetables into the favourites and empties the table
    public void fillResponse(FavouritesManager manager) {
        List<String> lines = loadTimetables();
        if (!lines.isEmpty()) {
            FavouritesResponseLinks links = manager.loadFavourites();
            for (String uri : lines) {
                links.getLines().add(LinkFactoryKt.createLink(uri));
            }
            manager.saveFavourites(links);
            // Clearing runs only after saveFavourites returns, so a throw while saving keeps the
            // rows for a later attempt.
            clearTimetables();
        }
    }

    private void clearTimetables() {
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL("delete from timetables");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, so callers can read the hrefs without migrating them. Each call opens and then
     * closes the database.
     */
    public List<String> loadTimetables() {
        List<String> uris = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM timetables", null);
            while (cursor.moveToNext()) {
                uris.add(cursor.getString(cursor.getColumnIndex("href")));
            }
            cursor.close();
        } catch (Exception e) {
            // A read error keeps any hrefs read before it, so fillResponse may migrate a partial
            // list and still delete every row.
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
