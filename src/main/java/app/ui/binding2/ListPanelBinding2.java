/*
 * Binds the list panel layout, including two nested sub-layouts. inflate builds it from
 * LayoutIds2.listPanelBanner and calls bind. bind finds the header row, title, overlay frame and
 * list directly, and passes the subtrees found under ViewIds.itemPreview and ViewIds.fourIcons to
 * ItemPreviewBinding.bind and FourIconsBinding.bind. The first absent id stops binding through
 * throwMissingId.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ListPanelBinding2 {
    private final ConstraintLayout rootView;
    public final android.widget.LinearLayout headerRow;
    /**
     * Found under ViewIds.headerText.
     */
    public final TextViewCustomFont titleText;
    public final android.widget.FrameLayout overlayFrame;
    /**
     * Built from the ViewIds.itemPreview subtree.
     */
    public final ItemPreviewBinding headerBinding;
    public final FourIconsBinding footerBinding;
    /**
     * Found under ViewIds.itemList.
     */
    public final androidx.recyclerview.widget.RecyclerView resultList;

    private ListPanelBinding2(ConstraintLayout rootView, android.widget.LinearLayout headerRow, TextViewCustomFont titleText, android.widget.FrameLayout overlayFrame, ItemPreviewBinding headerBinding, FourIconsBinding footerBinding, androidx.recyclerview.widget.RecyclerView resultList) { this.rootView = rootView; this.headerRow = headerRow; this.titleText = titleText; this.overlayFrame = overlayFrame; this.headerBinding = headerBinding; this.footerBinding = footerBinding; this.resultList = resultList; }

    /**
     * The root is cast to ConstraintLayout only at the end, after every lookup and both nested
     * binds have succeeded.
     */
    public static ListPanelBinding2 bind(View rootView) {
        final int idHeaderRow = ViewIds.headerRow; android.widget.LinearLayout header = ViewBindings.findChildViewById(rootView, idHeaderRow); if (header == null) { final int id = ViewIds.headerRow; return throwMissingId(rootView, id); }
        final int idHeaderText = ViewIds.headerText; TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, idHeaderText); if (titleText == null) { final int id = ViewIds.headerText; return throwMissingId(rootView, id); }
        final int idOverlayFrame = ViewIds.overlayFrame; android.widget.FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, idOverlayFrame); if (overlayFrame == null) { final int id = ViewIds.overlayFrame; return throwMissingId(rootView, id); }
        // The sub-layout view is null-checked here, so its absence is reported under its own id.
        // The nested bind then runs before the footer is looked up, so its failures come first.
        final int idItemPreview = ViewIds.itemPreview; android.view.View header0 = ViewBindings.findChildViewById(rootView, idItemPreview); if (header0 == null) { final int id = ViewIds.itemPreview; return throwMissingId(rootView, id); } ItemPreviewBinding headerBinding = ItemPreviewBinding.bind(header0);
        // Same pattern for the footer subtree under ViewIds.fourIcons: null check first, then the
        // nested bind.
        final int idFourIcons = ViewIds.fourIcons; android.view.View footer = ViewBindings.findChildViewById(rootView, idFourIcons); if (footer == null) { final int id = ViewIds.fourIcons; return throwMissingId(rootView, id); } FourIconsBinding footerBinding = FourIconsBinding.bind(footer);
        final int idItemList = ViewIds.itemList; androidx.recyclerview.widget.RecyclerView resultList = ViewBindings.findChildViewById(rootView, idItemList); if (resultList == null) { final int id = ViewIds.itemList; return throwMissingId(rootView, id); }
        return new ListPanelBinding2((ConstraintLayout) rootView, header, titleText, overlayFrame, headerBinding, footerBinding, resultList);
    }

    /**
     * Throws NullPointerException with the resource name of missingId appended; it never returns.
     */
    private static ListPanelBinding2 throwMissingId(View rootView, final int missingId) { String message = rootView.getResources().getResourceName(missingId); throw new NullPointerException("Missing required view with ID: ".concat(message)); }

    /**
     * attachToParent true requires a non-null parent, and the view is attached before bind checks
     * it.
     */
    public static ListPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { final int layoutId = LayoutIds2.listPanelBanner; View root = inflater.inflate(layoutId, parent, false); if (attachToParent) { parent.addView(root); } return bind(root); }

    public ConstraintLayout getRoot() { return rootView; }
}
