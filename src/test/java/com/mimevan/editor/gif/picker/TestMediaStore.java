package com.mimevan.editor.gif.picker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.mimevan.editor.gif.output.GifStorage;

/**
 * The device's MediaStore for tests: rows of the image and video collections in SQLite, for files
 * the test writes under external storage; a row's content Uri opens its file, and a delete removes
 * the rows with their files.
 */
public class TestMediaStore extends ContentProvider {
    /** A one-frame 1x1 GIF. */
    public static final byte[] GIF = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    /**
     * In-memory, so every installed provider starts empty.
     */
    private SQLiteDatabase db;

    /**
     * Registers a new provider under MediaStore's authority; the app's content resolver calls then
     * reach it.
     */
    public static void install() {
        // A phone keeps one public storage folder for the whole process, and the app keeps the one it
        // first saw (GifStorage.gifDir is <public folder>/Pictures/BetterGif); Robolectric makes a new
        // one for each test while the app's statics stay: the device's is the app's.
        ShadowEnvironment.setExternalStoragePublicDirectory(GifStorage.gifDir.getParentFile().getParentFile().toPath());
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes {@code bytes} to {@code folder/name} and registers the file's row; returns its content Uri. */
    public static Uri add(Uri collection, String folder, String name, String mime, byte[] bytes,
                          int width, int height, long durationMs, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        // The size is taken from the file as written, not passed in.
        values.put("_size", file.length());
        values.put("mime_type", mime);
        values.put("width", width);
        values.put("height", height);
        // Duration is in milliseconds; images and clips of unknown length use 0.
        values.put("duration", durationMs);
        values.put("date_modified", modified);
        return org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
    }

    /** Registers the row of a GIF already in {@code file}, as the app's save leaves it; returns its content Uri. */
    public static Uri addRow(File file) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        return org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Runs the main looper (and its animations) until {@code done} holds, waiting for IO work. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 10 s of real time. Each round moves the main looper 500 ms of virtual
        // time, which also runs animations. The 20 ms real sleep lets background threads progress.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(1); // external/{images|video}/media[/id]
    }

    @Override
    public boolean onCreate() {
        // A null path opens an in-memory database.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " _display_name TEXT, _size INTEGER, mime_type TEXT, width INTEGER, height INTEGER,"
                    + " duration INTEGER, date_modified INTEGER)");
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Segment 2 is "media" for the collections served here. Any other uri gets a null cursor.
        if (!"media".equals(uri.getPathSegments().get(2))) {
            return null; // no thumbnails or other tables here
        }
        // An item uri selects its own row by id and replaces any selection the caller passed.
        if (uri.getPathSegments().size() > 3) {
            selection = "_id=?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values.containsKey("relative_path")) { // a new item: MediaStore makes its empty file
            File file = new File(Environment.getExternalStoragePublicDirectory(values.getAsString("relative_path")),
                    values.getAsString("_display_name"));
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // relative_path is not a column of these tables; the file's absolute path goes into
            // _data.
            values.remove("relative_path");
            values.put("_data", file.getAbsolutePath());
        }
        // The new row's Uri is the collection plus the new id. If the insert fails, SQLite's -1
        // becomes the id.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always opened read-only, whatever the mode. A uri with no row throws
        // FileNotFoundException.
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows removed. A file that is already gone does not stop its row
        // from being removed.
        int removed = 0;
        try (Cursor cursor = query(uri, new String[]{"_id", "_data"}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) { // each row goes with its file
                new File(cursor.getString(1)).delete();
                removed += db.delete(table(uri), "_id=?", new String[]{cursor.getString(0)});
            }
        }
        return removed;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing is updated, and 0 rows are reported.
        return 0;
    }
}
