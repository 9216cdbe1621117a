/*
 * Holds typed references to the views of the collapsing detail layout, so callers need not look
 * each one up. inflate builds the view tree from LayoutIds2.collapsingDetail and hands it to bind.
 * bind looks up each view below the root in a fixed order, wraps the two included sub-layouts in
 * their own bindings, and passes everything to the private constructor. If a lookup comes back
 * null, bind stops at that step and throws with the resource name of that id. The root must be a
 * CoordinatorLayout, or the final cast fails.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CollapsingDetailBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View header;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Binding for the included item preview layout, built by ItemPreviewBinding.bind from the view
   * found under the itemPreview id.
   */
  @NonNull
  public final ItemPreviewBinding noItemView;

  @NonNull
  public final FourIconsBinding progressItem;

  /**
   * Bound from the footer id in bind, and it has to be a FrameLayout there.
   */
  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Bound from the recyclerView id, which is also the constructor parameter's name.
   */
  @NonNull
  public final RecyclerView wallpaperList;

  private CollapsingDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View header, @NonNull NestedScrollView scrollView,
      @NonNull ItemPreviewBinding noItemView, @NonNull FourIconsBinding progressItem,
      @NonNull FrameLayout noItemContainer, @NonNull ImageView image, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.header = header;
    this.scrollView = scrollView;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.noItemContainer = noItemContainer;
    this.image = image;
    this.toolBar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.wallpaperList = recyclerView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so root is the layout's own view
    // rather than parent, while parent still supplies layout params. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds2.collapsingDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so the order of steps decides which id is
    // reported when several are missing. For example, with header and headerImage both absent, the
    // message names header because it is checked first.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.scrollContainer;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.itemPreview;
      View noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }
      // The nested bind runs at once, so a missing child of the preview layout throws from
      // ItemPreviewBinding.bind before the later lookups here are tried.
      ItemPreviewBinding noItemViewBinding = ItemPreviewBinding.bind(noItemView);

      id = ViewIds.fourIcons;
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      FourIconsBinding progressItemBinding = FourIconsBinding.bind(progressItem);

      id = ViewIds.footer;
      FrameLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = ViewIds.headerImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a CoordinatorLayout.
      return new CollapsingDetailBinding((CoordinatorLayout) rootView, appBar, header, scrollView,
          noItemViewBinding, progressItemBinding, noItemContainer, image, toolbar, collapsingToolbar,
          recyclerView);
    }
    // getResourceName gives a name in package:type/entry form, and it throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
