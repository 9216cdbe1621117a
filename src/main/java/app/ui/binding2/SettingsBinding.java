/*
 * Binds a settings screen rooted at a NestedScrollView. It holds a title, four SettingItemView
 * rows, three LinearLayout groups, a container LinearLayout, two Guidelines, a footer FrameLayout,
 * and an included profile card wrapped in IndicatorCardBinding. bind performs thirteen lookups in
 * a fixed order and throws a NullPointerException naming the first absent ID, so a binding exists
 * only once every view is found. The profile include becomes its nested binding immediately after
 * its root is found, before the second setting is checked. inflate does nothing beyond creating
 * the tree, optionally attaching it, and calling bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.SettingItemView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Lớp binding cho layout danh sách cài đặt.
 */
public final class SettingsBinding {
    /**
     * Resolved from ViewIds.containerLayout and checked first, so a layout that lacks every view
     * reports this ID.
     */
    public final LinearLayout containerLayout;
    public final FrameLayout footerFrame;
    public final LinearLayout firstGroup;
    public final SettingItemView firstSetting;
    /**
     * Nested binding over the view that carries ViewIds.profileLayout; reach the card's children
     * through it.
     */
    public final IndicatorCardBinding profileLayout;
    public final SettingItemView secondSetting;
    public final LinearLayout secondGroup;
    public final SettingItemView thirdSetting;
    public final LinearLayout thirdGroup;
    /**
     * Guidelines are found and held like any other child, and both must exist even though they are
     * not drawn.
     */
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final TextViewCustomFont titleText;
    public final SettingItemView fourthSetting;
    private final NestedScrollView rootView;

    /**
     * There are fourteen positional parameters, including four SettingItemView, four LinearLayout
     * and two Guideline slots. Mixing up arguments of the same type compiles and silently binds,
     * for example, secondSetting into firstSetting.
     */
    private SettingsBinding(NestedScrollView rootView, LinearLayout containerLayout,
            TextViewCustomFont titleText, SettingItemView firstSetting, IndicatorCardBinding profileLayout,
            SettingItemView secondSetting, Guideline startGuideline, Guideline endGuideline,
            LinearLayout firstGroup, LinearLayout secondGroup, LinearLayout thirdGroup,
            SettingItemView thirdSetting, SettingItemView fourthSetting, FrameLayout footerFrame) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.firstSetting = firstSetting;
        this.profileLayout = profileLayout;
        this.secondSetting = secondSetting;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.thirdSetting = thirdSetting;
        this.fourthSetting = fourthSetting;
        this.footerFrame = footerFrame;
    }

    public static SettingsBinding bind(View view) {
        int resId;
        LinearLayout containerLayout = ViewBindings.findChildViewById(view, resId = ViewIds.containerLayout);
        if (containerLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // The title comes from ViewIds.settingsTitleText, separate from the titleText and
        // itemTitleText IDs that other bindings in this package use.
        TextViewCustomFont titleText = ViewBindings.findChildViewById(view, resId = ViewIds.settingsTitleText);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        SettingItemView firstSetting = ViewBindings.findChildViewById(view, resId = ViewIds.firstSetting);
        if (firstSetting == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // Only the include root is checked here. Its inner views are left to
        // IndicatorCardBinding.bind on the next line, whose exceptions pass straight through.
        View profileView = ViewBindings.findChildViewById(view, resId = ViewIds.profileLayout);
        if (profileView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        IndicatorCardBinding profileLayout = IndicatorCardBinding.bind(profileView);
        SettingItemView secondSetting = ViewBindings.findChildViewById(view, resId = ViewIds.secondSetting);
        if (secondSetting == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        Guideline startGuideline = ViewBindings.findChildViewById(view, resId = ViewIds.startGuideline);
        if (startGuideline == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // Example: if only endGuideline is absent, six lookups and the profile binding have
        // already succeeded when this check throws with that ID.
        Guideline endGuideline = ViewBindings.findChildViewById(view, resId = ViewIds.endGuideline);
        if (endGuideline == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        LinearLayout firstGroup = ViewBindings.findChildViewById(view, resId = ViewIds.firstGroup);
        if (firstGroup == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        LinearLayout secondGroup = ViewBindings.findChildViewById(view, resId = ViewIds.secondGroup);
        if (secondGroup == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        LinearLayout thirdGroup = ViewBindings.findChildViewById(view, resId = ViewIds.thirdGroup);
        if (thirdGroup == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        SettingItemView thirdSetting = ViewBindings.findChildViewById(view, resId = ViewIds.thirdSetting);
        if (thirdSetting == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        SettingItemView fourthSetting = ViewBindings.findChildViewById(view, resId = ViewIds.fourthSetting);
        if (fourthSetting == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        FrameLayout footerFrame = ViewBindings.findChildViewById(view, resId = ViewIds.footerFrame);
        if (footerFrame == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
        }
        // The cast fails with ClassCastException unless the view given to bind is a
        // NestedScrollView, unlike the ConstraintLayout roots of most bindings here.
        return new SettingsBinding((NestedScrollView) view, containerLayout, titleText, firstSetting,
                profileLayout, secondSetting, startGuideline, endGuideline, firstGroup, secondGroup, thirdGroup,
                thirdSetting, fourthSetting, footerFrame);
    }

    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // The view is inflated detached so the parent can still shape its layout params, then
        // added by hand only when attachToRoot is true.
        View view = layoutInflater.inflate(LayoutIds2.settings, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the scroll view root, which is the view to add to a parent when inflate was called
     * with attachToRoot false.
     */
    public NestedScrollView getRoot() {
        return rootView;
    }
}
