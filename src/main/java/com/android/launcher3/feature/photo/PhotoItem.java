/*
 * Value type for a photo with an integer id, a path and a crop path, compared and hashed on all
 * three fields; either string may be null, and a null string hashes as zero.
 */
package com.android.launcher3.feature.photo;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoItem {
    private String cropPath;
    private int id;
    private String path;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhotoItem)) {
            return false;
        }
        PhotoItem photoItem = (PhotoItem) obj;
        if (this.id != photoItem.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, photoItem.path)) {
            return false;
        }
        return Intrinsics.areEqual(this.cropPath, photoItem.cropPath);
    }

    @Override
    public int hashCode() {
        // Example: id 5 with both paths null hashes to (5*31+0)*31+0 = 4805.
        return (((Integer.hashCode(this.id) * 31) + (this.path == null ? 0 : this.path.hashCode())) * 31) + (this.cropPath == null ? 0 : this.cropPath.hashCode());
    }

    @Override
    public String toString() {
        return "PhotoItem(id=" + this.id + ", path=" + this.path + ", cropPath=" + this.cropPath + ")";
    }
}
