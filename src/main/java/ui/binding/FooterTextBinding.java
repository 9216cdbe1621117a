/*
 * Wraps a LinearLayout-rooted layout with one custom-font text child found under Ids.footerText.
 * inflate inflates LayoutIdRegistry.footerTextLayout, adds the result to parent if asked, and
 * delegates to bind. bind either returns the holder or throws with the missing id's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class FooterTextBinding {
   @NonNull private final LinearLayout rootView;

  @NonNull public final TextViewCustomFont textView;

  /**
   * Reachable only through bind, which guarantees that textView is non-null.
   */
  private FooterTextBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont textView) {
     this.rootView = rootView;
     this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static FooterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(LayoutIdRegistry.footerTextLayout, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static FooterTextBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
        id = Ids.footerText;
        TextViewCustomFont textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
           break missingId;
        }

        // The root must be the LinearLayout itself; the text view is searched for among its
        // descendants.
        return new FooterTextBinding((LinearLayout) rootView, textView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
