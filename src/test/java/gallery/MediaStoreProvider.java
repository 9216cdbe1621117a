/*
 * Serves media rows from an in-memory SQLite database through the ContentProvider calls a
 * ContentResolver makes. onCreate builds the single files table, and query, update and delete all
 * ask itemId whether the URI names one row. If it does, they ignore the caller's selection and act
 * on that row. insert returns the given URI with the new row id appended, which the other methods
 * later resolve back to that row. openFile reuses query to read the row's _data path and opens
 * that file directly.
 */
package gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The device's MediaStore for tests: one table of files, queried with the caller's selection and order;
 * an item URI (ending in its id) selects that row; a new item gets an empty file, named in _data.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Passing null creates an in-memory database, so rows live only as long as this provider
        // instance and a new instance starts with an empty table.
        db = SQLiteDatabase.create(null);
        // AUTOINCREMENT makes SQLite never reuse an _id within this database, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                + " bucket_display_name TEXT, bucket_id INTEGER, _data TEXT, date_modified INTEGER,"
                + " date_added INTEGER, mime_type TEXT, duration INTEGER, _size INTEGER, relative_path TEXT, is_pending INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String id = itemId(uri);
        // An item URI replaces the caller's selection and args entirely; only the sort order is
        // still honoured.
        if (id != null) return db.query("files", projection, "_id = ?", new String[] {id}, null, null, order);
        return db.query("files", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // When the caller already supplies _data, that path is stored as given and no file is
        // created.
        if (!values.containsKey("_data")) {
            // as MediaStore does, a new item gets a file named after it
            File file = new File(getContext().getCacheDir(), "media/" + values.getAsString("_display_name"));
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                // insert cannot throw a checked exception, so an I/O failure surfaces unchecked.
                throw new IllegalStateException(e);
            }
            values.put("_data", file.getPath());
        }
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String id = itemId(uri);
        // With no numeric last segment, the caller's selection applies to the whole table; a null
        // selection updates every row.
        if (id == null) return db.update("files", values, selection, args);
        return db.update("files", values, "_id = ?", new String[] {id});
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String id = itemId(uri);
        if (id == null) return db.delete("files", selection, args);
        return db.delete("files", "_id = ?", new String[] {id});
    }

    private static String itemId(Uri uri) {
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment counts: ".../media/7" gives "7", while ".../media" or a
        // non-numeric segment gives null and falls back to collection handling.
        return last != null && last.matches("\\d+") ? last : null;
    }

    /** An item's content is its _data file, as MediaStore serves it. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Going through query narrows an item URI to its row; a collection URI with no selection
        // opens the first row of the table.
        try (Cursor c = query(uri, new String[] {"_data"}, null, null, null)) {
            // A missing row is reported as FileNotFoundException, the checked exception openFile
            // declares.
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            // parseMode turns a mode string such as "r" or "rw" into the open flags.
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI, so callers see the type only through the mime_type
        // column.
        return null;
    }
}
