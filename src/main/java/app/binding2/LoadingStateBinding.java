package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.settings.custom.TextViewCustomFont;

/**
 * Binding for the loading state layout: header text, a nested content layout, an animation, five
 * plain views, two progress bars, four texts and a list. All fifteen children are required.
 */
public final class LoadingStateBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextViewCustomFont headerText;

    /**
     * A nested ConstraintLayout, distinct from the root, which stays private behind getRootView.
     */
    @NonNull public final ConstraintLayout contentLayout;

    @NonNull public final LottieAnimationView animationView;

    /**
     * Typed as plain View, so no cast is made and any view type under these ids is accepted.
     */
    @NonNull public final View viewOne;

    @NonNull public final View viewTwo;

    @NonNull public final View viewThree;

    @NonNull public final View viewFour;

    @NonNull public final View viewFive;

    @NonNull public final ProgressBar progressBarOne;

    @NonNull public final ProgressBar progressBarTwo;

    @NonNull public final TextViewCustomFont textOne;

    @NonNull public final TextViewCustomFont textTwo;

    @NonNull public final RecyclerView recyclerList;

    @NonNull public final TextViewCustomFont textThree;

    @NonNull public final TextViewCustomFont textFour;

    private LoadingStateBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont headerText, @NonNull ConstraintLayout contentLayout,
            @NonNull LottieAnimationView animationView, @NonNull View viewOne,
            @NonNull View viewTwo, @NonNull View viewThree, @NonNull View viewFour,
            @NonNull View viewFive, @NonNull ProgressBar progressBarOne,
            @NonNull ProgressBar progressBarTwo, @NonNull TextViewCustomFont textOne,
            @NonNull TextViewCustomFont textTwo, @NonNull RecyclerView recyclerList,
            @NonNull TextViewCustomFont textThree, @NonNull TextViewCustomFont textFour) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.contentLayout = contentLayout;
        this.animationView = animationView;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        this.progressBarOne = progressBarOne;
        this.progressBarTwo = progressBarTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.recyclerList = recyclerList;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout root, so bind always gets the view it
        // expects. Attaching later needs a non-null parent.
        View root = inflater.inflate(2131624395, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingStateBinding bind(@NonNull View rootView) {
        int id;
        // The first null breaks to the throw with that id, and the ids after it are not checked.
        missingId: {
            id = 2131427604;
            TextViewCustomFont headerText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = 2131427746;
            ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131427875;
            LottieAnimationView animationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = 2131427876;
            // Unlike the typed lookups, these five only fail when a view is absent, never on its
            // type.
            View viewOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewOne == null) {
                break missingId;
            }

            id = 2131427878;
            View viewTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewTwo == null) {
                break missingId;
            }

            id = 2131427879;
            View viewThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewThree == null) {
                break missingId;
            }

            id = 2131427880;
            View viewFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewFour == null) {
                break missingId;
            }

            id = 2131427881;
            View viewFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewFive == null) {
                break missingId;
            }

            id = 2131428553;
            ProgressBar progressBarOne = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBarOne == null) {
                break missingId;
            }

            id = 2131428554;
            ProgressBar progressBarTwo = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBarTwo == null) {
                break missingId;
            }

            id = 2131428558;
            TextViewCustomFont textOne = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = 2131428559;
            TextViewCustomFont textTwo = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = 2131428583;
            RecyclerView recyclerList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = 2131428969;
            TextViewCustomFont textThree = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = 2131429006;
            TextViewCustomFont textFour = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout. The child casts
            // above throw the same way for a view of another type.
            return new LoadingStateBinding((ConstraintLayout) rootView, headerText, contentLayout,
                    animationView, viewOne, viewTwo, viewThree, viewFour, viewFive, progressBarOne,
                    progressBarTwo, textOne, textTwo, recyclerList, textThree, textFour);
        }
        // The resource name makes the message readable. An id with no name makes getResourceName
        // throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
