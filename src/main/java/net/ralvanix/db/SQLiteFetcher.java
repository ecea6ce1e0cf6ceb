/*
 * Keeps the stored sign-in in a one-table SQLite database. getUserDetails reads it back as an
 * ELUser and then closes the helper, so each caller creates its own instance.
 */
package net.ralvanix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.ralvanix.entity.ELUser;

public class SQLiteFetcher extends SQLiteOpenHelper {

    public SQLiteFetcher(Context context) {
        super(context, "ralvanix.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (username TEXT, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // the signed-in user, null when there is none
    public ELUser getUserDetails() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT username, password FROM user", null);
        // The table has no key, so several rows can exist; only the first row the query returns is
        // used.
        ELUser user = cursor.moveToFirst() ? new ELUser(cursor.getString(0), cursor.getString(1)) : null;
        cursor.close();
        close();
        return user;
    }
}
