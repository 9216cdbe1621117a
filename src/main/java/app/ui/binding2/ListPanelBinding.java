/*
 * Collects the list-panel layout's views into one object, including three nested bindings for
 * sub-layouts. inflate creates the layout, and bind performs ten lookups under the root. Plain
 * views are only null-checked. The containers at ViewIds.preview, ViewIds.iconSection and
 * ViewIds.textRow are passed on to ItemPreviewBinding, FourIconsBinding and TextRowBinding. Any
 * missing id aborts through throwMissingId before the constructor runs, so every directly
 * looked-up view in a returned binding is non-null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding {
    private final ConstraintLayout rootView;
    public final TextViewCustomFont headerTitle;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RecyclerView itemsList;

    /**
     * Found at ViewIds.message.
     */
    public final TextViewCustomFont emptyText;

    /**
     * Found at ViewIds.loading.
     */
    public final LottieAnimationView loadingAnim;

    public final FrameLayout containerFrame;

    /**
     * These three nested bindings are built in bind from the views at ViewIds.preview,
     * ViewIds.iconSection and ViewIds.textRow, respectively.
     */
    public final ItemPreviewBinding headerPreview;
    public final FourIconsBinding sectionIcons;
    public final TextRowBinding footerText;

    /**
     * Parameter order differs from field declaration order. Several parameters share a type, so a
     * swapped argument in bind would still compile.
     */
    private ListPanelBinding(
            ConstraintLayout rootView,
            TextViewCustomFont headerTitle,
            ImageView leftIcon,
            ImageView rightIcon,
            RecyclerView itemsList,
            FrameLayout containerFrame,
            ItemPreviewBinding headerPreview,
            FourIconsBinding sectionIcons,
            TextRowBinding footerText,
            TextViewCustomFont emptyText,
            LottieAnimationView loadingAnim) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.containerFrame = containerFrame;
        this.itemsList = itemsList;
        this.headerPreview = headerPreview;
        this.sectionIcons = sectionIcons;
        this.footerText = footerText;
        this.emptyText = emptyText;
        this.loadingAnim = loadingAnim;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order decides which missing id is reported, since the first null ends the call. Each
     * nested binding is created right after its container is found, so a later failure discards it
     * along with everything else. The final cast requires the root to be a ConstraintLayout.
     */
    public static ListPanelBinding bind(View rootView) {

        int headerTitleId = ViewIds.header;
        TextViewCustomFont headerTitle = ViewBindings.findChildViewById(rootView, headerTitleId);
        if (headerTitle == null) return throwMissingId(rootView, headerTitleId);

        int leftIconId = ViewIds.leftIcon;
        ImageView leftIcon = ViewBindings.findChildViewById(rootView, leftIconId);
        if (leftIcon == null) return throwMissingId(rootView, leftIconId);

        int rightIconId = ViewIds.rightIcon;
        ImageView rightIcon = ViewBindings.findChildViewById(rootView, rightIconId);
        if (rightIcon == null) return throwMissingId(rootView, rightIconId);

        // containerFrame holds the id ViewIds.container, and frame holds the view found for it.
        int containerFrame = ViewIds.container;
        FrameLayout frame = ViewBindings.findChildViewById(rootView, containerFrame);
        if (frame == null) return throwMissingId(rootView, containerFrame);

        int listId = ViewIds.itemList;
        RecyclerView items = ViewBindings.findChildViewById(rootView, listId);
        if (items == null) return throwMissingId(rootView, listId);

        int headerId = ViewIds.preview;
        View header = ViewBindings.findChildViewById(rootView, headerId);
        if (header == null) return throwMissingId(rootView, headerId);
        // Reached only once the container view is non-null, so the nested bind always receives a
        // real view.
        ItemPreviewBinding headerPreview = ItemPreviewBinding.bind(header);

        int emptyId = ViewIds.message;
        TextViewCustomFont empty = ViewBindings.findChildViewById(rootView, emptyId);
        if (empty == null) return throwMissingId(rootView, emptyId);

        int sectionId = ViewIds.iconSection;
        View view = ViewBindings.findChildViewById(rootView, sectionId);
        if (view == null) return throwMissingId(rootView, sectionId);
        FourIconsBinding fourIconsBinding = FourIconsBinding.bind(view);

        int loadingId = ViewIds.loading;
        LottieAnimationView loading = ViewBindings.findChildViewById(rootView, loadingId);
        if (loading == null) return throwMissingId(rootView, loadingId);

        // text is the id and text2 the found view. TextRowBinding.bind turns that view into
        // footerText.
        int text = ViewIds.textRow;
        View text2 = ViewBindings.findChildViewById(rootView, text);
        if (text2 == null) return throwMissingId(rootView, text);
        TextRowBinding textRowBinding = TextRowBinding.bind(text2);

        return new ListPanelBinding(
                (ConstraintLayout) rootView,
                headerTitle,
                leftIcon,
                rightIcon,
                items,
                frame,
                headerPreview,
                fourIconsBinding,
                textRowBinding,
                empty,
                loading);
    }

    /**
     * Inflating with attachToParent false makes inflate return the layout root rather than parent.
     * addView then does the attaching, and it needs a non-null parent when asked.
     */
    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.listPanel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Always throws, naming the id as package:type/entry. The binding return type exists only for
     * the return statements in bind.
     */
    private static ListPanelBinding throwMissingId(View root, int id) {
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
