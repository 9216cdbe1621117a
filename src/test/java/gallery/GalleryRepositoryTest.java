/*
 * Calls the gallery repository's suspend loaders from Java against the test MediaStore provider.
 * It checks the media list with albums and times, and one item's details. put inserts the rows,
 * and await runs each call to completion on the test thread.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.model.GalleryInfo;
import app.model.GalleryModel;
import app.model.MediaType;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gallery lists the images and videos in MediaStore, newest first, each with its album. */
@RunWith(RobolectricTestRunner.class)
public class GalleryRepositoryTest {
    private Context context;
    private GalleryRepository repository;

    /**
     * Calls a suspend function by handing it the lambda's Continuation. runBlocking drives the
     * coroutine on this thread and returns its result or rethrows its failure.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    private long put(String name, String album, String mime, long addedSeconds) {
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        v.put("bucket_display_name", album);
        // Rows of one album share a bucket id, derived from the album name.
        v.put("bucket_id", album.hashCode());
        v.put("_data", "/sdcard/DCIM/" + album + "/" + name);
        v.put("date_added", addedSeconds);
        v.put("date_modified", addedSeconds);
        v.put("mime_type", mime);
        v.put("duration", 0);
        v.put("_size", 2_500_000);
        return Long.parseLong(context.getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), v).getLastPathSegment());
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        context = RuntimeEnvironment.getApplication();
        repository = GalleryRepository.Companion.obtain(context);
        // obtain can hand back an instance earlier tests loaded through, so what it cached is
        // cleared before each test.
        repository.clearCache();
    }

    @Test
    public void listsMediaNewestFirstWithAlbums() throws Exception {
        put("a.jpg", "Camera", "image/jpeg", 1_000);
        put("b.png", "Screenshots", "image/png", 3_000);
        put("c.mp4", "Camera", "video/mp4", 2_000);
        // The text file is the newest row but is not listed, since only images and videos count.
        // That leaves three items: b.png (3_000), c.mp4 (2_000), a.jpg (1_000).
        put("notes.txt", "Documents", "text/plain", 4_000);

        List<GalleryModel> items = await((scope, c) -> repository.loadGallery(true, false, c));

        assertEquals(3, items.size());
        assertEquals("b.png", items.get(0).getName());
        assertEquals("Screenshots", items.get(0).getAlbum());
        assertEquals(MediaType.VIDEO, items.get(1).getType());
        // date_added is in seconds and the model's time in milliseconds: 3_000 × 1000 = 3_000_000.
        assertEquals(3_000_000L, items.get(0).getCreatedTime());
        assertEquals("a.jpg", items.get(2).getName());
    }

    @Test
    public void detailsOfOneItemAndNoneForAnUnknownId() throws Exception {
        long id = put("a.jpg", "Camera", "image/jpeg", 1_000);

        GalleryInfo info = await((scope, c) -> repository.loadMediaItem(id, c));
        GalleryInfo none = await((scope, c) -> repository.loadMediaItem(id + 99, c));

        // Size is in megabytes, 2_500_000 bytes / 1_000_000 = 2.5. The id with no row gives null.
        assertEquals(2.5f, info.getSize(), 0.001f);
        assertNull(none);
    }
}
