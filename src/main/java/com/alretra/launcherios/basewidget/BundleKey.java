/*
 * Defines the Intent extra names and setting keys used by the widget code. It also defines numeric
 * codes for each kind of customizable widget parameter, and a lookup from each code to its "_ids"
 * key string.
 */
package com.alretra.launcherios.basewidget;

import java.util.HashMap;
import java.util.Map;

public class BundleKey {
    public static final String TIME_ZONE_TYPE_EXTRA = "time_zone_type_extra";
    public static final String CUSTOM_TYPE_EXTRA = "custom_type_extra";
    public static final String CITY_RESULT_DATA = "city_result_data_extra";
    public static final String TIME_ZONE_RESULT_DATA = "time_zone_result_data_extra";
    public static final String TIME_ZONE_RESULT_DATA_LIST = "time_zone_result_data_list_extra";
    public static final String ITEM_WIDGET_SIZE_EXTRA = "item_widget_size_extra";
    public static final String PHOTO_SELECTED_EXTRA = "photo_selected_extra";
    /**
     * BaseProvider puts the Gson JSON of an ItemWidget under this key in the weather widget's
     * click intent.
     */
    public static final String DATA_ITEM_WIDGET = "data_item_widget_extra";
    /**
     * Set to true in that same click intent.
     */
    public static final String DATA_FLAG_CHANGE = "data_flag_change_extra";

    public static final String WIDGET_ITEM_RESULT_EXTRA = "widget_item_result_extra";

    /**
     * Codes run from 0 to 10 with no gaps, and each one is a key of CUSTOMIZE_KEYS. A new code
     * needs its own put in the static block, or lookups for it return null.
     */
    public static final int BG_PARAM = 0;
    public static final int STYLE_PARAM = 1;
    public static final int TEXT_COLOR_PARAM = 2;
    public static final int TEXT_COLOR_1_PARAM = 3;
    public static final int TEXT_COLOR_2_PARAM = 4;
    public static final int FONT_PARAM = 5;
    public static final int FONT_1_PARAM = 6;
    public static final int FONT_2_PARAM = 7;
    public static final int ICON_PARAM = 8;
    public static final int AVATAR_PARAM = 9;
    public static final int OTHER_PARAM = 10;



    public static final String KEY_PARAMS = "params";

    public static final String KEY_BG_IDS = "bg_ids";
    public static final String KEY_STYLE_IDS = "style_ids";
    public static final String KEY_TEXT_COLOR_IDS = "text_color_ids";
    public static final String KEY_TEXT_COLOR_1_IDS = "text_1_color_ids";
    public static final String KEY_TEXT_COLOR_2_IDS = "text_2_color_ids";
    public static final String KEY_FONT_IDS = "font_ids";
    public static final String KEY_FONT_1_IDS = "font_1_ids";
    public static final String KEY_FONT_2_IDS = "font_2_ids";
    public static final String KEY_ICON_IDS = "icon_ids";
    public static final String KEY_AVATAR_IDS = "avatar_ids";
    public static final String KEY_OTHER_IDS = "other_ids";


    /**
     * Filled once, in the static block, with 11 entries. For example,
     * CUSTOMIZE_KEYS.get(FONT_1_PARAM) is get(6), which gives "font_1_ids". final fixes only the
     * reference, not the HashMap's contents.
     */
    public static final Map<Integer, String>  CUSTOMIZE_KEYS;

    public static final String KEY_LAYOUT_ID = "param_count";

    static {
        CUSTOMIZE_KEYS = new HashMap<>();
        CUSTOMIZE_KEYS.put(BG_PARAM, KEY_BG_IDS);
        CUSTOMIZE_KEYS.put(STYLE_PARAM , KEY_STYLE_IDS);
        CUSTOMIZE_KEYS.put(TEXT_COLOR_PARAM, KEY_TEXT_COLOR_IDS);
        CUSTOMIZE_KEYS.put(TEXT_COLOR_1_PARAM, KEY_TEXT_COLOR_1_IDS);
        CUSTOMIZE_KEYS.put(TEXT_COLOR_2_PARAM, KEY_TEXT_COLOR_2_IDS);
        CUSTOMIZE_KEYS.put(FONT_PARAM, KEY_FONT_IDS);
        CUSTOMIZE_KEYS.put(FONT_1_PARAM, KEY_FONT_1_IDS);
        CUSTOMIZE_KEYS.put(FONT_2_PARAM, KEY_FONT_2_IDS);
        CUSTOMIZE_KEYS.put(ICON_PARAM, KEY_ICON_IDS);
        CUSTOMIZE_KEYS.put(AVATAR_PARAM, KEY_AVATAR_IDS);
        CUSTOMIZE_KEYS.put(OTHER_PARAM, KEY_OTHER_IDS);

    }
}
