/*
 * Wraps a layout whose root is a ConstraintLayout holding two FrameLayouts and an ImageView, and
 * exposes each as a public final field. Callers either inflate the layout through inflate or pass
 * an already inflated view to bind. Both paths end in bind, which finds each child by id and
 * throws as soon as one is absent, so a returned binding holds no null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class FrameImageBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout leftFrame;

  public final ImageView iconView;

  public final FrameLayout rightFrame;

  private FrameImageBinding(ConstraintLayout rootView, FrameLayout leftFrame,
      ImageView iconView, FrameLayout rightFrame) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.iconView = iconView;
    this.rightFrame = rightFrame;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrameImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // attachToRoot stays false here so the view is not attached twice; attaching happens in the
    // next step, and only when asked.
    View root = inflater.inflate(Layouts.frameImage, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameImageBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = Ids.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = Ids.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = Ids.rightFrame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout, so bind accepts
      // only the root of this layout.
      return new FrameImageBinding((ConstraintLayout) rootView, leftFrame, iconView, rightFrame);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view. Lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
