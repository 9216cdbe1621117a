/*
 * Gives typed references to the bottom-navigation layout's views, looked up once by id. inflate
 * builds the layout and hands the view to bind. bind requires every listed view and returns a
 * binding whose root is cast to ConstraintLayout. A missing view ends the call with a
 * NullPointerException that names the absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.view.BottomNavView;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

public final class BottomNavBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout contentFrame;

  public final BottomNavView bottomNav;

  public final FrameLayout fragmentContainer;

  private BottomNavBinding(ConstraintLayout rootView, FrameLayout contentFrame,
      BottomNavView bottomNav, FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.bottomNav = bottomNav;
    this.fragmentContainer = fragmentContainer;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BottomNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params. The view is
    // added by hand only when asked, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(LayoutIdRegistry.BOTTOM_NAV, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomNavBinding bind(View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of this block leaves id at the first view
    // that was not found. The code after the block turns that id into its resource name.
    missingId: {
      id = Ids.CONTENT_FRAME;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = Ids.BOTTOM_NAV;
      BottomNavView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = Ids.FRAGMENT_CONTAINER;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new BottomNavBinding((ConstraintLayout) rootView, contentFrame, bottomNav, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
