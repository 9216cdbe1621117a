/*
 * Binds a SwipeMenuOverlapLayout root and seven required children: a title, a RelativeLayout
 * container, a divider, a custom-font label, an action row, a subtitle and a summary. inflate
 * builds the view tree and passes it to bind. bind resolves each child by id in order and returns
 * a binding only when all of them are present. Otherwise it throws a NullPointerException that
 * names the first missing child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.SwipeMenuOverlapLayout;

import androidx.viewbinding.ViewBindings;

public final class SwipeMenuBinding {
  @NonNull
  private final SwipeMenuOverlapLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView summary;

  private SwipeMenuBinding(@NonNull SwipeMenuOverlapLayout rootView, @NonNull TextView title,
      @NonNull RelativeLayout container, @NonNull View divider, @NonNull TextViewCustomFont label,
      @NonNull LinearLayout actions, @NonNull TextView subtitle, @NonNull TextView summary) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.divider = divider;
    this.label = label;
    this.actions = actions;
    this.subtitle = subtitle;
    this.summary = summary;
  }

  @NonNull
  public SwipeMenuOverlapLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the return value is this layout's root. attachToParent
    // then decides whether it is added to parent.
    View root = inflater.inflate(2131624044, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeMenuBinding bind(@NonNull View rootView) {
    // After a break, this holds the id of the lookup that found nothing, which is the id the
    // message reports.
    int id;
    missingId: {
      id = 2131427386;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131427749;
      // Here container is a real child lookup, not the root itself, so it must exist under the
      // root like the other children.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      id = 2131428606;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = 2131428974;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131429007;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The cast to SwipeMenuOverlapLayout is the last check. A root of another type throws
      // ClassCastException even after every child is found.
      return new SwipeMenuBinding((SwipeMenuOverlapLayout) rootView, title, container, divider,
          label, actions, subtitle, summary);
    }
    // The id is turned into its resource name so the exception text shows the entry name and not a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
