/*
 * Holds descriptive metadata for one gallery file (id, name, size as a float, MIME type and
 * creation time) as an immutable value with equality over all five fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryInfo {
    /**
     * Read only by equals, hashCode and toString; no getter exposes it.
     */
    private final long id;
    private final String name;
    private final float size;
    private final String mimeType;
    private final long createdTime;

    public GalleryInfo(long id, String name, float size, String mimeType, long createdTime) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        this.id = id;
        this.name = name;
        this.size = size;
        this.mimeType = mimeType;
        this.createdTime = createdTime;
    }

    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String getName() {
        return this.name;
    }

    public final float getSize() {
        return this.size;
    }

    public String toString() {
        return "GalleryInfo(id=" + this.id + ", name=" + this.name + ", size=" + this.size + ", mimeType=" + this.mimeType + ", createdTime=" + this.createdTime + ')';
    }

    public int hashCode() {
        // Mixes the five field hashes with multiplier 31 in declaration order. Float.hashCode uses
        // the float's bit pattern, which matches the Float.compare test in equals.
        return (((((((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + Float.hashCode(this.size)) * 31) + this.mimeType.hashCode()) * 31) + Long.hashCode(this.createdTime);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GalleryInfo)) {
            return false;
        }
        GalleryInfo galleryInfo = (GalleryInfo) obj;
        // Float.compare treats two NaN sizes as equal and treats 0.0f and -0.0f as different, so
        // objects that are equal always share a hash.
        if (this.id != galleryInfo.id || !Intrinsics.areEqual(this.name, galleryInfo.name) || Float.compare(this.size, galleryInfo.size) != 0 || !Intrinsics.areEqual(this.mimeType, galleryInfo.mimeType) || this.createdTime != galleryInfo.createdTime) {
            return false;
        }
        return true;
    }
}
