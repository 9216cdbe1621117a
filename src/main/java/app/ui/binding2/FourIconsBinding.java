/*
 * Binds a ConstraintLayout holding four ImageViews, looked up in order from first to fourth. There
 * is no inflate method, so an instance is built only from a view already in a tree.
 * ContentListBinding and MainScreenBinding build it this way from the view they find at
 * ViewIds.iconRow. bind throws naming the first icon ID it cannot find, so the error points into
 * this sub-layout rather than the outer one.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class FourIconsBinding {
    private final ConstraintLayout rootView;

    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;

    private FourIconsBinding(ConstraintLayout rootView,
                             ImageView firstIcon,
                             ImageView secondIcon,
                             ImageView thirdIcon,
                             ImageView fourthIcon) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
    }

    public static FourIconsBinding bind(View rootView) {
        // id is reassigned before each of the four lookups. For example, if the first two icons
        // exist but the third does not, the message names ViewIds.thirdIcon.
        int id;
        id = ViewIds.firstIcon;
        ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
        if (firstIcon != null) {
            id = ViewIds.secondIcon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon != null) {
                id = ViewIds.thirdIcon;
                ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
                if (thirdIcon != null) {
                    id = ViewIds.fourthIcon;
                    ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
                    if (fourthIcon != null) {
                        // Reached only when all four icons were found. The root must be a
                        // ConstraintLayout or this cast throws.
                        return new FourIconsBinding(
                                (ConstraintLayout) rootView,
                                firstIcon,
                                secondIcon,
                                thirdIcon,
                                fourthIcon
                        );}
                }
            }
        }
        // Shared exit for any missing icon; the thrown exception propagates out of the outer
        // binding's bind call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
