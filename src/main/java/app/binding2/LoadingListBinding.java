/*
 * Binds the settings_item_loading layout. inflate builds it and optionally attaches it, then bind
 * fetches eight required views from the ConstraintLayout root, among them a LoadingView and an
 * included panel that gets its own TitleRowBinding. Lookups run in a fixed order and stop at the
 * first missing id, which is turned into a resource name and thrown. The private constructor runs
 * only when all are found, so no public field of a returned binding is null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.android.launcher3.settings.common.LoadingView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class LoadingListBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextViewCustomFont titleText;

    /**
     * Holds the nested binding built from the included panel view, not the panel View itself.
     */
    @NonNull
    public final TitleRowBinding includedPanel;

    /**
     * A ConstraintLayout found below the root, distinct from the root that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    private LoadingListBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameContainer, @NonNull CardView cardView,
            @NonNull ImageView iconImage, @NonNull LoadingView loadingView,
            @NonNull RecyclerView itemList, @NonNull TextViewCustomFont titleText,
            @NonNull TitleRowBinding includedPanel, @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.loadingView = loadingView;
        this.itemList = itemList;
        this.titleText = titleText;
        this.includedPanel = includedPanel;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the inflated root; when attachToParent
        // is true, that root is added to parent below, and parent must then not be null.
        View root = inflater.inflate(R.layout.settings_item_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingListBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            // card_view is the same id name that CardItemBinding reads; each search is scoped to
            // its own root, so the two layouts do not interfere.
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.loading_icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.loading_item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.loading_title_text;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.included_panel;
            View includedPanel = ViewBindings.findChildViewById(rootView, id);
            if (includedPanel == null) {
                break missingId;
            }
            // The nested binding is created before contentLayout is looked up, so
            // TitleRowBinding.bind has already run even when loading_content_layout turns out to
            // be missing and the method throws.
            TitleRowBinding binding_includedPanel = TitleRowBinding.bind(includedPanel);

            id = R.id.loading_content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new LoadingListBinding((ConstraintLayout) rootView, frameContainer, cardView,
                    iconImage, loadingView, itemList, titleText, binding_includedPanel,
                    contentLayout);
        }
        // For example, with loading_view absent, lookups stop right after loading_icon_image
        // succeeds; id holds loading_view, and the exception message ends with that id's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
