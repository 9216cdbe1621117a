package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the scroll panel layout. Every field is required and set once. All IDs here are
 * scroll-prefixed except includedView, which the other panel layouts share.
 */
public final class ScrollPanelBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TextViewCustomFont subtitleText;

    /**
     * frameContent is bound from scrollFrame, not from the frameContent ID used by
     * FrameContainerBinding.
     */
    @NonNull
    public final FrameLayout frameContent;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final OverlayItemBinding panel;

    private ScrollPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont titleText, @NonNull RecyclerView recyclerList,
            @NonNull TextViewCustomFont subtitleText, @NonNull FrameLayout frameContent,
            @NonNull ScrollView scrollView, @NonNull OverlayItemBinding panel) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.recyclerList = recyclerList;
        this.subtitleText = subtitleText;
        this.frameContent = frameContent;
        this.scrollView = scrollView;
        this.panel = panel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scrollPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollPanelBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the ID of the lookup that failed, so the message names the first absent view.
        // The included panel is checked last, after all direct views have been found.
        missingId: {
            id = ViewIds.scrollTitleText;
            TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds.scrollList;
            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }
            id = ViewIds.scrollSubtitleText;
            TextViewCustomFont subtitleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ViewIds.scrollFrame;
            FrameLayout frameContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameContent == null) {
                break missingId;
            }
            id = ViewIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = ViewIds.includedView;
            View panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }
            // The panel's own children are checked by OverlayItemBinding.bind, which throws its
            // own error if one is missing.
            OverlayItemBinding panelBinding = OverlayItemBinding.bind(panel);
            // The root must be a ConstraintLayout.
            return new ScrollPanelBinding((ConstraintLayout) rootView, titleText, recyclerList, subtitleText, frameContent, scrollView, panelBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
