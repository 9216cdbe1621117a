/*
 * Holds a single photo Uri, set in the constructor and read through getPhoto.
 */
package com.android.launcher3.feature.photo.model;

import android.net.Uri;

public class PhotoItemView {
    private Uri photo;

    public PhotoItemView(Uri photo) {
        this.photo = photo;
    }

    public Uri getPhoto() {
        return photo;
    }

}
