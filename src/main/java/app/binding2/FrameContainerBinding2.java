/*
 * Binds a layout whose root and single required child are both FrameLayouts. inflate builds the
 * view tree from the layout resource and then calls bind. bind finds the child by ID and throws
 * NullPointerException naming the resource if it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FrameContainerBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  private FrameContainerBinding2(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params because attach is false; the explicit
    // addView below attaches the view when asked.
    View root = inflater.inflate(2131623995, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131428313;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, 2131428313);
      if (contentContainer != null) {
        // The cast assumes the root is a FrameLayout; a root of any other type throws
        // ClassCastException here even when the child was found.
        return new FrameContainerBinding2((FrameLayout) rootView, contentContainer);
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
