/*
 * Exposes two attribute arrays from the app R class, one for IOSTabView and one for ItemGetCoin,
 * with the position of each attribute in its array. A view passes the array to
 * obtainStyledAttributes and reads the resulting TypedArray with the matching int fields.
 */
package resources;

import com.elsanor.launcherios.pro.R;

/** Attribute arrays of the IOSTabView and ItemGetCoin views and the positions in them, from the app R class. */
public final class StyleableRes {
    private StyleableRes() {
    }

    /**
     * The iosTabView* ints are indexes into iosTabView only. Using one on the TypedArray of
     * itemGetCoin reads the wrong attribute without any error, because both are plain ints.
     */
    public static final int[] iosTabView = R.styleable.IOSTabView;
    public static final int iosTabViewBoldSelected = R.styleable.IOSTabView_boldSelected;
    public static final int iosTabViewCornerRadius = R.styleable.IOSTabView_cornerRadius;
    public static final int iosTabViewFontType = R.styleable.IOSTabView_fontType;
    public static final int iosTabViewIndicatorColor = R.styleable.IOSTabView_indicatorColor;
    public static final int iosTabViewItemPadding = R.styleable.IOSTabView_itemPadding;
    public static final int iosTabViewSelectedTextColor = R.styleable.IOSTabView_selectedTextColor;
    public static final int iosTabViewShowBackground = R.styleable.IOSTabView_showBackground;
    public static final int iosTabViewShowSeparators = R.styleable.IOSTabView_showSeparators;
    public static final int iosTabViewTextSize = R.styleable.IOSTabView_textSize;
    public static final int iosTabViewUnselectedTextColor = R.styleable.IOSTabView_unselectedTextColor;
    public static final int iosTabViewUsePadding = R.styleable.IOSTabView_usePadding;
    public static final int iosTabViewUseShadow = R.styleable.IOSTabView_useShadow;
    /**
     * The itemGetCoin* ints below are positions in this array, for a TypedArray obtained with
     * itemGetCoin.
     */
    public static final int[] itemGetCoin = R.styleable.ItemGetCoin;
    public static final int itemGetCoinBonusCoin = R.styleable.ItemGetCoin_bonusCoin;
    public static final int itemGetCoinIconAction = R.styleable.ItemGetCoin_iconAction;
    public static final int itemGetCoinNameSetting = R.styleable.ItemGetCoin_nameSetting;
}
