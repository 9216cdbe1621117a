/*
 * Holds one photo album's name, thumbnail Uri and photo count. The constructor sets them once, and
 * after that they are only read through the getters.
 */
package com.android.launcher3.feature.photo.model;

import android.net.Uri;

public class ItemAlbum {
    private String album;
    private Uri thumbnail;
    private int photos;

    public ItemAlbum(String album, Uri thumbnail, int photos) {
        this.album = album;
        this.thumbnail = thumbnail;
        this.photos = photos;
    }

    public String getAlbum() {
        return album;
    }

    public int getPhotos() {
        return photos;
    }

    public Uri getThumbnail() {
        return thumbnail;
    }

}
