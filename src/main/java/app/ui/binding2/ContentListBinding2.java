/*
 * Binds the content list layout, which nests two sub-layouts. inflate builds the tree from
 * LayoutIds2.contentList and calls bind. bind finds each required child by id in turn and passes
 * the views found under ViewIds.itemPreview and ViewIds.fourIcons to ItemPreviewBinding.bind and
 * FourIconsBinding.bind. It keeps those child bindings as fields next to the plain views. The
 * first absent id ends binding through throwMissingId, and the root must be a ConstraintLayout for
 * the final cast.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ContentListBinding2 {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final TextViewCustomFont titleText;
    public final android.widget.LinearLayout rowLayout;
    public final ImageView leadingIcon;
    public final TextViewCustomFont subtitleText;
    public final android.widget.FrameLayout overlayFrame;
    /**
     * Wraps the subtree found under ViewIds.itemPreview; the field name does not match the id it
     * is bound from.
     */
    public final ItemPreviewBinding searchBinding;
    public final TextViewCustomFont captionText;
    /**
     * Wraps the subtree found under ViewIds.fourIcons.
     */
    public final FourIconsBinding footerBinding;
    public final androidx.recyclerview.widget.RecyclerView resultList;
    public final LottieAnimationView loadingAnimation;

    private ContentListBinding2(ConstraintLayout rootView, TextViewCustomFont titleText, android.widget.LinearLayout rowLayout, ImageView leadingIcon, TextViewCustomFont subtitleText, android.widget.FrameLayout overlayFrame, ItemPreviewBinding searchBinding, TextViewCustomFont captionText, FourIconsBinding footerBinding, androidx.recyclerview.widget.RecyclerView resultList, LottieAnimationView loadingAnimation) { this.rootView = rootView; this.titleText = titleText; this.rowLayout = rowLayout; this.leadingIcon = leadingIcon; this.subtitleText = subtitleText; this.overlayFrame = overlayFrame; this.searchBinding = searchBinding; this.captionText = captionText; this.footerBinding = footerBinding; this.resultList = resultList; this.loadingAnimation = loadingAnimation; }

    /**
     * Each step searches the root's children and their descendants, and when an id occurs more
     * than once the first match found wins. Lookups run top to bottom and the first null stops the
     * method.
     */
    public static ContentListBinding2 bind(View rootView) {
        final int idListTitle = ViewIds.listTitle; TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, idListTitle); if (titleText == null) { final int id = ViewIds.listTitle; return throwMissingId(rootView, id); }
        final int idHeaderRow = ViewIds.headerRow; android.widget.LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, idHeaderRow); if (rowLayout == null) { final int id = ViewIds.headerRow; return throwMissingId(rootView, id); }
        final int idLeadingIcon = ViewIds.leadingIcon; ImageView leadingIcon = ViewBindings.findChildViewById(rootView, idLeadingIcon); if (leadingIcon == null) { final int id = ViewIds.leadingIcon; return throwMissingId(rootView, id); }
        // subtitleText is found under ViewIds.headerText, not under an id of its own name.
        final int idHeaderText = ViewIds.headerText; TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, idHeaderText); if (subtitleText == null) { final int id = ViewIds.headerText; return throwMissingId(rootView, id); }
        final int idOverlayFrame = ViewIds.overlayFrame; android.widget.FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, idOverlayFrame); if (overlayFrame == null) { final int id = ViewIds.overlayFrame; return throwMissingId(rootView, id); }
        // Fetched as a plain View and checked for null here, so an absent sub-layout is reported
        // under ViewIds.itemPreview before the nested binding sees it.
        final int idItemPreview = ViewIds.itemPreview; android.view.View searchView = ViewBindings.findChildViewById(rootView, idItemPreview); if (searchView == null) { final int id = ViewIds.itemPreview; return throwMissingId(rootView, id); }
        // The nested binding runs at once, before the later lookups. Anything it throws propagates
        // out of this bind, ahead of any later missing id.
        ItemPreviewBinding searchBinding = ItemPreviewBinding.bind(searchView);
        final int idCaptionText = ViewIds.captionText; TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, idCaptionText); if (captionText == null) { final int id = ViewIds.captionText; return throwMissingId(rootView, id); }
        final int idFourIcons = ViewIds.fourIcons; android.view.View footerView = ViewBindings.findChildViewById(rootView, idFourIcons); if (footerView == null) { final int id = ViewIds.fourIcons; return throwMissingId(rootView, id); }
        FourIconsBinding footerBinding = FourIconsBinding.bind(footerView);
        // resultList comes from ViewIds.contentList.
        final int idContentList = ViewIds.contentList; androidx.recyclerview.widget.RecyclerView resultList = ViewBindings.findChildViewById(rootView, idContentList); if (resultList == null) { final int id = ViewIds.contentList; return throwMissingId(rootView, id); }
        final int idLoadingAnimation = ViewIds.loadingAnimation; LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, idLoadingAnimation); if (loadingAnimation == null) { final int id = ViewIds.loadingAnimation; return throwMissingId(rootView, id); }
        // The root cast happens only after all ten lookups and both nested binds succeed, so a
        // missing child found above is reported before a wrong root type.
        return new ContentListBinding2((ConstraintLayout) rootView, titleText, rowLayout, leadingIcon, subtitleText, overlayFrame, searchBinding, captionText, footerBinding, resultList, loadingAnimation);
    }

    /**
     * Throws NullPointerException naming the missing id's resource; it never returns.
     */
    private static ContentListBinding2 throwMissingId(View rootView, final int missingId) { String message = rootView.getResources().getResourceName(missingId); throw new NullPointerException("Missing required view with ID: ".concat(message)); }

    /**
     * Needs a non-null parent when attachToParent is true. The view is added before bind, so a
     * failed bind leaves it attached.
     */
    public static ContentListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { final int layoutId = LayoutIds2.contentList; View root = inflater.inflate(layoutId, parent, false); if (attachToParent) { parent.addView(root); } return bind(root); }

    public ConstraintLayout getRoot() { return rootView; }
}
