/*
 * Process-wide loader that reads image IDs and album names from MediaStore on a background thread
 * and groups the images' content URIs by album. loadImages starts a load unless one is already
 * running. The worker posts the finished map back to the main thread, which clears the loading
 * flag and notifies registered Observers with the map. A failed query only clears the flag on the
 * main thread, so observers hear nothing for that attempt.
 */
package com.android.launcher3.feature.photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PhotoRepository extends Observable {
    private static volatile PhotoRepository INSTANCE;
    private final Context mContext;
    /**
     * Prevents overlapping loads; loadImages sets it, and the main thread clears it after each
     * attempt, whether it succeeded or failed.
     */
    private boolean mIsLoading = false;

    private PhotoRepository(Context context) {
        this.mContext = context;
    }

    /**
     * Lazy creation under a lock. The first caller's context is reduced to the application
     * context, so the singleton does not hold an Activity, and later callers get the same instance
     * whatever context they pass.
     */
    public static synchronized PhotoRepository getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PhotoRepository(context.getApplicationContext());
        }
        return INSTANCE;
    }

    private void resetLoading() {
        this.mIsLoading = false;
    }

    // Runs on a worker thread; groups image URIs by album (bucket) name.
    private void loadImagesByAlbum() {
        Uri imageUri;
        HashMap map = new HashMap();
        String[] projection = {"_id", "bucket_display_name"};
        // Rows are sorted by album name and then newest first, and are appended in cursor order,
        // so each album's list runs from newest to oldest.
        try (Cursor cursorQuery = this.mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "bucket_display_name ASC, date_added DESC")) {
            if (cursorQuery != null) {
                int idColumn = cursorQuery.getColumnIndexOrThrow("_id");
                int albumColumn = cursorQuery.getColumnIndexOrThrow("bucket_display_name");
                while (cursorQuery.moveToNext()) {
                    try {
                        long imageId = cursorQuery.getLong(idColumn);
                        String albumName = cursorQuery.getString(albumColumn);
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageId);
                        // Rows with the same album name share one list; a null album name is a
                        // valid HashMap key, so such images gather under null.
                        if (!map.containsKey(albumName)) {
                            map.put(albumName, new ArrayList());
                        }
                        ((List) map.get(albumName)).add(imageUri);
                    } catch (Exception e) {
                        // A row that fails to read is logged and skipped, and the loop continues.
                        Log.e("PhotoRepository", "getAllImagesGroupedByAlbum: ", e);
                    }
                }
            }
            // Posted even when the cursor is null, in which case observers receive an empty map.
            postResult(map);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> resetLoading());
        }
    }

    private void onImagesLoaded(Object albums) {
        this.mIsLoading = false;
        // setChanged must come before notifyObservers, or Observable delivers nothing.
        setChanged();
        notifyObservers(albums);
    }

    private void postResult(final Object albums) {
        new Handler(Looper.getMainLooper()).post(() -> onImagesLoaded(albums));
    }

    public void loadImages() {
        if (this.mIsLoading) {
            return;
        }
        this.mIsLoading = true;
        // Each accepted call starts a new thread; a call made while mIsLoading is true is dropped,
        // not queued.
        new Thread(() -> loadImagesByAlbum()).start();
    }

    public void registerObserver(Observer observer) {
        addObserver(observer);
    }

    public void unregisterObserver(Observer observer) {
        deleteObserver(observer);
    }
}
