/*
 * Exposes the single custom-font label of a ConstraintLayout-rooted row. inflate inflates
 * LayoutIdRegistry.titleRow, adds it to parent only when asked, and calls bind. bind finds the
 * label under Ids.rowLabel or throws a NullPointerException with that id's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class TitleRowBinding {
   @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextViewCustomFont labelText;

  private TitleRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont labelText) {
     this.rootView = rootView;
     this.labelText = labelText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static TitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot false makes the inflater return the row root rather than parent. With
     // attachToParent true, parent must be non-null for addView.
     View root = inflater.inflate(LayoutIdRegistry.titleRow, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static TitleRowBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
        id = Ids.rowLabel;
        TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
           break missingId;
        }

        // The unchecked cast fails with ClassCastException if the root is not a ConstraintLayout.
        return new TitleRowBinding((ConstraintLayout) rootView, labelText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
