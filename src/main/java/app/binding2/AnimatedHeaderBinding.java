package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.settings.custom.TextViewCustomFont;

/**
 * Binding for a header with an animation, an icon, a title, two frames, two images and three
 * texts, all required.
 */
public final class AnimatedHeaderBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final LottieAnimationView animationView;

    @NonNull public final ImageView imageIcon;

    @NonNull public final TextViewCustomFont titleText;

    @NonNull public final FrameLayout frameContainer;

    @NonNull public final ImageView imageOne;

    @NonNull public final ImageView imageTwo;

    @NonNull public final FrameLayout frameFooter;

    /**
     * Declared as TextViewCustomFont, so the view carrying this id in the layout must be of that
     * type or bind throws ClassCastException.
     */
    @NonNull public final TextViewCustomFont textOne;

    @NonNull public final TextViewCustomFont textTwo;

    @NonNull public final TextViewCustomFont textThree;

    private AnimatedHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationView, @NonNull ImageView imageIcon,
            @NonNull TextViewCustomFont titleText, @NonNull FrameLayout frameContainer,
            @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
            @NonNull FrameLayout frameFooter, @NonNull TextViewCustomFont textOne,
            @NonNull TextViewCustomFont textTwo, @NonNull TextViewCustomFont textThree) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.imageIcon = imageIcon;
        this.titleText = titleText;
        this.frameContainer = frameContainer;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.frameFooter = frameFooter;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static AnimatedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimatedHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A detached inflate keeps the returned view the layout root. Attaching afterwards
        // requires a non-null parent.
        View root = inflater.inflate(2131624412, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnimatedHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The first lookup to return null leaves the block, and id then names that view in the
        // exception.
        missingId: {
            id = 2131427468;
            LottieAnimationView animationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = 2131427477;
            ImageView imageIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = 2131427484;
            TextViewCustomFont titleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131427526;
            FrameLayout frameContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = 2131428119;
            ImageView imageOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = 2131428125;
            ImageView imageTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = 2131428408;
            FrameLayout frameFooter = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameFooter == null) {
                break missingId;
            }

            id = 2131428459;
            TextViewCustomFont textOne = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = 2131428558;
            TextViewCustomFont textTwo = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = 2131428841;
            TextViewCustomFont textThree = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new AnimatedHeaderBinding((ConstraintLayout) rootView, animationView, imageIcon,
                    titleText, frameContainer, imageOne, imageTwo, frameFooter, textOne, textTwo,
                    textThree);
        }
        // Converts the numeric id to its resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
