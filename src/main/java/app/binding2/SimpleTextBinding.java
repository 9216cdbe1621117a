/*
 * Binds a LinearLayout holding one TextViewCustomFont view. The only inflate overload takes a
 * parent and an attach flag, builds the tree and calls bind. bind finds the text view by ID and
 * throws NullPointerException naming that resource if it is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class SimpleTextBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  private SimpleTextBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only supplies layout params; a true flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(2131624042, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131428252;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, 2131428252);
      if (titleText != null) {
        // The root cast requires a LinearLayout.
        return new SimpleTextBinding((LinearLayout) rootView, titleText);
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
