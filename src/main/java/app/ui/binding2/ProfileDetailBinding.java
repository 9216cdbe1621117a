/*
 * Binds the profile-detail layout, which contains the following views: a LinearLayout at the
 * toolbar id, three dividers, an avatar image, a title text, a body ConstraintLayout, an actions
 * LinearLayout, two FrameLayouts, several texts, a RecyclerView, a Lottie animation and a nested
 * four-icon section. inflate creates the layout and passes its root to bind. bind performs
 * seventeen id lookups in order, throws through throwMissingId at the first absent one, and
 * otherwise calls the private constructor. Fields are set by constructor position, so bind's
 * argument list fixes which found view each public field holds.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ProfileDetailBinding {
    private final ConstraintLayout rootView;

    /**
     * Found at ViewIds.toolbar.
     */
    public final LinearLayout headerLayout;
    /**
     * The three dividers are typed only as View, so any view class at ViewIds.topDivider,
     * middleDivider or bottomDivider is accepted.
     */
    public final View topDivider;
    public final View middleDivider;
    public final View bottomDivider;
    public final ImageView avatarView;
    /**
     * Found at ViewIds.screenTitle.
     */
    public final TextViewCustomFont primaryText;

    /**
     * Found at ViewIds.body among the root's descendants, so it is a separate object from
     * rootView.
     */
    public final ConstraintLayout bodyLayout;
    public final TextViewCustomFont subtitleText;
    /**
     * Found at ViewIds.message.
     */
    public final TextViewCustomFont captionText;
    /**
     * Found at ViewIds.list.
     */
    public final RecyclerView listView;
    /**
     * Found at ViewIds.loading.
     */
    public final LottieAnimationView progressAnim;
    /**
     * The two frames come from ViewIds.leftFrame and ViewIds.rightFrame and share a type, so a
     * swap in bind would still compile.
     */
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final TextViewCustomFont extraTextOne;
    public final TextViewCustomFont extraTextTwo;
    public final LinearLayout actionsLayout;
    /**
     * Built in bind by passing the view at ViewIds.iconSection to FourIconsBinding.bind.
     */
    public final FourIconsBinding sectionBinding;

    /**
     * Parameter order differs from field declaration order. Many parameters share a type, three
     * View, two FrameLayout and five TextViewCustomFont, so bind must pass arguments in exactly
     * this order.
     */
    private ProfileDetailBinding(
            ConstraintLayout rootView,
            LinearLayout headerLayout,
            View topDivider,
            View middleDivider,
            View bottomDivider,
            ImageView avatarView,
            TextViewCustomFont primaryText,
            ConstraintLayout bodyLayout,
            LinearLayout actionsLayout,
            FrameLayout leftFrame,
            FrameLayout rightFrame,
            TextViewCustomFont captionText,
            FourIconsBinding sectionBinding,
            TextViewCustomFont subtitleText,
            RecyclerView listView,
            LottieAnimationView progressAnim,
            TextViewCustomFont extraTextOne,
            TextViewCustomFont extraTextTwo) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.avatarView = avatarView;
        this.primaryText = primaryText;
        this.bodyLayout = bodyLayout;
        this.actionsLayout = actionsLayout;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.captionText = captionText;
        this.sectionBinding = sectionBinding;
        this.subtitleText = subtitleText;
        this.listView = listView;
        this.progressAnim = progressAnim;
        this.extraTextOne = extraTextOne;
        this.extraTextTwo = extraTextTwo;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup must succeed before the next one runs, and the first null aborts with that id's
     * resource name. Only after all seventeen succeed is the root cast to ConstraintLayout, which
     * throws ClassCastException for any other root type.
     */
    public static ProfileDetailBinding bind(View rootView) {
        int headerLayoutId = ViewIds.toolbar;
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, headerLayoutId);
        if (headerLayout == null) return throwMissingId(rootView, headerLayoutId);

        int topDividerId = ViewIds.topDivider;
        View topDivider = ViewBindings.findChildViewById(rootView, topDividerId);
        if (topDivider == null) return throwMissingId(rootView, topDividerId);

        int middleDividerId = ViewIds.middleDivider;
        View middleDivider = ViewBindings.findChildViewById(rootView, middleDividerId);
        if (middleDivider == null) return throwMissingId(rootView, middleDividerId);

        int bottomDividerId = ViewIds.bottomDivider;
        View bottomDivider = ViewBindings.findChildViewById(rootView, bottomDividerId);
        if (bottomDivider == null) return throwMissingId(rootView, bottomDividerId);

        int avatarViewId = ViewIds.avatar;
        ImageView avatar = ViewBindings.findChildViewById(rootView, avatarViewId);
        if (avatar == null) return throwMissingId(rootView, avatarViewId);

        int primaryTextId = ViewIds.screenTitle;
        TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, primaryTextId);
        if (primaryText == null) return throwMissingId(rootView, primaryTextId);

        int bodyLayoutId = ViewIds.body;
        ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, bodyLayoutId);
        if (bodyLayout == null) return throwMissingId(rootView, bodyLayoutId);

        int actionsLayoutId = ViewIds.actions;
        LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, actionsLayoutId);
        if (actionsLayout == null) return throwMissingId(rootView, actionsLayoutId);

        int leftFrameId = ViewIds.leftFrame;
        FrameLayout leftFrameView = ViewBindings.findChildViewById(rootView, leftFrameId);
        if (leftFrameView == null) return throwMissingId(rootView, leftFrameId);

        int rightFrameId = ViewIds.rightFrame;
        FrameLayout rightFrameView = ViewBindings.findChildViewById(rootView, rightFrameId);
        if (rightFrameView == null) return throwMissingId(rootView, rightFrameId);

        int captionTextId = ViewIds.message;
        TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, captionTextId);
        if (captionText == null) return throwMissingId(rootView, captionTextId);

        // The section container is required here and then handed to FourIconsBinding.bind, whose
        // result becomes sectionBinding.
        int sectionId = ViewIds.iconSection;
        View view = ViewBindings.findChildViewById(rootView, sectionId);
        if (view == null) return throwMissingId(rootView, sectionId);
        FourIconsBinding fourIconsBinding = FourIconsBinding.bind(view);

        int subtitleId = ViewIds.profileSubtitle;
        TextViewCustomFont subtitle = ViewBindings.findChildViewById(rootView, subtitleId);
        if (subtitle == null) return throwMissingId(rootView, subtitleId);

        int listViewId = ViewIds.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, listViewId);
        if (list == null) return throwMissingId(rootView, listViewId);

        // The loading animation is looked up at the same ViewIds.loading id that other layouts
        // here use.
        int progressId = ViewIds.loading;
        LottieAnimationView progress = ViewBindings.findChildViewById(rootView, progressId);
        if (progress == null) return throwMissingId(rootView, progressId);

        int extraOneId = ViewIds.extraOne;
        TextViewCustomFont extraOne = ViewBindings.findChildViewById(rootView, extraOneId);
        if (extraOne == null) return throwMissingId(rootView, extraOneId);

        int extraTwoId = ViewIds.extraTwo;
        TextViewCustomFont extraTwo = ViewBindings.findChildViewById(rootView, extraTwoId);
        if (extraTwo == null) return throwMissingId(rootView, extraTwoId);

        // Matches both the lookup order above and the constructor's parameter order.
        return new ProfileDetailBinding(
                (ConstraintLayout) rootView,
                headerLayout,
                topDivider,
                middleDivider,
                bottomDivider,
                avatar,
                primaryText,
                bodyLayout,
                actionsLayout,
                leftFrameView,
                rightFrameView,
                captionText,
                fourIconsBinding,
                subtitle,
                list,
                progress,
                extraOne,
                extraTwo);
    }

    /**
     * Inflating with attachToParent false returns the layout root itself rather than parent.
     * addView then attaches it, which requires parent to be non-null when attaching is asked for.
     */
    public static ProfileDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.profileDetail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Always throws. The return type only lets bind write return throwMissingId(...).
     */
    private static ProfileDetailBinding throwMissingId(View root, int id) {
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
