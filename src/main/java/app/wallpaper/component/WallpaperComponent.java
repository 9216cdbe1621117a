/*
 * Bundles nine collaborators (a StoreState config, a GroupWallpaperAdapter, a ComponentListener,
 * ComponentOptions and five ComponentPart slots) that are fixed at construction and read back
 * through getters. It implements model.ContentFactory, and createAnimation hands this whole
 * instance to a new ComponentAnimation.
 */
package app.wallpaper.component;

import animation.ComponentAnimation;

public class WallpaperComponent implements model.ContentFactory {
    private final ComponentPart header;
    private final ComponentOptions options;
    private final ComponentPart emptyState;
    private final ComponentPart title;
    private final ComponentPart footer;
    private final ComponentPart loader;
    private final GroupWallpaperAdapter factory;
    private final StoreState config;
    private final ComponentListener listener;

    @Override
    public content.Content createContent(com.airbnb.lottie.n_2 composition, layer.Layer parameters) {
        return null;
    }

    /**
     * Each call builds a fresh ComponentAnimation bound to this component, so animations share its
     * parts instead of copying them.
     */
    public ComponentAnimation createAnimation() {
        return new ComponentAnimation(this);
    }

    /**
     * Delegates with nine nulls, so every getter on an instance built this way returns null.
     */
    public WallpaperComponent() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Parameter order differs from field declaration order, so check positions when adding or
     * reordering arguments; the fields are final and set only here.
     */
    public WallpaperComponent(StoreState config, GroupWallpaperAdapter factory, ComponentListener listener, ComponentPart header, ComponentOptions options, ComponentPart title, ComponentPart footer, ComponentPart emptyState, ComponentPart loader) {
        this.config = config;
        this.factory = factory;
        this.listener = listener;
        this.header = header;
        this.options = options;
        this.title = title;
        this.footer = footer;
        this.emptyState = emptyState;
        this.loader = loader;
    }

    public StoreState getConfig() {
        return this.config;
    }

    public ComponentPart getFooter() {
        return this.footer;
    }

    public ComponentOptions getOptions() {
        return this.options;
    }

    public GroupWallpaperAdapter getFactory() {
        return this.factory;
    }

    public ComponentPart getHeader() {
        return this.header;
    }

    public ComponentListener getListener() {
        return this.listener;
    }

    public ComponentPart getEmptyState() {
        return this.emptyState;
    }

    public ComponentPart getLoader() {
        return this.loader;
    }

    public ComponentPart getTitle() {
        return this.title;
    }
}
