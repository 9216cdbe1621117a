/*
 * Binds the settings_item_recycler_list layout, whose root is a LinearLayout. inflate builds it,
 * and bind pulls seven required views from under that root: title, subtitle, label and footer
 * texts, an icon, a RecyclerView and an inner ConstraintLayout. It returns a binding only when all
 * are found; otherwise it throws with the first missing id's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class RecyclerListBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextViewCustomFont titleText;

    /**
     * This ConstraintLayout is a child found by content_layout, while the root itself is a
     * LinearLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextViewCustomFont subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextViewCustomFont labelText;

    @NonNull
    public final TextViewCustomFont footerText;

    private RecyclerListBinding(@NonNull LinearLayout rootView,
            @NonNull TextViewCustomFont titleText, @NonNull ConstraintLayout contentLayout,
            @NonNull TextViewCustomFont subtitleText, @NonNull ImageView iconImage,
            @NonNull RecyclerView itemList, @NonNull TextViewCustomFont labelText,
            @NonNull TextViewCustomFont footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.itemList = itemList;
        this.labelText = labelText;
        this.footerText = footerText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the LinearLayout root as the returned view,
        // which is what bind must receive; addView attaches it only when asked, and parent is then
        // required.
        View root = inflater.inflate(R.layout.settings_item_recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.list_title_text;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.list_icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // The RecyclerView id here is item_list, while other bindings in this package read
            // recycler_list, frame_item_list or loading_item_list, even though each names the
            // field itemList.
            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // A LinearLayout root is required; a root of another class passes every lookup and
            // then fails this cast.
            return new RecyclerListBinding((LinearLayout) rootView, titleText, contentLayout,
                    subtitleText, iconImage, itemList, labelText, footerText);
        }
        // If subtitle_text is missing, the checks on list_title_text and content_layout pass
        // first, the block breaks with id at subtitle_text, and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
