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

/**
 * Binding for the home screen layout, with one included four-icons block and a HomeScreenView.
 */
public final class HomeScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnCancel;

  @NonNull
  public final TextViewCustomFont btnApply;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final FourIconsBinding progressItem;

  @NonNull
  public final HomeScreenView homeScreen;

  private HomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull FrameLayout contentFrame, @NonNull FourIconsBinding headerBlock,
      @NonNull HomeScreenView homeScreen) {
    this.rootView = rootView;
    this.btnCancel = titleText;
    this.btnApply = subtitleText;
    this.loadingView = contentFrame;
    this.progressItem = headerBlock;
    this.homeScreen = homeScreen;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout attributes get no params, so the caller sets params when
   * adding it.
   */
  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout root. With attachToParent true, parent must be
    // non-null.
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
    missingId: {
      id = ViewIds.homeTitle;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.homeSubtitle;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // contentFrame is found under the secondFrame id and must be a FrameLayout.
      id = ViewIds.secondFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.fourIcons;
      View headerBlock = ViewBindings.findChildViewById(rootView, id);
      if (headerBlock == null) {
        break missingId;
      }
      // A view missing inside the block throws from FourIconsBinding.bind with that block's inner
      // id.
      FourIconsBinding binding_headerBlock = FourIconsBinding.bind(headerBlock);

      id = ViewIds.homeScreen;
      // The view under this id must be a HomeScreenView, or the assignment throws
      // ClassCastException.
      HomeScreenView homeScreen = ViewBindings.findChildViewById(rootView, id);
      if (homeScreen == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this throws ClassCastException.
      return new HomeScreenBinding((ConstraintLayout) rootView, titleText, subtitleText,
          contentFrame, binding_headerBlock, homeScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
