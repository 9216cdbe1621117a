/*
 * Gives typed access to the bottom-navigation layout's views. inflate builds the tree from
 * LayoutIds2.bottomNav and calls bind, which finds five children by id and casts the root to
 * ConstraintLayout before storing everything in final fields. Binding fails at the first absent
 * child and reports its resource name through throwMissingId.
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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.BottomNavView;

public final class BottomNavBinding {
    private final ConstraintLayout rootView;
    public final BottomNavView navView;
    public final ImageView iconImage;
    public final TextViewCustomFont firstLabel;
    public final android.widget.FrameLayout contentFrame;
    public final TextViewCustomFont secondLabel;

    private BottomNavBinding(ConstraintLayout rootView, BottomNavView navView, ImageView iconImage, TextViewCustomFont firstLabel, android.widget.FrameLayout contentFrame, TextViewCustomFont secondLabel) { this.rootView = rootView; this.navView = navView; this.iconImage = iconImage; this.firstLabel = firstLabel; this.contentFrame = contentFrame; this.secondLabel = secondLabel; }

    /**
     * Lookups run in the order nav, header icon, header text, content frame, caption text, so the
     * reported id is the first missing one in that order. Field names differ from the ids:
     * firstLabel comes from ViewIds.headerText and secondLabel from ViewIds.captionText. The root
     * cast runs last and throws ClassCastException if the root is not a ConstraintLayout.
     */
    public static BottomNavBinding bind(View rootView) { final int idNav = ViewIds.bottomNav; BottomNavView navView = ViewBindings.findChildViewById(rootView, idNav); if (navView == null) { return throwMissingId(rootView, idNav); } final int idHeaderIcon = ViewIds.headerIcon; ImageView iconImage = ViewBindings.findChildViewById(rootView, idHeaderIcon); if (iconImage == null) { return throwMissingId(rootView, idHeaderIcon); } final int idHeaderText = ViewIds.headerText; TextViewCustomFont firstLabel = ViewBindings.findChildViewById(rootView, idHeaderText); if (firstLabel == null) { return throwMissingId(rootView, idHeaderText); } final int idContentFrame = ViewIds.contentFrame; android.widget.FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, idContentFrame); if (contentFrame == null) { return throwMissingId(rootView, idContentFrame); } final int idCaptionText = ViewIds.captionText; TextViewCustomFont secondLabel = ViewBindings.findChildViewById(rootView, idCaptionText); if (secondLabel == null) { return throwMissingId(rootView, idCaptionText); } return new BottomNavBinding((ConstraintLayout) rootView, navView, iconImage, firstLabel, contentFrame, secondLabel); }

    /**
     * Never returns normally. It throws NullPointerException whose message ends with the resource
     * name of missingId, for example the name registered for ViewIds.bottomNav when the nav view
     * is absent.
     */
    private static BottomNavBinding throwMissingId(View rootView, final int missingId) { String message = rootView.getResources().getResourceName(missingId); throw new NullPointerException("Missing required view with ID: ".concat(message)); }

    /**
     * parent only supplies layout parameters unless attachToParent is true. In that case it must
     * be non-null, and it receives the view before bind checks the children.
     */
    public static BottomNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { final int layoutId = LayoutIds2.bottomNav; View root = inflater.inflate(layoutId, parent, false); if (attachToParent) { parent.addView(root); } return bind(root); }

    public ConstraintLayout getRoot() { return rootView; }
}
