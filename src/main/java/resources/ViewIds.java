/*
 * Collects the view ids this package looks up with findViewById, each copied from the app R class.
 * Several field names here also appear in LayoutIds, StyleableAttributes or GuideViewIds. Those
 * are different kinds of ids, and they all compile as int, so check which class a value comes
 * from.
 */
package resources;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class ViewIds {
    private ViewIds() {
    }

    /**
     * Every value here is a view id for findViewById inside an inflated layout. None of them can
     * be passed to an inflater or to obtainStyledAttributes.
     */
    public static final int action = R.id.action;
    public static final int actionIcon = R.id.actionIcon;
    public static final int actionImage = R.id.actionImage;
    public static final int arrow = R.id.arrow;
    public static final int backImage = R.id.backImage;
    public static final int badge = R.id.badge;
    /**
     * bottomNav and secondBottomNav are separate ids, so a layout can hold two navigation bars
     * that are looked up independently.
     */
    public static final int bottomNav = R.id.bottomNav;
    public static final int caption = R.id.caption;
    public static final int captionSubtitle = R.id.captionSubtitle;
    public static final int captionTitle = R.id.captionTitle;
    public static final int centerImage = R.id.centerImage;
    public static final int container = R.id.container;
    public static final int divider = R.id.divider;
    public static final int editorTitle = R.id.editorTitle;
    /**
     * The ordinal button ids, firstButton to fifthButton, are declared alphabetically rather than
     * in order. Read the name, not the position in this list.
     */
    public static final int fifthButton = R.id.fifthButton;
    public static final int firstButton = R.id.firstButton;
    public static final int firstFrame = R.id.firstFrame;
    public static final int firstImage = R.id.firstImage;
    public static final int firstLinear = R.id.firstLinear;
    /**
     * There are three seek bar ids, focalSeekBar, panelSeekBar and toolbarSeekBar. Each is found
     * only in a layout that declares that exact id.
     */
    public static final int focalSeekBar = R.id.focalSeekBar;
    /**
     * This footer is a view id. LayoutIds.footer, with the same name, is a layout id, and passing
     * one where the other is expected compiles but fails at run time.
     */
    public static final int footer = R.id.footer;
    public static final int fourthButton = R.id.fourthButton;
    public static final int fourthLabel = R.id.fourthLabel;
    public static final int frame = R.id.frame;
    public static final int header = R.id.header;
    public static final int heading = R.id.heading;
    /**
     * This icon is a view id. StyleableAttributes.icon is an attribute index, not interchangeable
     * with it.
     */
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int includedBar = R.id.includedBar;
    public static final int label = R.id.label;
    public static final int lastFrame = R.id.lastFrame;
    public static final int leadingImage = R.id.leadingImage;
    public static final int list = R.id.list;
    public static final int nextImage = R.id.nextImage;
    public static final int overlay = R.id.overlay;
    public static final int panelSeekBar = R.id.panelSeekBar;
    public static final int photoEditor = R.id.photoEditor;
    public static final int primaryImage = R.id.primaryImage;
    public static final int primaryLabel = R.id.primaryLabel;
    public static final int primaryText = R.id.primaryText;
    public static final int progress = R.id.progress;
    public static final int rowLabel = R.id.rowLabel;
    public static final int scrollView = R.id.scrollView;
    public static final int secondBottomNav = R.id.secondBottomNav;
    public static final int secondButton = R.id.secondButton;
    public static final int secondFrame = R.id.secondFrame;
    public static final int secondImage = R.id.secondImage;
    public static final int secondLabel = R.id.secondLabel;
    public static final int secondLinear = R.id.secondLinear;
    public static final int secondaryImage = R.id.secondaryImage;
    public static final int secondaryLabel = R.id.secondaryLabel;
    public static final int secondaryText = R.id.secondaryText;
    public static final int separator = R.id.separator;
    public static final int startImage = R.id.startImage;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitleText = R.id.subtitleText;
    public static final int tertiaryLabel = R.id.tertiaryLabel;
    public static final int text = R.id.text;
    public static final int thirdButton = R.id.thirdButton;
    public static final int thirdFrame = R.id.thirdFrame;
    public static final int thirdLabel = R.id.thirdLabel;
    public static final int timeTab = R.id.timeTab;
    public static final int timelineLabel = R.id.timelineLabel;
    /**
     * title and titleText are distinct ids. A layout may declare either, and findViewById returns
     * null for the one it lacks.
     */
    public static final int title = R.id.title;
    public static final int titleText = R.id.titleText;
    public static final int toolbarSeekBar = R.id.toolbarSeekBar;
    public static final int value = R.id.value;
}
