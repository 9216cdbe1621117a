/*
 * Gives typed access to the single LinearLayout inside the LayoutIdRegistry.scrollableRow layout,
 * whose root is a HorizontalScrollView. inflate creates the layout and delegates to bind, which
 * requires that child and throws if it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

public final class ScrollableRowBinding {
  @NonNull private final HorizontalScrollView rootView;

  @NonNull public final LinearLayout contentLayout;

  private ScrollableRowBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives correct layout params; the addView below
    // does the attach only when asked.
    View root = inflater.inflate(LayoutIdRegistry.scrollableRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id of the view that was not found.
    int id;
    missingId: {
      id = Ids.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root must be a HorizontalScrollView, or this cast throws ClassCastException once
      // contentLayout has been found.
      return new ScrollableRowBinding((HorizontalScrollView) rootView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
