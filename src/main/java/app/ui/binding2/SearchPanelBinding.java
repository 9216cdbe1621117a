/*
 * Gives typed access to the search panel layout. Either inflate overload builds the tree from
 * LayoutIds2.searchPanel and calls bind. bind finds the input, title, icons, action row, overlay,
 * list and hint by id, and wraps the subtrees found under ViewIds.itemPreview and
 * ViewIds.fourIcons in ItemPreviewBinding and FourIconsBinding. Binding stops at the first absent
 * id with a NullPointerException from throwMissingId, and the root must be a ConstraintLayout for
 * the final cast.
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

public final class SearchPanelBinding {
    private final ConstraintLayout rootView;
    /**
     * Found under ViewIds.searchInput. It is typed as EditText, so the view there must be an
     * EditText or a subclass, or the assignment in bind throws ClassCastException.
     */
    public final android.widget.EditText searchInput;
    /**
     * Found under ViewIds.searchTitle.
     */
    public final TextViewCustomFont titleText;
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView rightIcon;
    public final android.widget.LinearLayout actionRow;
    public final android.widget.FrameLayout overlayFrame;
    /**
     * Nested binding for the ViewIds.itemPreview subtree.
     */
    public final ItemPreviewBinding headerBinding;
    /**
     * Nested binding for the ViewIds.fourIcons subtree.
     */
    public final FourIconsBinding footerBinding;
    /**
     * Found under ViewIds.searchResultList.
     */
    public final androidx.recyclerview.widget.RecyclerView resultList;
    public final TextViewCustomFont hintText;

    private SearchPanelBinding(ConstraintLayout rootView, android.widget.EditText searchInput, TextViewCustomFont titleText, android.widget.ImageView leftIcon, android.widget.ImageView rightIcon, android.widget.LinearLayout actionRow, android.widget.FrameLayout overlayFrame, ItemPreviewBinding headerBinding, FourIconsBinding footerBinding, androidx.recyclerview.widget.RecyclerView resultList, TextViewCustomFont hintText) { this.rootView = rootView; this.searchInput = searchInput; this.titleText = titleText; this.leftIcon = leftIcon; this.rightIcon = rightIcon; this.actionRow = actionRow; this.overlayFrame = overlayFrame; this.headerBinding = headerBinding; this.footerBinding = footerBinding; this.resultList = resultList; this.hintText = hintText; }

    /**
     * Ten lookups run top to bottom, and the first null ends the method, so the exception names
     * the earliest missing id. A child found with the wrong class fails instead with
     * ClassCastException at its assignment.
     */
    public static SearchPanelBinding bind(View rootView) {
        final int idSearchInput = ViewIds.searchInput; android.widget.EditText searchInput = ViewBindings.findChildViewById(rootView, idSearchInput); if (searchInput == null) { final int id = ViewIds.searchInput; return throwMissingId(rootView, id); }
        final int idSearchTitle = ViewIds.searchTitle; TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, idSearchTitle); if (titleText == null) { final int id = ViewIds.searchTitle; return throwMissingId(rootView, id); }
        final int idLeftIcon = ViewIds.leftIcon; android.widget.ImageView leftIcon = ViewBindings.findChildViewById(rootView, idLeftIcon); if (leftIcon == null) { final int id = ViewIds.leftIcon; return throwMissingId(rootView, id); }
        final int idRightIcon = ViewIds.rightIcon; android.widget.ImageView rightIcon = ViewBindings.findChildViewById(rootView, idRightIcon); if (rightIcon == null) { final int id = ViewIds.rightIcon; return throwMissingId(rootView, id); }
        final int idActionRow = ViewIds.actionRow; android.widget.LinearLayout actionRow = ViewBindings.findChildViewById(rootView, idActionRow); if (actionRow == null) { final int id = ViewIds.actionRow; return throwMissingId(rootView, id); }
        final int idOverlayFrame = ViewIds.overlayFrame; android.widget.FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, idOverlayFrame); if (overlayFrame == null) { final int id = ViewIds.overlayFrame; return throwMissingId(rootView, id); }
        // The sub-layout is null-checked before ItemPreviewBinding.bind runs on it. That nested
        // bind runs before the later lookups, so an error inside it is raised before any later
        // missing id is reported.
        final int idItemPreview = ViewIds.itemPreview; android.view.View header = ViewBindings.findChildViewById(rootView, idItemPreview); if (header == null) { final int id = ViewIds.itemPreview; return throwMissingId(rootView, id); } ItemPreviewBinding headerBinding = ItemPreviewBinding.bind(header);
        final int idFourIcons = ViewIds.fourIcons; android.view.View footer = ViewBindings.findChildViewById(rootView, idFourIcons); if (footer == null) { final int id = ViewIds.fourIcons; return throwMissingId(rootView, id); } FourIconsBinding footerBinding = FourIconsBinding.bind(footer);
        // resultList comes from ViewIds.searchResultList, not from the id used for the list in the
        // other panels.
        final int idSearchResultList = ViewIds.searchResultList; androidx.recyclerview.widget.RecyclerView resultList = ViewBindings.findChildViewById(rootView, idSearchResultList); if (resultList == null) { final int id = ViewIds.searchResultList; return throwMissingId(rootView, id); }
        final int idHintText = ViewIds.hintText; TextViewCustomFont hintText = ViewBindings.findChildViewById(rootView, idHintText); if (hintText == null) { final int id = ViewIds.hintText; return throwMissingId(rootView, id); }
        // The root cast is the last step, so a root that is not a ConstraintLayout surfaces only
        // once every child was found.
        return new SearchPanelBinding((ConstraintLayout) rootView, searchInput, titleText, leftIcon, rightIcon, actionRow, overlayFrame, headerBinding, footerBinding, resultList, hintText);
    }

    /**
     * Throws NullPointerException carrying missingId's resource name; it never returns.
     */
    private static SearchPanelBinding throwMissingId(View rootView, final int missingId) { String message = rootView.getResources().getResourceName(missingId); throw new NullPointerException("Missing required view with ID: ".concat(message)); }

    /**
     * Shortcut for a detached view. It passes a null parent and false, so the root gets no parent
     * layout parameters and nothing is attached.
     */
    public static SearchPanelBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }
    /**
     * With attachToParent true, the parent must be non-null. The view is added before bind, so a
     * failed bind leaves it attached.
     */
    public static SearchPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { final int layoutId = LayoutIds2.searchPanel; View root = inflater.inflate(layoutId, parent, false); if (attachToParent) { parent.addView(root); } return bind(root); }

    /**
     * Returns the same view that was passed to bind.
     */
    public ConstraintLayout getRoot() { return rootView; }
}
