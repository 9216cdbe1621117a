/*
 * Holds one onboarding page as immutable resource ids: StartPagesAdapter uses image as a drawable,
 * title and description as strings, and background as a background resource.
 */
package com.alretra.launcherios.startpages;

/**
 * One onboarding page: picture, title, description, background and the page's kind.
 */
public class StartPageItem {
    public final int image;
    public final int title;
    public final int description;
    public final int background;
    public final int type;

    public StartPageItem(int image, int title, int description, int background, int type) {
        this.image = image;
        this.title = title;
        this.description = description;
        this.background = background;
        this.type = type;
    }
}
