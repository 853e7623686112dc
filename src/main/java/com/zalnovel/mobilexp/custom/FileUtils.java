/*
 * Turns a picked file's Uri into a filesystem path. File Uris are read directly; for any other Uri
 * it asks the ContentResolver for the DATA column.
 */
package com.zalnovel.mobilexp.custom;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * The file path behind a file Uri, or behind a media content Uri (as the gallery picker
     * returns); null when the provider gives none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        String path = null;
        // Only the first row is read. getColumnIndexOrThrow throws when the provider has no DATA
        // column, and when no row exists the cursor is closed and null is returned.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            cursor.close();
        }
        return path;
    }
}
