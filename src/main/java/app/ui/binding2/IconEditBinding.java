/*
 * Maps an icon editing layout to typed fields: an icon, an action button, five numbered images,
 * two frames, an IconEditView, a name field, a title and an included footer row. bind checks
 * twelve ids in a fixed order and throws on the first one missing. For the footer, bind finds the
 * included root by id and delegates to TextRowBinding.bind. inflate produces the tree from the
 * iconEdit layout, while bind alone serves a view tree inflated elsewhere.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.icon_studio.view.icon_edit.IconEditView;

public final class IconEditBinding {

    private final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final Button actionButton;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    public final ImageView imageFour;

    public final ImageView imageFive;

    public final FrameLayout frameContainer;

    public final IconEditView iconEditView;

    public final EditText nameEdit;

    public final FrameLayout secondFrame;

    public final TextView titleText;

    /**
     * Nested binding for the included row under bottomLayout, not a raw view; the row's children
     * are reached through that binding.
     */
    public final TextRowBinding footerLayout;

    private IconEditBinding(
            ConstraintLayout rootView,
            ImageView iconImage,
            Button actionButton,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImageView imageFour,
            ImageView imageFive,
            FrameLayout frameContainer,
            IconEditView iconEditView,
            EditText nameEdit,
            FrameLayout secondFrame,
            TextView titleText,
            TextRowBinding footerLayout) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.frameContainer = frameContainer;
        this.iconEditView = iconEditView;
        this.nameEdit = nameEdit;
        this.secondFrame = secondFrame;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
    }

    /**
     * The order of the lookups decides which id the exception names when several are missing.
     * editIcon is checked first and bottomLayout last.
     */
    public static IconEditBinding bind(View view) {
        int id;

        id = ViewIds.editIcon;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.editActionButton;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.editImageOne;
        ImageView imageOne = ViewBindings.findChildViewById(view, id);
        if (imageOne == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.editImageTwo;
        ImageView imageTwo = ViewBindings.findChildViewById(view, id);
        if (imageTwo == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.editImageThree;
        ImageView imageThree = ViewBindings.findChildViewById(view, id);
        if (imageThree == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.editImageFour;
        ImageView imageFour = ViewBindings.findChildViewById(view, id);
        if (imageFour == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.editImageFive;
        ImageView imageFive = ViewBindings.findChildViewById(view, id);
        if (imageFive == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.editFrame;
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.iconEditView;
        // The element for this id in the layout must be an IconEditView or a subclass, or the
        // generic cast fails here with ClassCastException.
        IconEditView iconEditView = ViewBindings.findChildViewById(view, id);
        if (iconEditView == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.nameEdit;
        EditText nameEdit = ViewBindings.findChildViewById(view, id);
        if (nameEdit == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.secondFrame;
        FrameLayout secondFrame = ViewBindings.findChildViewById(view, id);
        if (secondFrame == null) {
            return missingViewId(view, id);
        }

        id = ViewIds.editTitle;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            return missingViewId(view, id);
        }

        // The included layout's root is found under the id set on the include element. It is then
        // handed to TextRowBinding.bind, so the row's children are resolved relative to that root
        // rather than to the whole screen.
        id = ViewIds.bottomLayout;
        View footerLayoutView = ViewBindings.findChildViewById(view, id);
        if (footerLayoutView == null) {
            return missingViewId(view, id);
        }
        TextRowBinding footerLayout = TextRowBinding.bind(footerLayoutView);

        // Argument order must match the constructor's parameter order exactly. Several parameters
        // share the ImageView type, so a swap would compile and bind the wrong images.
        return new IconEditBinding(
                (ConstraintLayout) view,
                iconImage,
                actionButton,
                imageOne,
                imageTwo,
                imageThree,
                imageFour,
                imageFive,
                frameContainer,
                iconEditView,
                nameEdit,
                secondFrame,
                titleText,
                footerLayout);
    }

    /**
     * With attachToParent false, the caller must add getRoot() to a container itself. Passing true
     * with a null parent throws from addView.
     */
    public static IconEditBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.iconEdit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the numeric id back to its resource name for the message; this lookup itself throws
     * if the view's Resources do not know the id.
     */
    private static IconEditBinding missingViewId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        NullPointerException npe =
                new NullPointerException("Missing required view with ID: ".concat(name));
        throw npe;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
