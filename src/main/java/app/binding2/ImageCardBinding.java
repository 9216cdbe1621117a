/*
 * Binds a card layout rooted in a ConstraintLayout that holds two TextViewCustomFont views, two
 * FrameLayout containers and an ImageView. inflate builds the tree from the layout resource and
 * calls bind. bind looks up the five children one by one in a fixed order, then either returns a
 * binding holding all of them or throws NullPointerException naming the first one not found. The
 * root is returned by getRoot rather than getRootView.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ImageCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final TextViewCustomFont subtitleText;

  private ImageCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont titleText,
      @NonNull FrameLayout thumbnailContainer, @NonNull ImageView thumbnailImage,
      @NonNull FrameLayout badgeContainer, @NonNull TextViewCustomFont subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailImage = thumbnailImage;
    this.badgeContainer = badgeContainer;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns the same ConstraintLayout object that bind cast from its argument, not a copy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131623994, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so when any check fails the break leaves the failed ID
    // here; for example, if the title and thumbnail container exist but the image does not, the
    // exception names resource 2131428116.
    int id;
    missingId: {
      id = 2131427387;
      // The found view is cast to the declared type on assignment, so a child with this ID but a
      // different class throws ClassCastException instead of the missing-view error.
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, 2131427387);
      if (titleText != null) {
        id = 2131427757;
        FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, 2131427757);
        if (thumbnailContainer != null) {
          id = 2131428116;
          ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, 2131428116);
          if (thumbnailImage != null) {
            id = 2131428408;
            FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, 2131428408);
            if (badgeContainer != null) {
              id = 2131428890;
              TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, 2131428890);
              if (subtitleText != null) {
                return new ImageCardBinding((ConstraintLayout) rootView, titleText,
                    thumbnailContainer, thumbnailImage, badgeContainer, subtitleText);
              }
              break missingId;
            }
            break missingId;
          }
          break missingId;
        }
        break missingId;
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
