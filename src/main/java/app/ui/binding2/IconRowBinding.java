/*
 * Binds the icon row layout. inflate builds it from LayoutIds2.iconRow, and bind finds two icons,
 * a row layout, a title and a divider by id, then casts the root to ConstraintLayout. Any absent
 * child stops binding with a NullPointerException that names it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class IconRowBinding {
    private final ConstraintLayout rootView;
    public final ImageView startIcon;
    public final LinearLayout rowLayout;
    public final TextViewCustomFont titleText;
    /**
     * Typed as plain View, so the layout may use any view class under ViewIds.dividerView.
     */
    public final View dividerView;
    public final ImageView endIcon;

    private IconRowBinding(ConstraintLayout rootView, ImageView startIcon, LinearLayout rowLayout, TextViewCustomFont titleText, View dividerView, ImageView endIcon) { this.rootView = rootView; this.startIcon = startIcon; this.rowLayout = rowLayout; this.titleText = titleText; this.dividerView = dividerView; this.endIcon = endIcon; }

    /**
     * Lookups run in declaration order and the first null ends the method. The generic
     * findChildViewById takes each result type from the local variable, so a child of the wrong
     * class fails with ClassCastException at that assignment rather than through throwMissingId.
     */
    public static IconRowBinding bind(View rootView) { final int idStartIcon = ViewIds.startIcon; ImageView startIcon = ViewBindings.findChildViewById(rootView, idStartIcon); if (startIcon == null) { return throwMissingId(rootView, idStartIcon); } final int idRowLayout = ViewIds.rowLayout; LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, idRowLayout); if (rowLayout == null) { return throwMissingId(rootView, idRowLayout); } final int idTitleText = ViewIds.titleText; TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, idTitleText); if (titleText == null) { return throwMissingId(rootView, idTitleText); } final int idDividerView = ViewIds.dividerView; View dividerView = ViewBindings.findChildViewById(rootView, idDividerView); if (dividerView == null) { return throwMissingId(rootView, idDividerView); } final int idEndIcon = ViewIds.endIcon; ImageView endIcon = ViewBindings.findChildViewById(rootView, idEndIcon); if (endIcon == null) { return throwMissingId(rootView, idEndIcon); } return new IconRowBinding((ConstraintLayout) rootView, startIcon, rowLayout, titleText, dividerView, endIcon); }

    /**
     * Never returns. getResourceName turns the id into its full resource name for the message.
     */
    private static IconRowBinding throwMissingId(View rootView, final int missingId) { String message = rootView.getResources().getResourceName(missingId); throw new NullPointerException("Missing required view with ID: ".concat(message)); }

    /**
     * parent must be non-null when attachToParent is true, and attaching happens before bind.
     */
    public static IconRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) { final int layoutId = LayoutIds2.iconRow; View root = inflater.inflate(layoutId, parent, false); if (attachToParent) { parent.addView(root); } return bind(root); }

    public ConstraintLayout getRoot() { return rootView; }
}
