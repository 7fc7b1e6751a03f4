/*
 * Looks up the filesystem path that a content uri exposes in its _data column, returning null when
 * there is none.
 */
package app.gif.util;

import android.database.Cursor;
import android.net.Uri;

import app.base.AppUtils;
import app.rating.CoroutineUtils;

import java.util.LinkedHashMap;

public final class MediaPathResolver {
    public static final kotlin.Lazy cache = CoroutineUtils.lazy(() -> new LinkedHashMap<>());

    public static final String getDataPath(Uri uri, String selection, String[] selectionArgs) {
        if (uri != null) {
            Cursor cursor = null;
            try {
                // A failed query is rethrown in debuggable builds; otherwise cursor stays null and
                // the method returns null.
                cursor = AppUtils.getApp().getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            } catch (Exception ex) {
                if (AppUtils.isDebuggable()) {
                    throw ex;
                }
            }
            if (cursor != null)
            try (Cursor opened = cursor) {
                // Only the first row is read; an empty result falls through to null.
                if (opened.moveToFirst()) {
                    int index = opened.getColumnIndex("_data");
                    if (index == -1) {
                        return null;
                    }
                    return opened.getString(index);
                }
            }
        }
        return null;
    }
}
