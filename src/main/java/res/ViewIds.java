/*
 * R.id view ids for findViewById lookups across this package's layouts; every field name matches
 * its resource name exactly.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int bottomDivider = R.id.bottomDivider;
    public static final int bottomView = R.id.bottomView;
    /**
     * defaultHiddenView, defaultImageView and defaultTitleView share their role names with the
     * hidden, image and title attributes in BannerStyleable.
     */
    public static final int defaultHiddenView = R.id.defaultHiddenView;
    public static final int defaultImageView = R.id.defaultImageView;
    public static final int defaultTitleView = R.id.defaultTitleView;
    public static final int dividerView = R.id.dividerView;
    public static final int firstText = R.id.firstText;
    public static final int footerText = R.id.footerText;
    public static final int fragment_container = R.id.fragment_container;
    /**
     * frameTop, frameBottom, frameLeft, frameRight and frameContent are five separate ids.
     * findViewById returns the first match, so each should appear once in a layout.
     */
    public static final int frameBottom = R.id.frameBottom;
    public static final int frameContent = R.id.frameContent;
    public static final int frameLeft = R.id.frameLeft;
    public static final int frameRight = R.id.frameRight;
    public static final int frameTop = R.id.frameTop;
    public static final int headerText = R.id.headerText;
    public static final int hintText = R.id.hintText;
    public static final int iconImage = R.id.iconImage;
    public static final int imageView = R.id.imageView;
    public static final int includedView = R.id.includedView;
    public static final int itemList = R.id.itemList;
    public static final int labelText = R.id.labelText;
    public static final int linearBottom = R.id.linearBottom;
    public static final int linearRow = R.id.linearRow;
    public static final int listSubtitleText = R.id.listSubtitleText;
    public static final int listTitleText = R.id.listTitleText;
    public static final int logoImage = R.id.logoImage;
    public static final int panelList = R.id.panelList;
    public static final int playerView = R.id.playerView;
    public static final int progressView = R.id.progressView;
    /**
     * Has the same name as LayoutIds.recyclerList, which is a layout id, not a view id.
     */
    public static final int recyclerList = R.id.recyclerList;
    public static final int scrollFrame = R.id.scrollFrame;
    public static final int scrollList = R.id.scrollList;
    public static final int scrollSubtitleText = R.id.scrollSubtitleText;
    public static final int scrollTitleText = R.id.scrollTitleText;
    public static final int scrollView = R.id.scrollView;
    /**
     * seekbar is also a field of LayoutIds; this one is the view id, that one the layout.
     */
    public static final int seekbar = R.id.seekbar;
    public static final int selectList = R.id.selectList;
    public static final int subtitleText = R.id.subtitleText;
    public static final int textFour = R.id.textFour;
    public static final int textOne = R.id.textOne;
    public static final int textThree = R.id.textThree;
    public static final int textTwo = R.id.textTwo;
    public static final int titleText = R.id.titleText;
    public static final int topView = R.id.topView;
    public static final int viewPager = R.id.viewPager;
}
