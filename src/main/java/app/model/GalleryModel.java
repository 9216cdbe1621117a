/*
 * Describes one photo or video item as a value object: identity, display name, album name and id,
 * content uri, timestamps, favorite, download and trash flags, media type, duration and a MIME
 * type string. Items are built with the full constructor or with the mask constructor that
 * substitutes defaults. New items are derived with copy or copy$default, which keep the fields
 * that are not replaced. GalleryGrouper reads getAlbum to group items into albums, and isLivePhoto
 * derives a flag from mineType. equals and hashCode cover all thirteen fields, so two items match
 * only when every field matches.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryModel {
    private final long id;
    private final String name;
    private final String album;
    private final String uri;
    private final long modifiedTime;
    private final long createdTime;
    /**
     * The field order differs from the constructor parameter order, where isFavorite comes before
     * isDownload and isTrash; callers must follow the parameter order.
     */
    private final boolean isDownload;
    private final boolean isTrash;
    /**
     * Not final, yet nothing here changes it after construction; it still takes part in equals and
     * hashCode.
     */
    private boolean isFavorite;
    private final MediaType type;
    private final int duration;
    private final long albumId;
    private final String mineType;

    /**
     * Rejects null for each of the five object parameters (name, album, uri, type and mineType)
     * before any field is assigned.
     */
    public GalleryModel(long id, String name, String album, String uri, long modifiedTime, long createdTime, boolean isFavorite, boolean isDownload, boolean isTrash, MediaType type, int duration, long albumId, String mineType) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(album, "album");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(mineType, "mineType");
        this.id = id;
        this.name = name;
        this.album = album;
        this.uri = uri;
        this.modifiedTime = modifiedTime;
        this.createdTime = createdTime;
        this.isFavorite = isFavorite;
        this.isDownload = isDownload;
        this.isTrash = isTrash;
        this.type = type;
        this.duration = duration;
        this.albumId = albumId;
        this.mineType = mineType;
    }

    // Each set bit in mask keeps the current value of that property instead of the given one.
    public static GalleryModel copy$default(GalleryModel galleryModel, long id, String name, String album, String uri, long modifiedTime, long createdTime, boolean isFavorite, boolean isDownload, boolean isTrash, MediaType type, int duration, long albumId, String mineType, int mask, Object obj) {
        // Mask bits follow parameter order, from 1 for id to 4096 for mineType. For example, mask
        // 8191 keeps every field and returns an equal copy, while mask 8127, which clears bit 64,
        // changes only isFavorite.
        return galleryModel.copy((mask & 1) != 0 ? galleryModel.id : id, (mask & 2) != 0 ? galleryModel.name : name, (mask & 4) != 0 ? galleryModel.album : album, (mask & 8) != 0 ? galleryModel.uri : uri, (mask & 16) != 0 ? galleryModel.modifiedTime : modifiedTime, (mask & 32) != 0 ? galleryModel.createdTime : createdTime, (mask & 64) != 0 ? galleryModel.isFavorite : isFavorite, (mask & 128) != 0 ? galleryModel.isDownload : isDownload, (mask & 256) != 0 ? galleryModel.isTrash : isTrash, (mask & 512) != 0 ? galleryModel.type : type, (mask & 1024) != 0 ? galleryModel.duration : duration, (mask & 2048) != 0 ? galleryModel.albumId : albumId, (mask & 4096) != 0 ? galleryModel.mineType : mineType);
    }

    /**
     * Runs the same null checks as the constructor and always returns a new instance, leaving this
     * one unchanged.
     */
    public final GalleryModel copy(long id, String name, String album, String uri, long modifiedTime, long createdTime, boolean isFavorite, boolean isDownload, boolean isTrash, MediaType type, int duration, long albumId, String mineType) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(album, "album");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(mineType, "mineType");
        return new GalleryModel(id, name, album, uri, modifiedTime, createdTime, isFavorite, isDownload, isTrash, type, duration, albumId, mineType);
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getAlbum() {
        return this.album;
    }

    public final String getUri() {
        return this.uri;
    }

    public final long getModifiedTime() {
        return this.modifiedTime;
    }

    public final long getAlbumId() {
        return this.albumId;
    }

    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final boolean isDownload() {
        return this.isDownload;
    }

    public final boolean isFavorite() {
        return this.isFavorite;
    }

    public final boolean isTrash() {
        return this.isTrash;
    }

    public final MediaType getType() {
        return this.type;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getMineType() {
        return this.mineType;
    }

    /** An animated image (GIF) carries the grid's live badge. */
    public final boolean isLivePhoto() {
        // Compares the exact string, so a different case or an added parameter on the type gives
        // false. The media type is not checked, so a video with this MIME type also counts.
        return "image/gif".equals(this.mineType);
    }

    public String toString() {
        return "GalleryModel(id=" + this.id + ", name=" + this.name + ", album=" + this.album + ", uri=" + this.uri + ", modifiedTime=" + this.modifiedTime + ", createdTime=" + this.createdTime + ", isFavorite=" + this.isFavorite + ", isDownload=" + this.isDownload + ", isTrash=" + this.isTrash + ", type=" + this.type + ", duration=" + this.duration + ", albumId=" + this.albumId + ", mineType=" + this.mineType + ')';
    }

    public int hashCode() {
        // Folds the first six fields with multiplier 31, ending with a trailing multiply ready for
        // the next term.
        int fieldsHash = ((((((((((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + this.album.hashCode()) * 31) + this.uri.hashCode()) * 31) + Long.hashCode(this.modifiedTime)) * 31) + Long.hashCode(this.createdTime)) * 31;
        // Each boolean contributes 1 when true and 0 when false. For example, two items differing
        // only in isFavorite have hashes that differ by 31 to the power of 6, with int overflow
        // wrapping.
        int favoriteHash = this.isFavorite ? 1 : 0;
        int withFavorite = (fieldsHash + favoriteHash) * 31;
        int downloadHash = this.isDownload ? 1 : 0;
        int withDownload = (withFavorite + downloadHash) * 31;
        int trashHash = this.isTrash ? 1 : 0;
        // Continues in parameter order through isTrash, type, duration, albumId and mineType. type
        // uses the enum's identity-based hash, which is stable only within one run.
        return (((((((withDownload + trashHash) * 31) + this.type.hashCode()) * 31) + Integer.hashCode(this.duration)) * 31) + Long.hashCode(this.albumId)) * 31 + this.mineType.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GalleryModel)) {
            return false;
        }
        GalleryModel galleryModel = (GalleryModel) obj;
        // Compares primitives by value, the enum by identity and strings through
        // Intrinsics.areEqual, stopping at the first field that differs.
        if (this.id != galleryModel.id || !Intrinsics.areEqual(this.name, galleryModel.name) || !Intrinsics.areEqual(this.album, galleryModel.album) || !Intrinsics.areEqual(this.uri, galleryModel.uri) || this.modifiedTime != galleryModel.modifiedTime || this.createdTime != galleryModel.createdTime || this.isFavorite != galleryModel.isFavorite || this.isDownload != galleryModel.isDownload || this.isTrash != galleryModel.isTrash || this.type != galleryModel.type || this.duration != galleryModel.duration || this.albumId != galleryModel.albumId || !Intrinsics.areEqual(this.mineType, galleryModel.mineType)) {
            return false;
        }
        return true;
    }

    // Each set bit in mask replaces that argument with its default value.
    public GalleryModel(long id, String name, String album, String uri, long modifiedTime, long createdTime, boolean isFavorite, boolean isDownload, boolean isTrash, MediaType type, int duration, long albumId, String mineType, int mask, DefaultConstructorMarker marker) {
        // Defaults are zero for numbers, empty strings, false for flags and MediaType.PHOTO for
        // type. For example, mask 512 | 1024 yields a photo with duration 0, whatever values were
        // passed.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : album, (mask & 8) != 0 ? "" : uri, (mask & 16) != 0 ? 0L : modifiedTime, (mask & 32) != 0 ? 0L : createdTime, (mask & 64) != 0 ? false : isFavorite, (mask & 128) != 0 ? false : isDownload, (mask & 256) != 0 ? false : isTrash, (mask & 512) != 0 ? MediaType.PHOTO : type, (mask & 1024) != 0 ? 0 : duration, (mask & 2048) != 0 ? 0L : albumId, (mask & 4096) != 0 ? "" : mineType);
    }
}
