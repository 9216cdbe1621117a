/*
 * Collects the eight child views of a panel whose root is a ConstraintLayout: three FrameLayout
 * and ImageView pairs in lookup order, a label text and a separator. bind() is the only factory
 * and takes a root that is already inflated. It checks each id in turn and either returns a holder
 * with all eight views non-null or throws naming the first id it could not find.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

import resources.ViewIds;

/**
 * The public fields are final and set once in the constructor, so a holder keeps the views found
 * at bind time.
 */
public final class GridPanelBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout layoutOne;
    public final ImageView imageOne;
    public final FrameLayout layoutTwo;
    public final ImageView imageTwo;
    public final FrameLayout layoutThree;
    public final ImageView imageThree;
    public final TextViewCustomFont labelText;
    public final View separatorView;

    private GridPanelBinding(
        ConstraintLayout rootView,
        FrameLayout layoutOne,
        ImageView imageOne,
        FrameLayout layoutTwo,
        ImageView imageTwo,
        FrameLayout layoutThree,
        ImageView imageThree,
        TextViewCustomFont labelText,
        View separatorView
    ) {
        this.rootView = rootView;
        this.layoutOne = layoutOne;
        this.imageOne = imageOne;
        this.layoutTwo = layoutTwo;
        this.imageTwo = imageTwo;
        this.layoutThree = layoutThree;
        this.imageThree = imageThree;
        this.labelText = labelText;
        this.separatorView = separatorView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GridPanelBinding bind(View root) {
        // Lookup order decides which id is reported when several views are missing: only the first
        // one in this chain appears in the message.
        int id = ViewIds.firstFrame;
        FrameLayout layoutOne = ViewBindings.findChildViewById(root, id);
        if (layoutOne == null) {
        } else {
            id = ViewIds.firstImage;
            ImageView imageOne = ViewBindings.findChildViewById(root, id);
            if (imageOne == null) {
            } else {
                id = ViewIds.secondFrame;
                FrameLayout layoutTwo = ViewBindings.findChildViewById(root, id);
                if (layoutTwo == null) {
                } else {
                    // imageTwo comes from ViewIds.icon and imageThree from ViewIds.arrow; the
                    // field names follow position, not the id.
                    id = ViewIds.icon;
                    ImageView imageTwo = ViewBindings.findChildViewById(root, id);
                    if (imageTwo == null) {
                    } else {
                        id = ViewIds.thirdFrame;
                        FrameLayout layoutThree = ViewBindings.findChildViewById(root, id);
                        if (layoutThree == null) {
                        } else {
                            id = ViewIds.arrow;
                            ImageView imageThree = ViewBindings.findChildViewById(root, id);
                            if (imageThree == null) {
                            } else {
                                id = ViewIds.label;
                                TextViewCustomFont labelText = ViewBindings.findChildViewById(root, id);
                                if (labelText == null) {
                                } else {
                                    id = ViewIds.separator;
                                    View separatorView = ViewBindings.findChildViewById(root, id);
                                    if (separatorView == null) {
                                    } else {
                                        // Reached only after all eight lookups succeed; the cast
                                        // still throws ClassCastException if root is not a
                                        // ConstraintLayout.
                                        return new GridPanelBinding((ConstraintLayout) root, layoutOne, imageOne, layoutTwo, imageTwo, layoutThree, imageThree, labelText, separatorView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: firstFrame and firstImage are found but secondFrame is missing, so id is
        // ViewIds.secondFrame and the message reports its resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
