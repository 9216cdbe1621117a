/*
 * Holds an album as an immutable value: a numeric id, a name and the list of its photos, with
 * equals, hashCode and toString over all three. Instances are built directly, through copy, or
 * through the mask constructor that fills in defaults. GalleryGrouper uses the mask constructor to
 * turn grouped GalleryModel items into albums.
 */
package app.model;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumModel {
    private final long id;
    private final String name;
    /**
     * Stores the list reference given to the constructor, so later changes to that list show
     * through getPhotos, equals and hashCode.
     */
    private final List<GalleryModel> photos;

    public AlbumModel(long id, String name, List<GalleryModel> photos) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(photos, "photos");
        this.id = id;
        this.name = name;
        this.photos = photos;
    }

    // Each set bit in mask keeps the current value of that property instead of the given one.
    public static AlbumModel copy$default(AlbumModel albumModel, long id, String name, List<GalleryModel> photos, int mask, Object obj) {
        // Example: mask 6 keeps the current name and photos and takes only the new id, while mask
        // 0 replaces all three.
        return albumModel.copy((mask & 1) != 0 ? albumModel.id : id, (mask & 2) != 0 ? albumModel.name : name, (mask & 4) != 0 ? albumModel.photos : photos);
    }

    public final AlbumModel copy(long id, String name, List<GalleryModel> photos) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(photos, "photos");
        return new AlbumModel(id, name, photos);
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final List<GalleryModel> getPhotos() {
        return this.photos;
    }

    public String toString() {
        return "AlbumModel(id=" + this.id + ", name=" + this.name + ", photos=" + this.photos + ')';
    }

    public int hashCode() {
        // Combines the three field hashes with multiplier 31 in declaration order, covering the
        // same fields that equals compares.
        return (((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + this.photos.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlbumModel)) {
            return false;
        }
        AlbumModel albumModel = (AlbumModel) obj;
        if (this.id != albumModel.id || !Intrinsics.areEqual(this.name, albumModel.name) || !Intrinsics.areEqual(this.photos, albumModel.photos)) {
            return false;
        }
        return true;
    }

    // Each set bit in mask replaces that argument with its default value.
    public AlbumModel(long id, String name, List<GalleryModel> photos, int mask, DefaultConstructorMarker marker) {
        // Defaults are id 0, an empty name and an empty list. Mask 1 alone, as GalleryGrouper
        // passes, keeps name and photos but forces the id to 0.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? CollectionsKt.emptyList() : photos);
    }
}
