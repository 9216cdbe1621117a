/*
 * Lists the two media kinds an item can be: photo or video.
 */
package app.model;

public enum MediaType {
    PHOTO,
    VIDEO
}
