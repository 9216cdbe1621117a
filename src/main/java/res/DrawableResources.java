/*
 * R.drawable ids for prompt groups, chat icons and message menu actions. Several Java names differ
 * from the resource names, so search by the R name when tracing a drawable.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Drawable ids this package reads, as defined in the app R class. */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static final int promptGroupBackground = R.drawable.prompt_group_background;
    public static final int promptGroupIconPlaceholder = R.drawable.prompt_group_icon_placeholder;
    public static final int promptGroupSelectedBackground = R.drawable.prompt_group_selected_background;
    /**
     * iconClearPdf reads ic_pdf and iconAi reads ic_chat_ai; iconLoading and iconReload read
     * ic_chat files, and iconPlaceholder reads ic_avatar_placeholder.
     */
    public static final int iconClearPdf = R.drawable.ic_pdf;
    public static final int iconAi = R.drawable.ic_chat_ai;
    public static final int iconLoading = R.drawable.ic_chat_loading;
    public static final int iconReload = R.drawable.ic_chat_reload;
    public static final int iconPlaceholder = R.drawable.ic_avatar_placeholder;
    public static final int ic_menu = R.drawable.ic_menu;
    public static final int ic_copy = R.drawable.ic_copy;
    public static final int ic_select_text = R.drawable.ic_select_text;
    public static final int ic_regenerate = R.drawable.ic_regenerate;
    public static final int ic_share = R.drawable.ic_share;
    public static final int ic_report = R.drawable.ic_report;
}
