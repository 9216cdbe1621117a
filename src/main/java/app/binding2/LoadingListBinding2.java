/*
 * Binds a ConstraintLayout that holds a LoadingView and a FrameLayout content container. inflate
 * builds the tree from the layout resource and passes it to bind. bind finds the loading view
 * first and the container second, and throws NullPointerException naming the first one that is
 * missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.settings.common.LoadingView;

public final class LoadingListBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final FrameLayout contentContainer;

  private LoadingListBinding2(@NonNull ConstraintLayout rootView, @NonNull LoadingView loadingView,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.contentContainer = contentContainer;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LoadingListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false, so it only supplies layout params; the view is
    // added to it below only on request.
    View root = inflater.inflate(2131624010, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListBinding2 bind(@NonNull View rootView) {
    // The ID is set before each lookup, so a break carries it to the error; with the loading view
    // present and the container absent, the message names resource 2131428313.
    int id;
    missingId: {
      id = 2131428306;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, 2131428306);
      if (loadingView != null) {
        id = 2131428313;
        FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, 2131428313);
        if (contentContainer != null) {
          return new LoadingListBinding2((ConstraintLayout) rootView, loadingView,
              contentContainer);
        }
        break missingId;
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
