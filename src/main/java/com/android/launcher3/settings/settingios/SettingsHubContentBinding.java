/*
 * Looks up every required child of the hub content once, at bind time, and holds each in a public
 * final field for the screen's code to wire. The constructor resolves them in a fixed order
 * through require, which throws on the first id the layout lacks. The default-launcher card is
 * found the same way and then handed to its own binding.
 */
package com.android.launcher3.settings.settingios;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import app.binding2.SettingsDefaultBinding;

import com.android.launcher3.R;
import com.calranix.banner.views.CustomBanner;
import com.norravo.common.viewlib.DotTextView;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Binds the scrolling content of the settings hub (layout settings2_hub_content): one row per
 * sub-screen or outside link, the default-launcher card, the bottom page switch, the device id,
 * the version line, the medium ad container and the app banner.
 */
public final class SettingsHubContentBinding {
    /**
     * The layout root. bind casts to NestedScrollView, so a root of any other class fails before
     * any child is looked up.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Field names differ from their ids (this one is btn_home), so go by the id in the constructor
     * when changing the layout.
     */
    @NonNull
    public final TextViewCustomFont launcher;

    @NonNull
    public final TextViewCustomFont selectDefault;

    @NonNull
    public final TextViewCustomFont general;

    @NonNull
    public final TextViewCustomFont wallpaper;

    @NonNull
    public final TextViewCustomFont weather;

    @NonNull
    public final TextViewCustomFont extraItem;

    @NonNull
    public final TextViewCustomFont hiddenApp;

    @NonNull
    public final TextViewCustomFont appsLib;

    @NonNull
    public final TextViewCustomFont changeName;

    @NonNull
    public final TextViewCustomFont notiBadge;

    @NonNull
    public final TextViewCustomFont animation;

    @NonNull
    public final TextViewCustomFont language;

    @NonNull
    public final TextViewCustomFont facebook;

    @NonNull
    public final TextViewCustomFont rate;

    @NonNull
    public final TextViewCustomFont developerPage;

    @NonNull
    public final TextViewCustomFont mailUs;

    @NonNull
    public final TextViewCustomFont policy;

    @NonNull
    public final TextViewCustomFont discord;

    @NonNull
    public final TextViewCustomFont ralveTra;

    @NonNull
    public final TextViewCustomFont devOption;

    @NonNull
    public final TextViewCustomFont deviceIdText;

    @NonNull
    public final TextViewCustomFont copyDeviceId;

    /**
     * Unlike its neighbours this is a DotTextView; the layout's view must be of that class, or the
     * assignment in the constructor throws ClassCastException.
     */
    @NonNull
    public final DotTextView aiPage;

    @NonNull
    public final TextViewCustomFont appVersion;

    @NonNull
    public final TextViewCustomFont iconPack;

    @NonNull
    public final TextViewCustomFont changeIcon;

    /**
     * A SwitchCompat, so the layout must use that class for sw_bottom_page.
     */
    @NonNull
    public final SwitchCompat bottomPageSwitch;

    /**
     * The ad and banner containers are required like every other row, so the layout must keep them
     * even when nothing is shown in them.
     */
    @NonNull
    public final FrameLayout mediumAdContainer;

    @NonNull
    public final CustomBanner banner;

    @NonNull
    public final TextViewCustomFont other;

    @NonNull
    public final LinearLayout bannerContainer;

    /**
     * A nested binding, not a view: the constructor finds layout_set_default and binds it through
     * SettingsDefaultBinding.
     */
    @NonNull
    public final SettingsDefaultBinding setDefaultLayout;

    /**
     * Lookups run in field order and stop at the first missing view, so ids later in the list go
     * unchecked in that pass.
     */
    private SettingsHubContentBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
        launcher = require(rootView, R.id.btn_home);
        selectDefault = require(rootView, R.id.btn_set_default_home);
        general = require(rootView, R.id.btn_general);
        wallpaper = require(rootView, R.id.btn_wallpapper);
        weather = require(rootView, R.id.btn_weather_config);
        extraItem = require(rootView, R.id.btn_extra_item);
        hiddenApp = require(rootView, R.id.btn_hidden_app);
        appsLib = require(rootView, R.id.btn_apps_lib);
        changeName = require(rootView, R.id.btn_change_name);
        notiBadge = require(rootView, R.id.btn_noti_badge);
        animation = require(rootView, R.id.btn_animation);
        language = require(rootView, R.id.btn_language);
        facebook = require(rootView, R.id.btn_banner_facebook);
        rate = require(rootView, R.id.btn_rate);
        developerPage = require(rootView, R.id.btn_devloper);
        mailUs = require(rootView, R.id.btn_mail_us);
        policy = require(rootView, R.id.btn_policy);
        discord = require(rootView, R.id.btn_banner_discord);
        ralveTra = require(rootView, R.id.tv_theme_plus);
        devOption = require(rootView, R.id.btn_dev_option);
        deviceIdText = require(rootView, R.id.tv_device_id);
        copyDeviceId = require(rootView, R.id.btn_btn_copy_device_id);
        aiPage = require(rootView, R.id.tv_ai);
        appVersion = require(rootView, R.id.tv_app_version);
        iconPack = require(rootView, R.id.btn_icon_pack);
        changeIcon = require(rootView, R.id.btn_change_icon);
        bottomPageSwitch = require(rootView, R.id.sw_bottom_page);
        mediumAdContainer = require(rootView, R.id.medium_ad_container);
        banner = require(rootView, R.id.banner);
        other = require(rootView, R.id.tv_other);
        bannerContainer = require(rootView, R.id.banner_container);
        setDefaultLayout = SettingsDefaultBinding.bind(require(rootView, R.id.layout_set_default));
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /** Throws naming the first view the layout lacks. */
    @NonNull
    private static <T extends View> T require(@NonNull View rootView, int id) {
        // The generic result is cast only when it is assigned to a typed field, so a view of the
        // wrong class fails at that assignment, not here.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the package:type/name form, so the message shows the id's name
            // rather than its number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    @NonNull
    public static SettingsHubContentBinding bind(@NonNull View rootView) {
        return new SettingsHubContentBinding((NestedScrollView) rootView);
    }
}
