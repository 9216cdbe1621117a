/*
 * Creates an image entry in the device media store under a given display name and reports its file
 * path and uri to a SaveCallback. saveFile runs the work on a single background thread when async
 * is set, otherwise on the caller's thread. Each result is stored as the pending file and posted
 * to LiveData, which reaches the callback once observe has been called. When notifyChanges is set,
 * the result is also passed directly to the callback. On Android Q and later, entries are inserted
 * with is_pending set to 1, and clearPending later resets it to 0 for the last successful result.
 * The executor shuts down when the observed lifecycle is destroyed.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MediaSaver implements LifecycleObserver {
    public static final Companion companion = new Companion(null);
    /**
     * A single-thread executor when async, else null. Being single-threaded, it runs saves and
     * clearPending calls one at a time in submission order.
     */
    private final ExecutorService executor;
    /**
     * postValue lets background threads publish; if several results are posted before the main
     * thread runs, observers see only the last one.
     */
    private final MutableLiveData<FileMeta> resultLiveData;
    private final Observer<FileMeta> resultObserver;
    private final ContentResolver contentResolver;
    /**
     * When true, publishResult invokes the observer directly on the saving thread, in addition to
     * any LiveData delivery.
     */
    private final boolean notifyChanges;
    private final boolean async;
    /**
     * Overwritten by every saveFileSync; the observer reads this field when a result arrives, so a
     * newer save's callback receives any result still in flight.
     */
    private SaveCallback callback;
    /**
     * The most recent published result, read by clearPendingSync to know which entry to finalize.
     */
    private FileMeta pendingFile;

    public interface SaveCallback {
        void onSaved(boolean success, String path, String errorMessage, Uri uri);
    }

    public MediaSaver(ContentResolver contentResolver, boolean notifyChanges, boolean async) {
        this.contentResolver = contentResolver;
        this.notifyChanges = notifyChanges;
        this.async = async;
        this.executor = (async ? Executors.newSingleThreadExecutor() : null);
        this.resultLiveData = new MutableLiveData<>();
        this.resultObserver = fileMeta -> notifyCallback(this, fileMeta);
    }

    /**
     * Does nothing while no callback is set; otherwise unpacks the FileMeta into onSaved's
     * arguments.
     */
    private static final void notifyCallback(MediaSaver saver, FileMeta fileMeta) {
        SaveCallback callback = saver.callback;
        if (callback != null) {
            callback.onSaved(fileMeta.isSuccess(), fileMeta.getPath(), fileMeta.getErrorMessage(), fileMeta.getUri());
        }
    }

    public MediaSaver(AppCompatActivity activity) {
        // Mask 6 sets bits 2 and 4, so notifyChanges becomes false and async becomes true. The
        // false passed for async is ignored.
        this(activity.getContentResolver(), false, false, 6, null);
        observe(activity);
    }

    /**
     * Bit 2 of mask forces notifyChanges to false and bit 4 forces async to true; other bits have
     * no effect. For example, mask 4 with notifyChanges true keeps notifyChanges true and sets
     * async true.
     */
    public MediaSaver(ContentResolver contentResolver, boolean notifyChanges, boolean async, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(contentResolver, (mask & 2) != 0 ? false : notifyChanges, (mask & 4) != 0 ? true : async);
    }

    /**
     * Registers the LiveData observer for the owner's lifecycle and registers this object so
     * release runs on ON_DESTROY; without this call, only the notifyChanges path reaches the
     * callback.
     */
    public final void observe(LifecycleOwner lifecycleOwner) {
        this.resultLiveData.observe(lifecycleOwner, this.resultObserver);
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public final void saveFile(String fileNameToSave, SaveCallback callback) {
        ExecutorService executor = this.executor;
        if (executor != null) {
            executor.submit(() -> {
                saveFileInBackground(this, fileNameToSave, callback);
            });
        } else {
            saveFileSync(fileNameToSave, callback);
        }
    }

    private static final void saveFileInBackground(MediaSaver saver, String fileNameToSave, SaveCallback callback) {
        saver.saveFileSync(fileNameToSave, callback);
    }

    /**
     * Steps: pick the collection (adding is_pending on Q+), insert an entry with the display name,
     * then query the new row's _data column for its file path and publish success. Any exception
     * in these steps publishes a failure carrying the exception message, with null path, uri and
     * values. The cursor is closed in every case.
     */
    public final void saveFileSync(String fileNameToSave, SaveCallback callback) {
        this.callback = callback;
        Cursor cursor = null;
        try {
            ContentValues values = new ContentValues();
            Uri collection = getCollectionUri(values);
            Uri fileUri = insertFile(fileNameToSave, values, collection);
            String[] projection = {"_data"};
            cursor = this.contentResolver.query(fileUri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            publishResult(true, cursor.getString(columnIndex), null, fileUri, values);
        } catch (Exception e) {
            e.printStackTrace();
            publishResult(false, null, e.getMessage(), null, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Acts only on Q+ and only when the last result succeeded. It empties that result's stored
     * ContentValues, the same object used for the insert, leaving only is_pending = 0, and applies
     * the update to the entry's uri.
     */
    private final void clearPendingSync(ContentResolver contentResolver) {
        if (!companion.isAndroidQ()) {
            return;
        }
        FileMeta pending = this.pendingFile;
        if (pending == null || !pending.isSuccess()) {
            return;
        }
        ContentValues values = pending.getValues();
        values.clear();
        values.put("is_pending", (Integer) 0);
        Uri uri = pending.getUri();
        contentResolver.update(uri, pending.getValues(), null, null);
    }

    /**
     * On Q+, the primary external volume is used and the entry starts as pending; older versions
     * use the default external images collection.
     */
    private final Uri getCollectionUri(ContentValues values) {
        Uri collection;
        if (companion.isAndroidQ()) {
            collection = MediaStore.Images.Media.getContentUri("external_primary");
            values.put("is_pending", (Integer) 1);
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        return collection;
    }

    private final Uri insertFile(String fileNameToSave, ContentValues contentValues, Uri collectionUri) throws IOException {
        contentValues.put("_display_name", fileNameToSave);
        Uri fileUri = this.contentResolver.insert(collectionUri, contentValues);
        OutputStream stream = this.contentResolver.openOutputStream(fileUri);
        stream.close();
        return fileUri;
    }

    /**
     * A no-op before Q. When async, the call is queued behind any earlier saveFile, so it sees
     * that save's published result.
     */
    public final void clearPending(ContentResolver contentResolver) {
        if (companion.isAndroidQ()) {
            ExecutorService executor = this.executor;
            if (executor != null) {
                executor.submit(() -> {
                    clearPendingInBackground(this, contentResolver);
                });
            } else {
                clearPendingSync(contentResolver);
            }
        }
    }

    private static final void clearPendingInBackground(MediaSaver saver, ContentResolver contentResolver) {
        saver.clearPendingSync(contentResolver);
    }

    /**
     * pendingFile is set before posting so a clearPending queued afterward finds this result.
     */
    private final void publishResult(boolean success, String path, String errorMessage, Uri uri, ContentValues contentValues) {
        FileMeta result = new FileMeta(success, path, uri, errorMessage, contentValues);
        this.pendingFile = result;
        this.resultLiveData.postValue(result);
        if (this.notifyChanges) {
            this.resultObserver.onChanged(result);
        }
    }

    /**
     * shutdownNow interrupts the running task and drops queued ones; a later saveFile or
     * clearPending submitted to the stopped executor is rejected with an exception.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void release() {
        ExecutorService executor = this.executor;
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public static final class Companion {

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isAndroidQ() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }
    }

    /**
     * Outcome of one save; on failure, path, uri and values are null and errorMessage holds the
     * exception message.
     */
    public static final class FileMeta {
        private boolean success;
        private String path;
        private Uri uri;
        private String errorMessage;
        private ContentValues values;

        public FileMeta(boolean success, String path, Uri uri, String errorMessage, ContentValues contentValues) {
            this.success = success;
            this.path = path;
            this.uri = uri;
            this.errorMessage = errorMessage;
            this.values = contentValues;
        }

        public final String getErrorMessage() {
            return this.errorMessage;
        }

        public final String getPath() {
            return this.path;
        }

        public final ContentValues getValues() {
            return this.values;
        }

        public final Uri getUri() {
            return this.uri;
        }

        public final boolean isSuccess() {
            return this.success;
        }
    }
}
