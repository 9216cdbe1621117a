/*
 * A second table of R.layout ids next to LayoutIds; its names mix snake and camel case, and every
 * field is a layout id to pass to an inflater.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class Layouts {
    private Layouts() {
    }

    public static final int detail_info = R.layout.detail_info;
    public static final int frameImage = R.layout.frame_image;
    public static final int image_text = R.layout.image_text;
    public static final int lottieFont = R.layout.lottie_font;
    public static final int mainContent = R.layout.main_content;
    public static final int pager_detail = R.layout.pager_detail;
    public static final int radioForm = R.layout.radio_form;
    /**
     * settingsList reads settings_list_res, not the settings_res layout that LayoutIds.settings
     * names.
     */
    public static final int settingsList = R.layout.settings_list_res;
    public static final int switch_item = R.layout.switch_item;
    public static final int text_pair = R.layout.text_pair;
}
