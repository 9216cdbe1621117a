/*
 * Holds one page as immutable resource ids that StartPagesOnlyAdapter sets as the picture, the two
 * texts and the background.
 */
package com.alretra.launcherios.startpages;

/**
 * One page of the two-page onboarding: picture, title, description and background.
 */
public class StartPageOnlyItem {
    public final int image;
    public final int title;
    public final int description;
    public final int background;

    public StartPageOnlyItem(int image, int title, int description, int background) {
        this.image = image;
        this.title = title;
        this.description = description;
        this.background = background;
    }
}
