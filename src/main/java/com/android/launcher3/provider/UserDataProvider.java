/*
 * Exposes the user's subscription data to other components through a content provider. onCreate
 * registers two paths under the authority "<package>.userdata.provider". query maps the request
 * uri to a match code and returns a one-row MatrixCursor filled from RemoteClient.instance's user
 * data. The insert, update, delete and getType methods only check the uri for null and return 0 or
 * null.
 */
package com.android.launcher3.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import remote.RemoteClient;

public final class UserDataProvider extends ContentProvider {
    public static final Companion Companion = new Companion(null);
    /**
     * Starts with no paths registered, so before onCreate succeeds every uri matches -1 and query
     * returns null; onCreate replaces it.
     */
    private UriMatcher uriMatcher = new UriMatcher(-1);

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.d("UserDataProvider", "onCreate: ");
        Context context = getContext();
        if (context == null) {
            // Returning false here skips path registration, so the empty matcher from the field
            // stays in use.
            return false;
        }
        String str = context.getPackageName() + ".userdata.provider";
        // The matcher is filled locally and then assigned in one step, so the field never holds a
        // half-registered matcher.
        UriMatcher uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(str, "pro_type", 1);
        uriMatcher.addURI(str, "user_data", 2);
        this.uriMatcher = uriMatcher;
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // The match code is 1 for pro_type, 2 for user_data and -1 for anything else. Projection,
        // selection, selection args and sort order are ignored.
        int match = this.uriMatcher.match(uri);
        Log.d("UserDataProvider", "query: " + uri + ' ' + match);

        // Stays null for any uri other than the two paths, so the caller gets a null cursor rather
        // than an empty one.
        MatrixCursor cursor = null;
        if (match != 1) {
            if (match == 2) {
                cursor = new MatrixCursor(new String[]{"pro_type", "credit"});
                // getUserData() is called once per column, so pro_type and credit come from two
                // separate reads.
                cursor.addRow(new Integer[]{RemoteClient.instance.getUserData().getProType(), RemoteClient.instance.getUserData().getCredit()});
            }
        } else {
            cursor = new MatrixCursor(new String[]{"pro_type"});
            cursor.addRow(new Integer[]{RemoteClient.instance.getUserData().getProType()});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    /**
     * Empty holder with no members beyond its constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
