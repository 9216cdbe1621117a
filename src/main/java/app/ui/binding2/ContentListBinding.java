/*
 * Binds the content list layout: a frame, a RecyclerView and two nested groups, the item preview
 * header and a row of four icons. Each nested group is wrapped in its own binding class. bind runs
 * the lookups in a fixed order and builds each nested binding as soon as its group view is found.
 * As a result, a failure inside ItemPreviewBinding.bind or FourIconsBinding.bind surfaces as that
 * class's exception, not this one's. inflate loads LayoutIds2.contentGrid and passes the tree to
 * bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ContentListBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout frame;
    /**
     * Wraps the view found at ViewIds.itemPreview; its fields are filled by
     * ItemPreviewBinding.bind, not by this class.
     */
    public final ItemPreviewBinding headerBinding;
    public final FourIconsBinding iconsBinding;
    public final RecyclerView recyclerView;

    private ContentListBinding(ConstraintLayout rootView,
                               FrameLayout frame,
                               RecyclerView recyclerView,
                               ItemPreviewBinding headerBinding,
                               FourIconsBinding iconsBinding) {
        this.rootView = rootView;
        this.frame = frame;
        this.recyclerView = recyclerView;
        this.headerBinding = headerBinding;
        this.iconsBinding = iconsBinding;
    }

    public static ContentListBinding bind(View rootView) {
        // id tracks the ID of the lookup in progress, so the throw at the end names the first view
        // that is missing.
        int id;
        id = ViewIds.frame;
        FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
        if (frame != null) {
            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ViewIds.itemPreview;
                // The header is fetched as a plain View, because only its subtree matters here;
                // the nested bind call resolves its children.
                View headerView = ViewBindings.findChildViewById(rootView, id);
                
                if (headerView != null) {
                    // This call runs before the icon row lookup, so a header that is present but
                    // incomplete throws before ViewIds.iconRow is ever checked.
                    ItemPreviewBinding headerBinding = ItemPreviewBinding.bind(headerView);
                    id = ViewIds.iconRow;
                    View iconsView = ViewBindings.findChildViewById(rootView, id);
                    
                    if (iconsView != null) {
                        FourIconsBinding iconsBinding = FourIconsBinding.bind(iconsView);
                        return new ContentListBinding(
                                (ConstraintLayout) rootView,
                                frame,
                                recyclerView,
                                headerBinding,
                                iconsBinding
                        );}
                }
            }
        }
        // Reached only when one of the four lookups returned null; id still holds that lookup's
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ContentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to parent only on request; with attachToParent
        // true, a null parent fails at addView.
        View root = inflater.inflate(LayoutIds2.contentGrid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
