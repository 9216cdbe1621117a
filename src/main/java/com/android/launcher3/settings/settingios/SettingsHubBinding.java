/*
 * Inflates or binds the settings hub layout and holds its root, its ad container and the binding
 * of its included content, each required child found by id. Both inflate overloads end in bind,
 * which throws naming the first required view it can't find.
 */
package com.android.launcher3.settings.settingios;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

/**
 * Binds the settings hub screen (layout settings2_hub): the scrolling list of rows above the
 * bottom ad container.
 */
public final class SettingsHubBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final SettingsHubContentBinding layoutContentSettings;

    private SettingsHubBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer,
            @NonNull SettingsHubContentBinding layoutContentSettings) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.layoutContentSettings = layoutContentSettings;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsHubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsHubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the layout's own root comes back and is bound;
        // attaching is then done by hand.
        View root = inflater.inflate(R.layout.settings2_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsHubBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception below names whichever child was
        // missing.
        int id = R.id.hub_ad_container;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = R.id.layout_content_settings;
            View content = ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                // The root must be a ConstraintLayout. The content view is bound in turn, which
                // throws for any of its own missing children.
                return new SettingsHubBinding((ConstraintLayout) rootView, adContainer,
                        SettingsHubContentBinding.bind(content));
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
