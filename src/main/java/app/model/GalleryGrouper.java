/*
 * Turns a flat list of gallery items into one AlbumModel per distinct album name, in the order
 * each name is first seen.
 */
package app.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class GalleryGrouper {
    public static final List<AlbumModel> groupByAlbum(List<GalleryModel> receiver) {
        // Rejects a null list; an empty list yields an empty result.
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        // Groups the items by album name, keeping the order in which albums first appear.
        Map<String, List<GalleryModel>> groupBy = new LinkedHashMap<>();
        for (GalleryModel item : receiver) {
            String album = item.getAlbum();
            List<GalleryModel> group = groupBy.get(album);
            if (group == null) {
                group = new ArrayList<>();
                groupBy.put(album, group);
            }
            group.add(item);
        }
        ArrayList<AlbumModel> arrayList = new ArrayList<>(groupBy.size());
        for (Map.Entry<String, List<GalleryModel>> entry : groupBy.entrySet()) {
            // Mask 1 sets every album id to 0, so albums built here differ only by name and
            // photos. For items in albums A, B, A, the result is A with items 1 and 3, then B with
            // item 2.
            arrayList.add(new AlbumModel(0L, entry.getKey(), entry.getValue(), 1, null));
        }
        return arrayList;
    }
}
