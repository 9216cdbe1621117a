/*
 * Binds a RelativeLayout row that has a title, a divider and a custom-font label, with inflate
 * delegating to bind. In bind, container is the root view itself, so getRoot and container return
 * the same object. A missing child stops bind with a NullPointerException that names the child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class RelativeItemBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont label;

  private RelativeItemBinding2(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull RelativeLayout container, @NonNull View divider, @NonNull TextViewCustomFont label) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.divider = divider;
    this.label = label;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation so that the returned root is always the inflated
    // row, whether or not it ends up added to parent.
    View root = inflater.inflate(2131624045, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427424;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup happens here: container aliases rootView. A root that is not a RelativeLayout
      // throws ClassCastException between the title and divider checks.
      RelativeLayout container = (RelativeLayout) rootView;

      id = 2131427867;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131428252;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new RelativeItemBinding2((RelativeLayout) rootView, title, container, divider, label);
    }
    // getResourceName throws Resources.NotFoundException if the id is not a known resource, and
    // then that exception replaces this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
