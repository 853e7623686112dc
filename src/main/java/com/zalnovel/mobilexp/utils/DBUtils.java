/*
 * Counts a table's rows with one SQL query and turns the count into a boolean.
 */
package com.zalnovel.mobilexp.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBUtils {

    /**
     * True when the table has no rows. The table name comes from the code, never from input.
     */
    public static boolean IfTableIsEmpty(SQLiteDatabase db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        // COUNT(*) always returns exactly one row, even for an empty table, so moveToFirst always
        // lands on the count.
        cursor.moveToFirst();
        boolean empty = cursor.getInt(0) == 0;
        cursor.close();
        return empty;
    }
}
