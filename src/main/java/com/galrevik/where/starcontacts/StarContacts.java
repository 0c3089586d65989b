/*
 * SQLiteOpenHelper for a one-table database that maps each contact name to a starred flag stored
 * as 1 or 0. fetchStars lists the names that have a given flag.
 */
package com.galrevik.where.starcontacts;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store of contact names and their star flag.
 */
public class StarContacts extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "starcontacts.db";
    private static final int DATABASE_VERSION = 1;

    public StarContacts(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so each contact name appears in at most one row.
        db.execSQL("CREATE TABLE stars (name TEXT PRIMARY KEY, starred INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the contacts whose star flag equals starred.
     */
    public List<Star> fetchStars(boolean starred) {
        List<Star> stars = new ArrayList<Star>();
        // The flag is bound as the string "1" or "0". SQLite converts it to a number when
        // comparing it with the INTEGER column.
        Cursor c = getReadableDatabase().query("stars", new String[] { "name" }, "starred = ?",
                new String[] { starred ? "1" : "0" }, null, null, null);
        while (c.moveToNext()) {
            // Index 0 is name, the only column in the projection.
            stars.add(new Star(c.getString(0)));
        }
        c.close();
        return stars;
    }
}
