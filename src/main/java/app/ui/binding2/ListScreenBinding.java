/*
 * Binds the list screen layout: a header FrameLayout, two texts, an empty-state container with an
 * included preview, an included four-icon layout and a RecyclerView. inflate builds the layout
 * from LayoutIds2.listScreen and calls bind. bind finds each view below the root in a fixed order
 * and builds the two nested bindings as soon as their roots are found. It throws with the resource
 * name of the first missing id, and it requires the root to be a ConstraintLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ListScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the headerFrame id in bind.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  /**
   * Bound from the scrollContainer id, which must be a FrameLayout in this layout.
   */
  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final ItemPreviewBinding noItemView;

  @NonNull
  public final FourIconsBinding progressItem;

  /**
   * Bound from the recyclerView id, which is also the constructor parameter's name.
   */
  @NonNull
  public final RecyclerView wallpaperList;

  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull FrameLayout noItemContainer, @NonNull ItemPreviewBinding noItemView,
      @NonNull FourIconsBinding progressItem, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.wallpaperList = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the screen's own view. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds2.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is updated before each lookup, so the message names the first missing view in this order.
    // With listTitle and recyclerView both missing, listTitle is reported.
    missingId: {
      id = ViewIds.headerFrame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = ViewIds.listTitle;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.listSubtitle;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.scrollContainer;
      FrameLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = ViewIds.itemPreview;
      View noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }
      // ItemPreviewBinding.bind runs here, so it can throw its own missing-view error before
      // fourIcons and recyclerView are checked.
      ItemPreviewBinding noItemViewBinding = ItemPreviewBinding.bind(noItemView);

      id = ViewIds.fourIcons;
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      FourIconsBinding progressItemBinding = FourIconsBinding.bind(progressItem);

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A ClassCastException follows if the root is not a ConstraintLayout.
      return new ListScreenBinding((ConstraintLayout) rootView, adFrame, titleText,
          subtitleText, noItemContainer, noItemViewBinding, progressItemBinding, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
