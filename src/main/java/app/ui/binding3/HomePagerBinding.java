/*
 * Binds the home pager screen: a ConstraintLayout root with buttons, labels, a ViewPager2, and an
 * included top bar wrapped in PlayerPanelBinding. inflate builds the layout from
 * LayoutIds.homePager and passes its root to bind. bind looks up thirteen IDs in a fixed order and
 * stops at the first one not found, throwing a NullPointerException with that ID's resource name.
 * The included view is bound through PlayerPanelBinding partway through that order. Many field
 * names differ from the IDs behind them, so search the layout for the ID in an error message, not
 * for the field name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.SelectListView;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class HomePagerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from ViewIds.topView.
     */
    @NonNull
    public final View bottomBackground;

    /**
     * Bound from ViewIds.selectList.
     */
    @NonNull
    public final SelectListView bottomList;

    /**
     * Bound from ViewIds.frameTop.
     */
    @NonNull
    public final FrameLayout deleteButton;

    /**
     * Bound from ViewIds.bottomView.
     */
    @NonNull
    public final View dividerBottom;

    /**
     * Bound from ViewIds.frameBottom.
     */
    @NonNull
    public final FrameLayout favoriteButton;

    @NonNull
    public final ImageView logoImage;

    /**
     * Bound from ViewIds.frameLeft.
     */
    @NonNull
    public final FrameLayout infoButton;

    /**
     * Bound from ViewIds.frameRight.
     */
    @NonNull
    public final FrameLayout shareButton;

    /**
     * Bound from ViewIds.linearBottom.
     */
    @NonNull
    public final LinearLayout successView;

    /**
     * topBar wraps the included view in its own binding. Its children are reached through topBar,
     * not as fields here.
     */
    @NonNull
    public final PlayerPanelBinding topBar;

    /**
     * Bound from ViewIds.titleText.
     */
    @NonNull
    public final TextViewCustomFont txtDeleteCompletely;

    /**
     * Bound from ViewIds.subtitleText.
     */
    @NonNull
    public final TextViewCustomFont txtRestore;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private; only bind calls it, after every lookup has returned a view.
     */
    private HomePagerBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBackground,
            @NonNull SelectListView bottomList, @NonNull FrameLayout deleteButton,
            @NonNull View dividerBottom, @NonNull FrameLayout favoriteButton,
            @NonNull ImageView logoImage, @NonNull FrameLayout infoButton,
            @NonNull FrameLayout shareButton, @NonNull LinearLayout successView,
            @NonNull PlayerPanelBinding topBar, @NonNull TextViewCustomFont txtDeleteCompletely,
            @NonNull TextViewCustomFont txtRestore, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomBackground = bottomBackground;
        this.bottomList = bottomList;
        this.deleteButton = deleteButton;
        this.dividerBottom = dividerBottom;
        this.favoriteButton = favoriteButton;
        this.logoImage = logoImage;
        this.infoButton = infoButton;
        this.shareButton = shareButton;
        this.successView = successView;
        this.topBar = topBar;
        this.txtDeleteCompletely = txtDeleteCompletely;
        this.txtRestore = txtRestore;
        this.viewPager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomePagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the view is attached below when attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds.homePager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomePagerBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup so the error path can report which one failed.
        int id;
        // Each break jumps past the return to the error path; the block completes only by
        // returning.
        missingId: {
            id = ViewIds.topView;
            // findChildViewById searches below rootView and returns null on no match, which is
            // what triggers the break.
            View bottomBackground = ViewBindings.findChildViewById(rootView, id);
            if (bottomBackground == null) {
                break missingId;
            }
            id = ViewIds.selectList;
            SelectListView bottomList = ViewBindings.findChildViewById(rootView, id);
            if (bottomList == null) {
                break missingId;
            }
            id = ViewIds.frameTop;
            FrameLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = ViewIds.bottomView;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }
            id = ViewIds.frameBottom;
            FrameLayout favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }
            id = ViewIds.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            id = ViewIds.frameLeft;
            FrameLayout infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }
            id = ViewIds.frameRight;
            FrameLayout shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = ViewIds.linearBottom;
            LinearLayout successView = ViewBindings.findChildViewById(rootView, id);
            if (successView == null) {
                break missingId;
            }
            // includedView is the root of the included top bar; finding it here only proves the
            // include is present.
            id = ViewIds.includedView;
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            // The nested bind runs before txtDeleteCompletely is looked up. A view missing inside
            // the included topBar is reported by PlayerPanelBinding first, even if
            // txtDeleteCompletely is also missing.
            PlayerPanelBinding topBarBinding = PlayerPanelBinding.bind(topBar);
            id = ViewIds.titleText;
            TextViewCustomFont txtDeleteCompletely = ViewBindings.findChildViewById(rootView, id);
            if (txtDeleteCompletely == null) {
                break missingId;
            }
            id = ViewIds.subtitleText;
            TextViewCustomFont txtRestore = ViewBindings.findChildViewById(rootView, id);
            if (txtRestore == null) {
                break missingId;
            }
            id = ViewIds.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Requires a ConstraintLayout root; the constructor gets topBarBinding, not the raw
            // included view.
            return new HomePagerBinding((ConstraintLayout) rootView, bottomBackground, bottomList, deleteButton, dividerBottom, favoriteButton, logoImage, infoButton, shareButton, successView, topBarBinding, txtDeleteCompletely, txtRestore, viewPager);
        }
        // Example: with logoImage absent, the first five lookups pass, id is set to
        // ViewIds.logoImage, and the break lands here, so the message names logoImage and nothing
        // after it is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
