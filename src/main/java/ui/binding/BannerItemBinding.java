/*
 * Wraps a RelativeLayout-rooted layout and exposes three of its child views as final fields.
 * inflate builds the tree from LayoutIdRegistry.bannerItem, adds it to a parent if asked, then
 * hands it to bind. bind looks up the divider, the icon and the caption in that order, and builds
 * the holder only when all three are found; otherwise it throws, naming the first id that was
 * missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class BannerItemBinding {
   @NonNull private final RelativeLayout rootView;

  @NonNull public final View dividerView;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextViewCustomFont captionText;

  private BannerItemBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
      @NonNull ImageView iconImage, @NonNull TextViewCustomFont captionText) {
     this.rootView = rootView;
     this.dividerView = dividerView;
     this.iconImage = iconImage;
     this.captionText = captionText;
  }

  @NonNull
  public RelativeLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is false, so the parent only supplies layout params. Attaching is done by
     // addView below, so passing attachToParent as true needs a non-null parent.
     View root = inflater.inflate(LayoutIdRegistry.bannerItem, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static BannerItemBinding bind(@NonNull View rootView) {
     int id;
     // Each lookup stores its id before searching, so on a break id names the missing view. For
     // example, if the icon is absent, id is Ids.bannerIcon and the caption is never searched.
     missingId: {
        id = Ids.bannerDivider;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
           break missingId;
        }

        id = Ids.bannerIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
           break missingId;
        }

        id = Ids.captionText;
        TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
           break missingId;
        }

        return new BannerItemBinding((RelativeLayout) rootView, dividerView, iconImage, captionText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
