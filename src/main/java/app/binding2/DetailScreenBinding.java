package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.settings.custom.TextViewCustomFont;

/**
 * Holds typed references to every view of the detail screen layout, so callers need no further
 * lookups. All eighteen child views are required; a layout without any one of them fails in bind
 * rather than later on use.
 */
public final class DetailScreenBinding {

    /**
     * Kept private and exposed only through getRootView, so callers see the root only as a
     * ConstraintLayout.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageView imageBack;

    @NonNull public final FrameLayout frameContainer;

    @NonNull public final TextViewCustomFont titleText;

    @NonNull public final ImageView imageLogo;

    @NonNull public final TextViewCustomFont subtitleText;

    @NonNull public final LinearLayout linearActions;

    @NonNull public final ImageView imageArrow;

    @NonNull public final View dividerView;

    @NonNull public final FrameLayout frameTop;

    @NonNull public final FrameLayout frameBottom;

    @NonNull public final ImageView imageBadge;

    @NonNull public final ProgressBar progressBar;

    @NonNull public final TextViewCustomFont valueText;

    @NonNull public final ImageView imageThumb;

    @NonNull public final View separatorView;

    @NonNull public final TextViewCustomFont labelText;

    @NonNull public final TextViewCustomFont captionText;

    @NonNull public final TextViewCustomFont footerText;

    private DetailScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageBack, @NonNull FrameLayout frameContainer,
            @NonNull TextViewCustomFont titleText, @NonNull ImageView imageLogo,
            @NonNull TextViewCustomFont subtitleText, @NonNull LinearLayout linearActions,
            @NonNull ImageView imageArrow, @NonNull View dividerView,
            @NonNull FrameLayout frameTop, @NonNull FrameLayout frameBottom,
            @NonNull ImageView imageBadge, @NonNull ProgressBar progressBar,
            @NonNull TextViewCustomFont valueText, @NonNull ImageView imageThumb,
            @NonNull View separatorView, @NonNull TextViewCustomFont labelText,
            @NonNull TextViewCustomFont captionText, @NonNull TextViewCustomFont footerText) {
        this.rootView = rootView;
        this.imageBack = imageBack;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.imageLogo = imageLogo;
        this.subtitleText = subtitleText;
        this.linearActions = linearActions;
        this.imageArrow = imageArrow;
        this.dividerView = dividerView;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        this.imageBadge = imageBadge;
        this.progressBar = progressBar;
        this.valueText = valueText;
        this.imageThumb = imageThumb;
        this.separatorView = separatorView;
        this.labelText = labelText;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the result is not attached anywhere and the caller places the
     * returned root.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the inflated root rather than the parent,
        // while the parent still supplies layout params for the root.
        View root = inflater.inflate(2131624224, parent, false);
        // Attaching here instead of through the inflater means bind always receives the layout
        // root. A true flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // Holds the id being looked up at each step, so when the block is left early it names the
        // view that was not found.
        int id;
        // Any null lookup breaks out of this block, skipping the return and reaching the throw
        // below. Checks run in this order, so only the first missing id is reported.
        missingId: {
            id = 2131427477;
            ImageView imageBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = 2131427478;
            FrameLayout frameContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = 2131427484;
            TextViewCustomFont titleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131427586;
            ImageView imageLogo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break missingId;
            }

            id = 2131427590;
            TextViewCustomFont subtitleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131427626;
            LinearLayout linearActions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (linearActions == null) {
                break missingId;
            }

            id = 2131428206;
            ImageView imageArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            id = 2131428208;
            View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131428408;
            FrameLayout frameTop = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }

            id = 2131428409;
            FrameLayout frameBottom = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameBottom == null) {
                break missingId;
            }

            id = 2131428459;
            ImageView imageBadge = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageBadge == null) {
                break missingId;
            }

            id = 2131428553;
            ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131428558;
            TextViewCustomFont valueText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131428776;
            ImageView imageThumb = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageThumb == null) {
                break missingId;
            }

            id = 2131428777;
            View separatorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = 2131428961;
            TextViewCustomFont labelText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131428962;
            TextViewCustomFont captionText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = 2131429006;
            TextViewCustomFont footerText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind is given a view that is not a
            // ConstraintLayout. Each child cast above does the same when a view with a listed id
            // has another type.
            return new DetailScreenBinding((ConstraintLayout) rootView, imageBack, frameContainer,
                    titleText, imageLogo, subtitleText, linearActions, imageArrow, dividerView,
                    frameTop, frameBottom, imageBadge, progressBar, valueText, imageThumb,
                    separatorView, labelText, captionText, footerText);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        // It throws Resources.NotFoundException if the id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
