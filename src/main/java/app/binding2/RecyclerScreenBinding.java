/*
 * Holds the views of a list screen with a ConstraintLayout root. The root contains title, subtitle
 * and label texts, an inner ConstraintLayout, a frame, a card, a RecyclerView and a LoadingView.
 * bind checks the eight children in a fixed order and throws a NullPointerException naming the
 * first missing id. Once all exist, it casts the root once and passes it as both rootView and
 * containerLayout, so those fields refer to one object. The inflate overloads create the layout
 * and then delegate to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.settings.common.LoadingView;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class RecyclerScreenBinding {
    private final ConstraintLayout rootView;
    
    /**
     * Same object as rootView, exposed as a public field, while rootView is reached through
     * getRoot.
     */
    public final ConstraintLayout containerLayout;
    
    public final ConstraintLayout contentLayout;
    
    public final FrameLayout frameLayout;
    
    public final TextViewCustomFont labelView;
    
    public final TextViewCustomFont subtitleView;
    
    public final TextViewCustomFont titleView;
    
    public final CardView cardView;
    
    public final RecyclerView recyclerView;
    
    public final LoadingView loadingView;
    
    /**
     * Arguments follow the lookup order in bind, and the last one repeats the root. Several
     * parameters share a type, so changing their order would still compile but put views in the
     * wrong fields.
     */
    private RecyclerScreenBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull TextViewCustomFont titleView,
            @androidx.annotation.NonNull ConstraintLayout contentLayout,
            @androidx.annotation.NonNull TextViewCustomFont subtitleView,
            @androidx.annotation.NonNull TextViewCustomFont labelView,
            @androidx.annotation.NonNull FrameLayout frameLayout,
            @androidx.annotation.NonNull CardView cardView,
            @androidx.annotation.NonNull RecyclerView recyclerView,
            @androidx.annotation.NonNull LoadingView loadingView,
            @androidx.annotation.NonNull ConstraintLayout containerLayout) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }
    
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @androidx.annotation.NonNull
    public static RecyclerScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params, by delegating with a null parent and
        // attachToParent false.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static RecyclerScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the root detached, while parent, if given,
        // shapes its layout params. Precondition: attachToParent true needs a non-null parent, or
        // addView throws NullPointerException.
        View root = inflater.inflate(2131623968, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static RecyclerScreenBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        // Any failed lookup breaks out of this block with id set to the id just tried. For
        // example, if the RecyclerView is missing, id is 2131428288 and the message names that
        // resource.
        missingId: {
            id = 2131427387;
            TextViewCustomFont titleView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131427387);
            if (titleView == null) {
                break missingId;
            }
            id = 2131427388;
            // The id 2131427388 looked up here is the one PageWithHeaderBinding and
            // SettingsScreenBinding bind as a TitleSubtitleBinding block. Here it is kept only as
            // a plain ConstraintLayout.
            ConstraintLayout contentLayout = ViewBindings.<ConstraintLayout>findChildViewById(rootView, 2131427388);
            if (contentLayout == null) {
                break missingId;
            }
            id = 2131427391;
            TextViewCustomFont subtitleView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131427391);
            if (subtitleView == null) {
                break missingId;
            }
            id = 2131427409;
            TextViewCustomFont labelView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131427409);
            if (labelView == null) {
                break missingId;
            }
            id = 2131427526;
            FrameLayout frameLayout = ViewBindings.<FrameLayout>findChildViewById(rootView, 2131427526);
            if (frameLayout == null) {
                break missingId;
            }
            id = 2131428228;
            CardView cardView = ViewBindings.<CardView>findChildViewById(rootView, 2131428228);
            if (cardView == null) {
                break missingId;
            }
            id = 2131428288;
            RecyclerView recyclerView = ViewBindings.<RecyclerView>findChildViewById(rootView, 2131428288);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131428306;
            LoadingView loadingView = ViewBindings.<LoadingView>findChildViewById(rootView, 2131428306);
            if (loadingView == null) {
                break missingId;
            }
            // The root is cast only after every child is found, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view exception.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;
            return new RecyclerScreenBinding(containerLayout, titleView, contentLayout,
                subtitleView, labelView, frameLayout, cardView, recyclerView, loadingView,
                containerLayout);
        }
        // Resources.getResourceName throws Resources.NotFoundException for an id without a
        // resource name, and that replaces the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
