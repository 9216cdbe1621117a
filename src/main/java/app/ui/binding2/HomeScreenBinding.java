/*
 * Exposes typed fields for the home screen layout: two text views, a loading FrameLayout, an
 * included four-icon layout wrapped in FourIconsBinding, and a HomeScreenView. Both inflate
 * overloads end in bind. bind checks each id in order below the root, stops at the first one it
 * cannot find, and throws with that id's resource name. The root must be a ConstraintLayout, since
 * bind casts it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.wallpaper_pack.view.view.HomeScreenView;

public final class HomeScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the homeTitle id in bind.
   */
  @NonNull
  public final TextViewCustomFont btnCancel;

  /**
   * Bound from the homeSubtitle id in bind.
   */
  @NonNull
  public final TextViewCustomFont btnApply;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final FourIconsBinding progressItem;

  @NonNull
  public final HomeScreenView homeScreen;

  private HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnCancel, @NonNull TextViewCustomFont btnApply,
      @NonNull FrameLayout loadingView, @NonNull FourIconsBinding progressItem,
      @NonNull HomeScreenView homeScreen) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnApply = btnApply;
    this.loadingView = loadingView;
    this.progressItem = progressItem;
    this.homeScreen = homeScreen;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is attached nowhere, so
    // the caller must place getRoot() in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is the layout's own view. The manual addView below needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.homeScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Every step writes id before its lookup, so a break leaves id on the view that failed, and
    // the order matters when several views are missing.
    missingId: {
      id = ViewIds.homeTitle;
      TextViewCustomFont btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.homeSubtitle;
      TextViewCustomFont btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // loadingView is found under the secondFrame id and must be a FrameLayout.
      id = ViewIds.secondFrame;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.fourIcons;
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      // FourIconsBinding.bind runs on the found view before homeScreen is looked up.
      FourIconsBinding progressItemBinding = FourIconsBinding.bind(progressItem);

      id = ViewIds.homeScreen;
      HomeScreenView homeScreen = ViewBindings.findChildViewById(rootView, id);
      if (homeScreen == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new HomeScreenBinding((ConstraintLayout) rootView, btnCancel, btnApply,
          loadingView, progressItemBinding, homeScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
