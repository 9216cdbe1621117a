/*
 * Runs the photo index sync against a fake MediaStore and checks the result in the module
 * database. Gallery is registered under the MediaStore authority and answers every query with the
 * rows of the static GALLERY list. So the test edits that list between syncs to simulate photos
 * being added and deleted. Each suspend call is made from Java through runBlocking. tearDown
 * clears the list, then closes and drops the database singleton so the next test starts from
 * nothing.
 */
package com.norravo.searchmodel.image_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norravo.searchmodel.data.module_db.ModuleDatabase;
import com.norravo.searchmodel.data.module_db.dao.ImageLabelDao;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import locator.ServiceLocator;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Photo search index (search_module_db): a sync adds new gallery photos and drops removed ones. */
@RunWith(RobolectricTestRunner.class)
public class SyncImagesTest {
    /** The device gallery: rows of (_id, date_added, bucket). */
    static final List<Object[]> GALLERY = new ArrayList<>();

    /**
     * Selection, selection arguments and sort order are all ignored: every query returns every
     * GALLERY row.
     */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are the caller's projection, so each GALLERY row must list its
            // values in the projection's order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : GALLERY) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @After
    public void tearDown() {
        GALLERY.clear();
        ModuleDatabase.getInstance().close();
        // Dropping the singleton makes the next getInstance create a new database rather than
        // return the closed one.
        ModuleDatabase.setInstance(null);
    }

    @Test
    public void syncIndexesNewPhotosAndDropsRemovedOnes() throws Exception {
        // Registered before the sync runs, so the sync's media queries land on Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ServiceLocator.init(RuntimeEnvironment.getApplication());
        GALLERY.add(new Object[]{11L, 1700000000L, "Camera"});
        GALLERY.add(new Object[]{12L, 1700000100L, "Screenshots"});
        // The first sync sees photos 11 and 12.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> ServiceLocator.syncRepository().sync(c));

        // Photo 11 is removed and photo 13 added, so the second sync has to drop one entry and add
        // one.
        GALLERY.remove(0);
        GALLERY.add(new Object[]{13L, 1700000200L, "Camera"});
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> ServiceLocator.syncRepository().sync(c));

        ImageLabelDao dao = ModuleDatabase.getInstance().getImageLabelDao();
        List<String> indexed = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.getIndexedUris(c));
        List<String> ids = new ArrayList<>();
        // Indexed entries are URIs whose last segment is the gallery _id. The ids are sorted so
        // the order the DAO returns them in does not matter.
        for (String uri : indexed) ids.add(Uri.parse(uri).getLastPathSegment());
        java.util.Collections.sort(ids);
        assertEquals(List.of("12", "13"), ids);
        // After a sync, a last-sync record exists under SyncRepository.LAST_SYNC_KEY.
        assertNotNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.getLastSync(SyncRepository.LAST_SYNC_KEY, c)));
    }
}
