/*
 * Gives typed access to the views of the onboarding pager layout, including a ViewPager2, three
 * image views, two frames and three included sub-layouts. Both inflate overloads end in bind. bind
 * looks each view up below the root in a fixed order, wraps the included preview in
 * ItemPreviewBinding and the two four-icon layouts in FourIconsBinding, and throws a
 * NullPointerException naming the first id it cannot find. The root must be a ConstraintLayout,
 * since bind casts it before calling the private constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class OnboardingPagerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound from the firstIcon id. btnFavorite and btnShare come from secondIcon and thirdIcon.
   */
  @NonNull
  public final ImageView btnFavoriteTop;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView btnShare;

  /**
   * Bound from the firstFrame id, while loadingView uses secondFrame.
   */
  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ItemPreviewBinding previewBlock;

  /**
   * Bound from the pagerCaption id in bind.
   */
  @NonNull
  public final TextViewCustomFont ownerCoin;

  @NonNull
  public final FourIconsBinding progressItem;

  /**
   * A second FourIconsBinding, bound from the secondFourIcons id, so it is a separate instance
   * from progressItem.
   */
  @NonNull
  public final FourIconsBinding retryProgressItem;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextViewCustomFont footerText;

  private OnboardingPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull LinearLayout contentLayout,
      @NonNull ImageView btnFavoriteTop, @NonNull ImageView btnFavorite, @NonNull ImageView btnShare,
      @NonNull FrameLayout errorContainer, @NonNull TextViewCustomFont subtitleText,
      @NonNull FrameLayout loadingView, @NonNull ItemPreviewBinding previewBlock,
      @NonNull TextViewCustomFont ownerCoin, @NonNull FourIconsBinding progressItem,
      @NonNull FourIconsBinding retryProgressItem, @NonNull ViewPager2 pager,
      @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.btnFavoriteTop = btnFavoriteTop;
    this.btnFavorite = btnFavorite;
    this.btnShare = btnShare;
    this.errorContainer = errorContainer;
    this.subtitleText = subtitleText;
    this.loadingView = loadingView;
    this.previewBlock = previewBlock;
    this.ownerCoin = ownerCoin;
    this.progressItem = progressItem;
    this.retryProgressItem = retryProgressItem;
    this.pager = pager;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is this layout's own view. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds2.onboardingPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before every lookup, so after a break it holds the failing id. The order decides
    // what is reported: with pager and firstIcon both missing, firstIcon is named because it is
    // checked earlier.
    missingId: {
      id = ViewIds.pagerTitle;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pagerContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.firstIcon;
      ImageView btnFavoriteTop = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoriteTop == null) {
        break missingId;
      }

      id = ViewIds.secondIcon;
      ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = ViewIds.thirdIcon;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = ViewIds.firstFrame;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = ViewIds.pagerSubtitle;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.secondFrame;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.itemPreview;
      View previewBlock = ViewBindings.findChildViewById(rootView, id);
      if (previewBlock == null) {
        break missingId;
      }
      // Built immediately, so a missing child inside the preview layout throws from
      // ItemPreviewBinding.bind before pagerCaption and the later views are checked.
      ItemPreviewBinding previewBlockBinding = ItemPreviewBinding.bind(previewBlock);

      id = ViewIds.pagerCaption;
      TextViewCustomFont ownerCoin = ViewBindings.findChildViewById(rootView, id);
      if (ownerCoin == null) {
        break missingId;
      }

      id = ViewIds.fourIcons;
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      FourIconsBinding progressItemBinding = FourIconsBinding.bind(progressItem);

      id = ViewIds.secondFourIcons;
      View retryProgressItem = ViewBindings.findChildViewById(rootView, id);
      if (retryProgressItem == null) {
        break missingId;
      }
      // Each included four-icon layout gets its own FourIconsBinding, built from its own root
      // view.
      FourIconsBinding retryProgressItemBinding = FourIconsBinding.bind(retryProgressItem);

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.pagerFooter;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new OnboardingPagerBinding((ConstraintLayout) rootView, titleText, contentLayout,
          btnFavoriteTop, btnFavorite, btnShare, errorContainer, subtitleText, loadingView,
          previewBlockBinding, ownerCoin, progressItemBinding, retryProgressItemBinding, pager,
          footerText);
    }
    // getResourceName throws Resources.NotFoundException for an id it cannot resolve, and that
    // exception replaces the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
