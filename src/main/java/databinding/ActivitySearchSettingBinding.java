/*
 * Binds the search settings screen as two nested holders, one for the header views and one for the
 * setting rows. inflate finds the header and setting_content containers from the root. Each
 * holder's constructor then looks up its children inside that container only. Every lookup goes
 * through find, so any missing id throws at once with its resource name, and a partly filled
 * binding is never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.alretra.launcherios.settings.SwitchView;
import com.elsanor.launcherios.pro.R;

/** Views of the search settings screen: the header, and the switches with their rows. */
public final class ActivitySearchSettingBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final Header header;

    @NonNull public final SettingContent settingContent;

    private ActivitySearchSettingBinding(@NonNull LinearLayout rootView, @NonNull Header header,
            @NonNull SettingContent settingContent) {
        this.rootView = rootView;
        this.header = header;
        this.settingContent = settingContent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchSettingBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_search_setting, null, false);
        // Header is built before SettingContent because of argument order; if both containers are
        // missing views, the Header's missing id is the one reported.
        return new ActivitySearchSettingBinding((LinearLayout) root,
                new Header(find(root, R.id.header)), new SettingContent(find(root, R.id.setting_content)));
    }

    /**
     * The method is generic over the view type the caller expects, and the cast happens where the
     * result is assigned. A view of the wrong class under the right id therefore fails there with
     * a ClassCastException, not with the message below.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    /** Screen title and the back button. */
    public static final class Header {
        @NonNull public final TextView title;

        @NonNull public final View backButton;

        /**
         * rootView here is the header container, so ids are searched only beneath it; the same id
         * elsewhere on the screen is not matched.
         */
        Header(@NonNull View rootView) {
            title = find(rootView, R.id.title);
            backButton = find(rootView, R.id.back_button);
        }
    }

    /** One switch per result kind, and the labels and dividers shown or hidden with them. */
    public static final class SettingContent {
        @NonNull public final SwitchView appsSetting;
        /**
         * smartSuggestions, discover and files are typed as plain View, so callers can use only
         * View methods, such as visibility, on them.
         */
        @NonNull public final View smartSuggestions;
        @NonNull public final SwitchView smartSuggestionsSetting;
        @NonNull public final View smartDivider;
        @NonNull public final View smartSuggestionsDes;
        @NonNull public final SwitchView searchHistorySetting;
        @NonNull public final View discover;
        @NonNull public final SwitchView discoverSettings;
        @NonNull public final View discoverDivider;
        @NonNull public final SwitchView gallerySetting;
        @NonNull public final SwitchView contactsSetting;
        @NonNull public final SwitchView calenderSetting;
        @NonNull public final View files;
        @NonNull public final SwitchView filesSetting;
        @NonNull public final View divider4;

        /**
         * Looks up all fifteen views under the setting_content container in order. The first
         * missing one throws, so the constructor never finishes with some fields unset.
         */
        SettingContent(@NonNull View rootView) {
            appsSetting = find(rootView, R.id.apps_setting);
            smartSuggestions = find(rootView, R.id.smart_suggestions);
            smartSuggestionsSetting = find(rootView, R.id.smart_suggestions_setting);
            smartDivider = find(rootView, R.id.smart_divider);
            smartSuggestionsDes = find(rootView, R.id.smart_suggestions_des);
            searchHistorySetting = find(rootView, R.id.search_history_setting);
            discover = find(rootView, R.id.discover);
            discoverSettings = find(rootView, R.id.discover_settings);
            discoverDivider = find(rootView, R.id.discover_divider);
            gallerySetting = find(rootView, R.id.gallery_setting);
            contactsSetting = find(rootView, R.id.contacts_setting);
            calenderSetting = find(rootView, R.id.calender_setting);
            files = find(rootView, R.id.files);
            filesSetting = find(rootView, R.id.files_setting);
            divider4 = find(rootView, R.id.divider4);
        }
    }
}
