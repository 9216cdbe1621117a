/*
 * Searches the device contacts for a query instead of an in-memory list. It asks the contacts
 * provider's filter URI for matching contacts, looks up a phone number for each with a second
 * query, and wraps each named result in a ContactModel. The collected models go through
 * SearchItemUtils to become SearchItems. The list handed to the base class is empty and is not
 * read here, and the queries run on whatever thread calls search.
 */
package app.search;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContactsSearchAlgorithm extends SearchAlgorithm {
    private final Context context;
    private final int maxResults;
    private final String[] projection;

    public ContactsSearchAlgorithm(Context context, int maxResults) {
        super(CollectionsKt.emptyList());
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.maxResults = maxResults;
        // Columns are later found by name, so their order here does not matter.
        this.projection = new String[]{"display_name", "_id", "photo_uri"};
    }

    @Override
    public List<SearchItem> search(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        List<ContactModel> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(query)), this.projection, null, null, null);
            if (cursor != null) {
                // A maxResults below 1 means no limit. With 5, for example, scanning stops once 5
                // models are collected; rows skipped for lacking a name do not count toward the
                // limit.
                while (cursor.moveToNext() && (this.maxResults < 1 || results.size() < this.maxResults)) {
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                    Cursor phoneCursor = this.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"}, "contact_id = " + contactId, null, null);
                    String phoneNumber = null;
                    if (phoneCursor != null) {
                        // keep the first non-empty number
                        while (phoneCursor.moveToNext() && (phoneNumber == null || phoneNumber.length() == 0)) {
                            phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow("data1"));
                        }
                        phoneCursor.close();
                    }
                    String photoUri = cursor.getString(cursor.getColumnIndexOrThrow("photo_uri"));
                    // Contacts without a display name are dropped, after their phone lookup has
                    // already run.
                    if (displayName != null && displayName.length() != 0) {
                        ContactModel contactModel = new ContactModel(contactId, displayName, photoUri, phoneNumber);
                        results.add(contactModel);
                    }
                }
            }
        } catch (Exception e) {
            // Any Exception ends the scan but keeps the models gathered so far. Execution then
            // falls through to close the cursor and return them.
            e.printStackTrace();
        } catch (Throwable th) {
            // Throwables that are not Exceptions close the cursor and then propagate.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return SearchItemUtils.collectSearchItems(results);
    }
}
