/*
 * Binds an inflated settings view tree to typed fields. bind looks up thirty-seven required child
 * views by resource ID, one after another, and hands them with the root to the private
 * constructor, which only stores them. Callers get an instance only from bind, then read getRoot
 * and the public final fields; nothing is looked up again after that. The first ID with no
 * matching view stops the lookups and makes bind throw a NullPointerException naming that ID, so a
 * binding is either complete or never built. One child, content_version, is kept as a nested
 * CardItemBinding3 rather than as a raw view.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.android.launcher3.appsearch.OverScrollLayout;
import com.android.launcher3.settings.custom.SettingsItem;
import com.alretra.launcherios.settings.SwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.calranix.banner.views.CustomBanner;

/**
 * Instances exist only through bind, because the only constructor is private; each instance is a
 * fixed snapshot of the views found at bind time.
 */
public final class SettingsBinding {

    /**
     * Private and exposed through getRoot; its type is OverScrollLayout because bind casts the
     * view it was given to that class before constructing.
     */
    private final OverScrollLayout rootView;
    @NonNull
    public final SettingsItem itemDesign;
    @NonNull
    public final SettingsItem itemAppsFilter;
    @NonNull
    public final TextViewCustomFont titleApps;
    @NonNull
    public final SettingsItem itemCustomIconPack;
    /**
     * Found the same way as the SettingsItem fields; a layout without a banner view fails the
     * whole bind, since no child here is optional.
     */
    @NonNull
    public final CustomBanner banner;
    @NonNull
    public final CardView cardLayoutAd;
    @NonNull
    public final SettingsItem itemFeed;
    @NonNull
    public final SettingsItem itemGestures;
    @NonNull
    public final SettingsItem itemNotifyDots;
    @NonNull
    public final ConstraintLayout contentBackup;
    @NonNull
    public final SettingsItem itemHoroscope;
    @NonNull
    public final TextView summarySettings;
    @NonNull
    public final SettingsItem itemGroupDock;
    @NonNull
    public final SettingsItem itemSubFolder;
    @NonNull
    public final TextViewCustomFont titleCategory;
    @NonNull
    public final SettingsItem itemIgnoredNotify;
    @NonNull
    public final SettingsItem itemTransparency;
    @NonNull
    public final SettingsItem itemAbout;
    @NonNull
    public final SettingsItem itemQuestions;
    @NonNull
    public final SettingsItem itemExperimental;
    @NonNull
    public final ImageView imagePreview;
    @NonNull
    public final SettingsItem itemCalendar;
    @NonNull
    public final ImageView imageArrow;
    @NonNull
    public final SettingsItem itemRoundBackground;
    @NonNull
    public final LinearLayout contentLink;
    @NonNull
    public final SettingsItem itemHolder;
    @NonNull
    public final FrameLayout contentTutorial;
    @NonNull
    public final TextViewCustomFont titleTips;
    @NonNull
    public final SettingsItem itemImport;
    @NonNull
    public final SettingsItem itemTheme;
    @NonNull
    public final SettingsItem itemChangeLang;
    /**
     * Not a view but a nested binding, built by CardItemBinding3.bind on the view with ID
     * content_version, so that child must also meet whatever that nested bind requires.
     */
    @NonNull
    public final CardItemBinding3 contentVersion;
    @NonNull
    public final SwitchView enableFullScreen;
    @NonNull
    public final SettingsItem itemAutoMask;
    @NonNull
    public final SettingsItem itemAutoLabel;
    @NonNull
    public final SettingsItem itemInstaller;
    @NonNull
    public final SettingsItem itemIconCustomizer;

    /**
     * Stores each argument in the field of the same name without checks; bind is the only caller
     * shown and passes only non-null values, which is what makes the field annotations true.
     */
    private SettingsBinding(@NonNull OverScrollLayout view,
                            @NonNull SettingsItem itemDesign, @NonNull SettingsItem itemAppsFilter,
                            @NonNull TextViewCustomFont titleApps,
                            @NonNull SettingsItem itemCustomIconPack,
                            @NonNull CustomBanner banner, @NonNull CardView cardLayoutAd,
                            @NonNull SettingsItem itemFeed, @NonNull SettingsItem itemGestures,
                            @NonNull SettingsItem itemNotifyDots,
                            @NonNull ConstraintLayout contentBackup,
                            @NonNull SettingsItem itemHoroscope, @NonNull TextView summarySettings,
                            @NonNull SettingsItem itemGroupDock, @NonNull SettingsItem itemSubFolder,
                            @NonNull TextViewCustomFont titleCategory,
                            @NonNull SettingsItem itemIgnoredNotify,
                            @NonNull SettingsItem itemTransparency, @NonNull SettingsItem itemAbout,
                            @NonNull SettingsItem itemQuestions,
                            @NonNull SettingsItem itemExperimental, @NonNull ImageView imagePreview,
                            @NonNull SettingsItem itemCalendar, @NonNull ImageView imageArrow,
                            @NonNull SettingsItem itemRoundBackground,
                            @NonNull LinearLayout contentLink, @NonNull SettingsItem itemHolder,
                            @NonNull FrameLayout contentTutorial,
                            @NonNull TextViewCustomFont titleTips,
                            @NonNull SettingsItem itemImport, @NonNull SettingsItem itemTheme,
                            @NonNull SettingsItem itemChangeLang,
                            @NonNull CardItemBinding3 contentVersion,
                            @NonNull SwitchView enableFullScreen,
                            @NonNull SettingsItem itemAutoMask,
                            @NonNull SettingsItem itemAutoLabel,
                            @NonNull SettingsItem itemInstaller,
                            @NonNull SettingsItem itemIconCustomizer) {
        // The root is the view that was passed to bind itself, not a child found by ID.
        this.rootView = view;
        this.itemDesign = itemDesign;
        this.itemAppsFilter = itemAppsFilter;
        this.titleApps = titleApps;
        this.itemCustomIconPack = itemCustomIconPack;
        this.banner = banner;
        this.cardLayoutAd = cardLayoutAd;
        this.itemFeed = itemFeed;
        this.itemGestures = itemGestures;
        this.itemNotifyDots = itemNotifyDots;
        this.contentBackup = contentBackup;
        this.itemHoroscope = itemHoroscope;
        this.summarySettings = summarySettings;
        this.itemGroupDock = itemGroupDock;
        this.itemSubFolder = itemSubFolder;
        this.titleCategory = titleCategory;
        this.itemIgnoredNotify = itemIgnoredNotify;
        this.itemTransparency = itemTransparency;
        this.itemAbout = itemAbout;
        this.itemQuestions = itemQuestions;
        this.itemExperimental = itemExperimental;
        this.imagePreview = imagePreview;
        this.itemCalendar = itemCalendar;
        this.imageArrow = imageArrow;
        this.itemRoundBackground = itemRoundBackground;
        this.contentLink = contentLink;
        this.itemHolder = itemHolder;
        this.contentTutorial = contentTutorial;
        this.titleTips = titleTips;
        this.itemImport = itemImport;
        this.itemTheme = itemTheme;
        this.itemChangeLang = itemChangeLang;
        // The nested binding was completed inside bind before this constructor ran, so it is
        // already fully built when stored.
        this.contentVersion = contentVersion;
        this.enableFullScreen = enableFullScreen;
        this.itemAutoMask = itemAutoMask;
        this.itemAutoLabel = itemAutoLabel;
        this.itemInstaller = itemInstaller;
        this.itemIconCustomizer = itemIconCustomizer;
    }

    /**
     * Returns the same view that was passed to bind; callers attach or show this view, not any of
     * the child fields.
     */
    @NonNull
    public OverScrollLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the views below the root and
     * returns null when none has the ID. Every call builds a new binding, so binding one tree
     * twice gives two instances over the same views. Example: if item_design and item_apps_filter
     * are found but title_apps is not, three lookups run, the rest are skipped, and the exception
     * names title_apps.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress, so after a break it still names the view that
        // was not found; declared outside the block so the code after the block can read it.
        int id;
        // Labeled block: each failed lookup breaks out to the throw below, while full success
        // returns from inside, so the code after the block runs only on a miss.
        missingId: {
            // Every step assigns id before searching, which keeps id in step with the one search
            // that may fail.
            id = R.id.item_design;
            // The local's declared type fixes the generic return type, so a view with this ID but
            // of another class fails here with ClassCastException instead of with the missing-view
            // error.
            SettingsItem itemDesign = ViewBindings.findChildViewById(view, id);
            if (itemDesign == null) {
                break missingId;
            }

            id = R.id.item_apps_filter;
            SettingsItem itemAppsFilter = ViewBindings.findChildViewById(view, id);
            if (itemAppsFilter == null) {
                break missingId;
            }

            id = R.id.title_apps;
            TextViewCustomFont titleApps = ViewBindings.findChildViewById(view, id);
            if (titleApps == null) {
                break missingId;
            }

            id = R.id.item_custom_icon_pack;
            SettingsItem itemCustomIconPack = ViewBindings.findChildViewById(view, id);
            if (itemCustomIconPack == null) {
                break missingId;
            }

            // The lookup order matches the field order only loosely; what matters is that id is
            // set just before each search, so the message always names the failing one.
            id = R.id.banner;
            CustomBanner banner = ViewBindings.findChildViewById(view, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.card_layout_ad;
            CardView cardLayoutAd = ViewBindings.findChildViewById(view, id);
            if (cardLayoutAd == null) {
                break missingId;
            }

            id = R.id.item_feed;
            SettingsItem itemFeed = ViewBindings.findChildViewById(view, id);
            if (itemFeed == null) {
                break missingId;
            }

            id = R.id.item_gestures;
            SettingsItem itemGestures = ViewBindings.findChildViewById(view, id);
            if (itemGestures == null) {
                break missingId;
            }

            id = R.id.item_notify_dots;
            SettingsItem itemNotifyDots = ViewBindings.findChildViewById(view, id);
            if (itemNotifyDots == null) {
                break missingId;
            }

            id = R.id.content_backup;
            ConstraintLayout contentBackup = ViewBindings.findChildViewById(view, id);
            if (contentBackup == null) {
                break missingId;
            }

            id = R.id.item_horoscope;
            SettingsItem itemHoroscope = ViewBindings.findChildViewById(view, id);
            if (itemHoroscope == null) {
                break missingId;
            }

            id = R.id.summary_settings;
            TextView summarySettings = ViewBindings.findChildViewById(view, id);
            if (summarySettings == null) {
                break missingId;
            }

            id = R.id.item_group_dock;
            SettingsItem itemGroupDock = ViewBindings.findChildViewById(view, id);
            if (itemGroupDock == null) {
                break missingId;
            }

            id = R.id.item_sub_folder;
            SettingsItem itemSubFolder = ViewBindings.findChildViewById(view, id);
            if (itemSubFolder == null) {
                break missingId;
            }

            id = R.id.title_category;
            TextViewCustomFont titleCategory = ViewBindings.findChildViewById(view, id);
            if (titleCategory == null) {
                break missingId;
            }

            id = R.id.item_ignored_notify;
            SettingsItem itemIgnoredNotify = ViewBindings.findChildViewById(view, id);
            if (itemIgnoredNotify == null) {
                break missingId;
            }

            id = R.id.item_transparency;
            SettingsItem itemTransparency = ViewBindings.findChildViewById(view, id);
            if (itemTransparency == null) {
                break missingId;
            }

            id = R.id.item_about;
            SettingsItem itemAbout = ViewBindings.findChildViewById(view, id);
            if (itemAbout == null) {
                break missingId;
            }

            id = R.id.item_questions;
            SettingsItem itemQuestions = ViewBindings.findChildViewById(view, id);
            if (itemQuestions == null) {
                break missingId;
            }

            id = R.id.item_experimental;
            SettingsItem itemExperimental = ViewBindings.findChildViewById(view, id);
            if (itemExperimental == null) {
                break missingId;
            }

            id = R.id.image_preview;
            ImageView imagePreview = ViewBindings.findChildViewById(view, id);
            if (imagePreview == null) {
                break missingId;
            }

            id = R.id.item_calendar;
            SettingsItem itemCalendar = ViewBindings.findChildViewById(view, id);
            if (itemCalendar == null) {
                break missingId;
            }

            id = R.id.image_arrow;
            ImageView imageArrow = ViewBindings.findChildViewById(view, id);
            if (imageArrow == null) {
                break missingId;
            }

            id = R.id.item_round_background;
            SettingsItem itemRoundBackground = ViewBindings.findChildViewById(view, id);
            if (itemRoundBackground == null) {
                break missingId;
            }

            id = R.id.content_link;
            LinearLayout contentLink = ViewBindings.findChildViewById(view, id);
            if (contentLink == null) {
                break missingId;
            }

            id = R.id.item_holder;
            SettingsItem itemHolder = ViewBindings.findChildViewById(view, id);
            if (itemHolder == null) {
                break missingId;
            }

            id = R.id.content_tutorial;
            FrameLayout contentTutorial = ViewBindings.findChildViewById(view, id);
            if (contentTutorial == null) {
                break missingId;
            }

            id = R.id.title_tips;
            TextViewCustomFont titleTips = ViewBindings.findChildViewById(view, id);
            if (titleTips == null) {
                break missingId;
            }

            id = R.id.item_import;
            SettingsItem itemImport = ViewBindings.findChildViewById(view, id);
            if (itemImport == null) {
                break missingId;
            }

            id = R.id.item_theme;
            SettingsItem itemTheme = ViewBindings.findChildViewById(view, id);
            if (itemTheme == null) {
                break missingId;
            }

            id = R.id.item_change_lang;
            SettingsItem itemChangeLang = ViewBindings.findChildViewById(view, id);
            if (itemChangeLang == null) {
                break missingId;
            }

            id = R.id.content_version;
            // Fetched as a plain View because it is not stored directly; only
            // CardItemBinding3.bind needs its concrete structure.
            View contentVersionView = ViewBindings.findChildViewById(view, id);
            if (contentVersionView == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so if the nested bind throws, the outer bind
            // stops here and the IDs after content_version are never searched.
            CardItemBinding3 contentVersion = CardItemBinding3.bind(contentVersionView);

            id = R.id.enable_full_screen;
            SwitchView enableFullScreen = ViewBindings.findChildViewById(view, id);
            if (enableFullScreen == null) {
                break missingId;
            }

            id = R.id.item_auto_mask;
            SettingsItem itemAutoMask = ViewBindings.findChildViewById(view, id);
            if (itemAutoMask == null) {
                break missingId;
            }

            id = R.id.item_auto_label;
            SettingsItem itemAutoLabel = ViewBindings.findChildViewById(view, id);
            if (itemAutoLabel == null) {
                break missingId;
            }

            id = R.id.item_installer;
            SettingsItem itemInstaller = ViewBindings.findChildViewById(view, id);
            if (itemInstaller == null) {
                break missingId;
            }

            id = R.id.item_icon_customizer;
            SettingsItem itemIconCustomizer = ViewBindings.findChildViewById(view, id);
            if (itemIconCustomizer == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the root cast comes last, so a root that is
            // not an OverScrollLayout throws ClassCastException only after every child was found.
            return new SettingsBinding((OverScrollLayout) view, itemDesign, itemAppsFilter,
                    titleApps, itemCustomIconPack, banner, cardLayoutAd, itemFeed, itemGestures,
                    itemNotifyDots, contentBackup, itemHoroscope, summarySettings, itemGroupDock,
                    itemSubFolder, titleCategory, itemIgnoredNotify, itemTransparency, itemAbout,
                    itemQuestions, itemExperimental, imagePreview, itemCalendar, imageArrow,
                    itemRoundBackground, contentLink, itemHolder, contentTutorial, titleTips,
                    itemImport, itemTheme, itemChangeLang, contentVersion, enableFullScreen,
                    itemAutoMask, itemAutoLabel, itemInstaller, itemIconCustomizer);
        }
        // getResourceName turns the integer ID into its full name in package:type/entry form, so
        // the message names the layout entry rather than a bare number.
        String missingId = view.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never receive a partly filled binding;
        // getResourceName either returns a string or throws, so concat always gets a value.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
