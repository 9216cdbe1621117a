/*
 * Exposes the one ImageView of a ConstraintLayout-rooted row. inflate creates the tree from
 * LayoutIdRegistry.iconRow and calls bind, which looks the image up by Ids.rowIcon and throws a
 * NullPointerException naming that id if it is not there.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import androidx.viewbinding.ViewBindings;

public final class IconRowBinding {
   @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView iconImage;

  private IconRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage) {
     this.rootView = rootView;
     this.iconImage = iconImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing false keeps the inflater from attaching, so root is the row itself. The explicit
     // addView handles attaching and needs a non-null parent.
     View root = inflater.inflate(LayoutIdRegistry.iconRow, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
        id = Ids.rowIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
           break missingId;
        }

        // The root is cast unchecked, so a root that is not a ConstraintLayout fails here with
        // ClassCastException.
        return new IconRowBinding((ConstraintLayout) rootView, iconImage);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
