/*
 * Binds the main screen, which has a card, an image, a frame and a RecyclerView. It also has a
 * nested item preview, a nested four-icon row, an inner ConstraintLayout and two text views. bind
 * looks these up in a fixed order of nine steps. It builds ItemPreviewBinding and FourIconsBinding
 * from their group views as soon as each view is found. Only when every lookup succeeds does it
 * return; otherwise control falls through to one shared throw that names the ID assigned last. The
 * frame, RecyclerView, item preview and icon row use the same IDs that ContentListBinding looks
 * up.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding {
    private final ConstraintLayout rootView;

    /**
     * The ItemPreviewBinding built from the view at ViewIds.itemPreview; its child views come from
     * that class's bind.
     */
    public final ItemPreviewBinding contentBinding;
    public final FourIconsBinding iconsBinding;
    /**
     * An inner ConstraintLayout found at ViewIds.container; it is a separate view from rootView.
     */
    public final ConstraintLayout container;
    public final CardView card;
    public final FrameLayout frame;
    public final ImageView image;
    public final RecyclerView recyclerView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Arguments are matched by position, and this order differs from the field declaration order,
     * so the call in bind must follow the parameter list here.
     */
    private MainScreenBinding(ConstraintLayout rootView,
                              CardView card,
                              ImageView image,
                              FrameLayout frame,
                              RecyclerView recyclerView,
                              ItemPreviewBinding contentBinding,
                              FourIconsBinding iconsBinding,
                              ConstraintLayout container,
                              TextView titleText,
                              TextView subtitleText) {
        this.rootView = rootView;
        this.card = card;
        this.image = image;
        this.frame = frame;
        this.recyclerView = recyclerView;
        this.contentBinding = contentBinding;
        this.iconsBinding = iconsBinding;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static MainScreenBinding bind(View rootView) {
        // id holds the ID of the lookup in progress. For example, if card, image and frame are
        // found but the RecyclerView is not, id is ViewIds.recyclerView when the ifs unwind, and
        // the message names it.
        int id;
        id = ViewIds.card;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            id = ViewIds.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = ViewIds.frame;
                FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                if (frame != null) {
                    id = ViewIds.recyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = ViewIds.itemPreview;
                        View contentView = ViewBindings.findChildViewById(rootView, id);
                        
                        if (contentView != null) {
                            // The nested bind runs right away, so an incomplete preview throws
                            // from ItemPreviewBinding before ViewIds.iconRow or any later view is
                            // checked.
                            ItemPreviewBinding contentBinding = ItemPreviewBinding.bind(contentView);
                            id = ViewIds.iconRow;
                            View iconsView = ViewBindings.findChildViewById(rootView, id);
                            
                            if (iconsView != null) {
                                // Likewise, a missing icon inside the row throws from
                                // FourIconsBinding before the container and text views are looked
                                // up.
                                FourIconsBinding iconsBinding = FourIconsBinding.bind(iconsView);
                                id = ViewIds.container;
                                ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                                if (container != null) {
                                    id = ViewIds.titleText;
                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = ViewIds.subtitleText;
                                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            // Reached only after all nine steps succeed. The root
                                            // must be a ConstraintLayout or the cast throws.
                                            return new MainScreenBinding(
                                                    (ConstraintLayout) rootView,
                                                    card,
                                                    image,
                                                    frame,
                                                    recyclerView,
                                                    contentBinding,
                                                    iconsBinding,
                                                    container,
                                                    titleText,
                                                    subtitleText
                                            );}
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // One throw serves every failed lookup, because the nested ifs all fall through to this
        // point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent only when attachToParent is true; a null parent
        // with true fails at addView.
        View root = inflater.inflate(LayoutIds2.mainScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
