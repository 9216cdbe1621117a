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

/**
 * Typed handles to the views of the home pager layout, resolved once in bind. Every field is final
 * and non-null, so a layout missing any of these views fails bind instead of producing a partial
 * binding.
 */
public final class HomePagerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomBackground;

    @NonNull
    public final SelectListView bottomList;

    @NonNull
    public final FrameLayout deleteButton;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final FrameLayout favoriteButton;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final FrameLayout infoButton;

    @NonNull
    public final FrameLayout shareButton;

    @NonNull
    public final LinearLayout successView;

    /**
     * footer wraps the included view in its own binding. Its children are reached through footer,
     * not as fields here.
     */
    @NonNull
    public final PlayerPanelBinding topBar;

    @NonNull
    public final TextViewCustomFont txtDeleteCompletely;

    @NonNull
    public final TextViewCustomFont txtRestore;

    @NonNull
    public final ViewPager2 viewPager;

    private HomePagerBinding(@NonNull ConstraintLayout rootView, @NonNull View topView,
            @NonNull SelectListView selectList, @NonNull FrameLayout frameTop,
            @NonNull View bottomView, @NonNull FrameLayout frameBottom,
            @NonNull ImageView logoImage, @NonNull FrameLayout frameLeft,
            @NonNull FrameLayout frameRight, @NonNull LinearLayout linearBottom,
            @NonNull PlayerPanelBinding footer, @NonNull TextViewCustomFont titleText,
            @NonNull TextViewCustomFont subtitleText, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomBackground = topView;
        this.bottomList = selectList;
        this.deleteButton = frameTop;
        this.dividerBottom = bottomView;
        this.favoriteButton = frameBottom;
        this.logoImage = logoImage;
        this.infoButton = frameLeft;
        this.shareButton = frameRight;
        this.successView = linearBottom;
        this.topBar = footer;
        this.txtDeleteCompletely = titleText;
        this.txtRestore = subtitleText;
        this.viewPager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated with attachToParent false, so the parent only supplies layout
     * params. Attaching happens afterwards with addView. When attachToParent is true, parent must
     * be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static HomePagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.homePager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomePagerBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up. On break it therefore names the first missing
        // view, and the lookup order decides which ID the error reports.
        int id;
        missingId: {
            id = ViewIds.topView;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }
            id = ViewIds.selectList;
            // If the view under this ID is a different type, the cast throws ClassCastException
            // rather than the missing-view error.
            SelectListView selectList = ViewBindings.findChildViewById(rootView, id);
            if (selectList == null) {
                break missingId;
            }
            id = ViewIds.frameTop;
            FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }
            id = ViewIds.bottomView;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }
            id = ViewIds.frameBottom;
            FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
            if (frameBottom == null) {
                break missingId;
            }
            id = ViewIds.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            id = ViewIds.frameLeft;
            FrameLayout frameLeft = ViewBindings.findChildViewById(rootView, id);
            if (frameLeft == null) {
                break missingId;
            }
            id = ViewIds.frameRight;
            FrameLayout frameRight = ViewBindings.findChildViewById(rootView, id);
            if (frameRight == null) {
                break missingId;
            }
            id = ViewIds.linearBottom;
            LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
            if (linearBottom == null) {
                break missingId;
            }
            id = ViewIds.includedView;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The nested bind runs before titleText is looked up. A view missing inside the
            // included footer is reported by PlayerPanelBinding first, even if titleText is also
            // missing.
            PlayerPanelBinding footerBinding = PlayerPanelBinding.bind(footer);
            id = ViewIds.titleText;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds.subtitleText;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ViewIds.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // rootView must be a ConstraintLayout. Anything else fails this cast, but only after
            // every child lookup has succeeded.
            return new HomePagerBinding((ConstraintLayout) rootView, topView, selectList, frameTop, bottomView, frameBottom, logoImage, frameLeft, frameRight, linearBottom, footerBinding, titleText, subtitleText, viewPager);
        }
        // getResourceName throws Resources.NotFoundException if id is not a valid resource, and
        // that exception replaces this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
