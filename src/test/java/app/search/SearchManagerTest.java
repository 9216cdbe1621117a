/*
 * Checks that a SearchManager runs two registered searches on the same typed text: an app filter
 * fed through updateData, and a contacts search that reads the fake contacts provider below. Each
 * search hands its matches to its own callback. The provider answers two kinds of query. A filter
 * URI returns name and id rows for people with a name word that starts with the typed text. Any
 * other query returns the phone of the contact named in the selection. Results arrive
 * asynchronously, so await pumps the main looper until a callback's box holds a result.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search page: typing finds installed apps (filter at word starts) and contacts (contacts provider). */
@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {

    /** Contacts of the device: (id, name, phone). */
    public static class Contacts extends ContentProvider {
        /**
         * Rows of id, display name and phone. With the filter "ma", Maria (word "maria") and Marsh
         * (word "marsh") match and Ann Lee does not, which gives the two contacts the test
         * expects.
         */
        static final String[][] PEOPLE = {{"1", "Maria Lopez", "555-0101"}, {"2", "Tom Marsh", "555-0102"}, {"3", "Ann Lee", "555-0103"}};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor.addRow needs exactly as many values as projection columns, so filter
            // queries must ask for three columns and phone lookups for one; otherwise addRow
            // throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("/filter/")) {
                // The typed text is the last path segment, and lower-casing both it and the names
                // makes the match case-insensitive.
                String filter = uri.getLastPathSegment().toLowerCase();
                for (String[] p : PEOPLE) {
                    for (String word : p[1].toLowerCase().split(" ")) {
                        // Break after the first matching word, so a person with two matching words
                        // is added only once.
                        if (word.startsWith(filter)) {
                            cursor.addRow(new Object[]{p[1], p[0], null});
                            break;
                        }
                    }
                }
            } else {
                // Non-filter queries are phone lookups. The selection must read exactly
                // "contact_id = <id>", with these spaces, or the cursor stays empty.
                for (String[] p : PEOPLE) {
                    if (selection.equals("contact_id = " + p[0])) cursor.addRow(new Object[]{p[2]});
                }
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Maps results to their searchable text, so assertions compare plain strings in delivery
     * order.
     */
    private static List<String> titles(List<SearchItem> items) {
        List<String> titles = new ArrayList<>();
        for (SearchItem item : items) titles.add(item.getTextToSearch());
        return titles;
    }

    /**
     * Polls every 10 ms for up to 20 s and idles the main looper each round so posted result
     * callbacks run. If nothing arrived in time, box.get(0) throws and fails the test. Only the
     * first delivery is checked.
     */
    private static List<SearchItem> await(List<List<SearchItem>> box) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && box.isEmpty(); ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return box.get(0);
    }

    @Test
    public void typingFindsAppsAndContacts() throws Exception {
        // Registers the fake provider under the real contacts authority, so the contacts search's
        // queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        SearchManager manager = new SearchManager();
        List<List<SearchItem>> apps = new ArrayList<>();
        List<List<SearchItem>> contacts = new ArrayList<>();
        // Each register call ties a search key to an algorithm and a callback. These callbacks
        // only append each result list to the box that await reads.
        SearchManager.register(manager, "apps", new FilterSearchAlgorithm(new ArrayList<>()), apps::add);
        SearchManager.register(manager, "contacts", new ContactsSearchAlgorithm(RuntimeEnvironment.getApplication(), 5), contacts::add);
        // With "ma", Maps and the word Mail in Google Mail match at a word start, while Camera
        // does not, because its "ma" is mid-word.
        manager.updateData("apps", Arrays.asList(new SearchItem("Maps", "com.example.maps"),
                new SearchItem("Google Mail", "com.example.mail"), new SearchItem("Camera", "com.example.camera")));

        manager.search("apps", "ma");
        // Both searches start before either result is awaited.
        manager.search("contacts", "ma");

        assertEquals(Arrays.asList("Maps", "Google Mail"), titles(await(apps)));
        // A contact result joins the name with the phone fetched by the second query, e.g. "Maria
        // Lopez" plus "555-0101", in provider order.
        assertEquals(Arrays.asList("Maria Lopez 555-0101", "Tom Marsh 555-0102"), titles(await(contacts)));
    }
}
