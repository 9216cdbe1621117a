/*
 * Holds the single caption child of a FrameLayout-rooted layout. inflate creates the tree from
 * LayoutIdRegistry.captionRow and passes it to bind, which finds the caption by Ids.captionText or
 * throws a NullPointerException carrying that id's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class CaptionRowBinding {
   @NonNull private final FrameLayout rootView;

  @NonNull public final TextViewCustomFont captionText;

  private CaptionRowBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomFont captionText) {
     this.rootView = rootView;
     this.captionText = captionText;
  }

  @NonNull
  public FrameLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static CaptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(LayoutIdRegistry.captionRow, parent, false);
     // When attachToParent is true, parent must not be null, since addView is called on it
     // directly.
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static CaptionRowBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
        id = Ids.captionText;
        TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
           break missingId;
        }

        // The cast throws ClassCastException if the root passed in is not a FrameLayout.
        return new CaptionRowBinding((FrameLayout) rootView, captionText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
