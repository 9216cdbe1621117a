/*
 * Unit test of GalleryGrouper.groupByAlbum on plain GalleryModel values. Three photos in two
 * albums must become two AlbumModels, ordered by first appearance, each keeping its photos in
 * input order.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The gallery's album list groups the photos by album name in the order the albums first appear. */
public class GalleryGrouperTest {
    /**
     * Builds a photo whose id is reused for the two numeric fields after the URI and whose media
     * type is the first enum constant. Only id and album matter to the grouping checked here.
     */
    private static GalleryModel photo(long id, String album) {
        return new GalleryModel(id, "p" + id, album, "content://media/" + id, id, id, false, false, false,
                MediaType.values()[0], 0, 0L, "image/jpeg");
    }

    @Test
    public void groupsByAlbumKeepingFirstSeenOrder() {
        List<AlbumModel> albums = GalleryGrouper.groupByAlbum(Arrays.asList(
                photo(1, "Camera"), photo(2, "Screenshots"), photo(3, "Camera")));
        assertEquals(2, albums.size());
        assertEquals("Camera", albums.get(0).getName());
        assertEquals(Arrays.asList(1L, 3L), Arrays.asList(albums.get(0).getPhotos().get(0).getId(),
                albums.get(0).getPhotos().get(1).getId()));
        assertEquals("Screenshots", albums.get(1).getName());
    }
}
