/*
 * Binds the settings_lottie_header_settings_header layout and exposes ten required children of its
 * ConstraintLayout root: an animation view, three images, two frames and four custom-font text
 * views. inflate can be called with only an inflater, in which case the view is built with no
 * parent and left detached. Either way the root goes to bind, which finds each child in order and
 * throws, naming the first id it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class LottieHeaderBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An animation view from the Lottie library; bind only looks it up and sets nothing on it.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ImageView overlayImage;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final FrameLayout frameContainer2;

    @NonNull
    public final TextViewCustomFont primaryText;

    @NonNull
    public final TextViewCustomFont secondaryText;

    @NonNull
    public final TextViewCustomFont tertiaryText;

    private LottieHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationView, @NonNull ImageView iconImage,
            @NonNull TextViewCustomFont titleText, @NonNull ImageView thumbnailImage,
            @NonNull ImageView overlayImage, @NonNull FrameLayout frameContainer,
            @NonNull FrameLayout frameContainer2, @NonNull TextViewCustomFont primaryText,
            @NonNull TextViewCustomFont secondaryText, @NonNull TextViewCustomFont tertiaryText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.overlayImage = overlayImage;
        this.frameContainer = frameContainer;
        this.frameContainer2 = frameContainer2;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build the root's layout params from,
        // and nothing is attached; the caller gets a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Both overloads end here; when attachToParent is true, the root is added with addView
        // after inflation, and parent must then be non-null.
        View root = inflater.inflate(R.layout.settings_lottie_header_settings_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieHeaderBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.animation_view;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            // icon_image and title_text are read by RelativeItemBinding too; because each lookup
            // is scoped to the given root, the two layouts can reuse these ids.
            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.overlay_image;
            ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.frame_layout2;
            // frame_layout2 is a separate id from frame_layout, so once both are found the two
            // FrameLayout fields refer to different views.
            FrameLayout frameContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer2 == null) {
                break missingId;
            }

            id = R.id.primary_text;
            TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.tertiary_text;
            TextViewCustomFont tertiaryText = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails at this cast with ClassCastException,
            // after all ten lookups have passed.
            return new LottieHeaderBinding((ConstraintLayout) rootView, animationView, iconImage,
                    titleText, thumbnailImage, overlayImage, frameContainer, frameContainer2,
                    primaryText, secondaryText, tertiaryText);
        }
        // Example: if only tertiary_text is missing, nine lookups succeed, id is left at
        // tertiary_text, and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
