/*
 * Collects the layout resource ids this package inflates, so callers pass LayoutIds fields instead
 * of reaching into the app R class. Each field is copied from R when the class is initialised and
 * never changes.
 */
package resources;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * Field names and R names differ in places: imageTitle is image_title_resources, textPair is
     * text_pair_resources and toolbar is toolbar_resources. Check the R name when adding a layout.
     */
    public static final int banner = R.layout.banner;
    public static final int dialog = R.layout.dialog;
    public static final int editor = R.layout.editor;
    public static final int fontView = R.layout.font_view;
    public static final int footer = R.layout.footer;
    public static final int imageTitle = R.layout.image_title_resources;
    public static final int imageView = R.layout.image_view;
    public static final int labelImage = R.layout.label_image;
    public static final int listItem = R.layout.list_item;
    public static final int panel = R.layout.panel;
    public static final int recycler = R.layout.recycler;
    public static final int textPair = R.layout.text_pair_resources;
    public static final int thumbnailCaption = R.layout.thumbnail_caption;
    public static final int timeline = R.layout.timeline;
    public static final int titleBar = R.layout.title_bar;
    public static final int toolbar = R.layout.toolbar_resources;
    public static final int toolbarButtons = R.layout.toolbar_buttons;
    public static final int twoImage = R.layout.two_image;
}
