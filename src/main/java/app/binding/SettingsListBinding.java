/*
 * Binds a settings screen layout with a RelativeLayout root holding a floating action button, a
 * RecyclerView, a Switch, a title TextView and a nested RelativeLayout container. Both inflate
 * forms build the tree and pass its root to bind. bind looks up the five children in a fixed order
 * and throws naming the first missing one, so a binding it returns holds no null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import res.Ids;
import res.Layouts;

public final class SettingsListBinding {
  private final RelativeLayout rootView;

  public final FloatingActionButton fab;

  public final RecyclerView recyclerView;

  public final Switch toggleSwitch;

  public final TextView titleText;

  public final RelativeLayout container;

  private SettingsListBinding(RelativeLayout rootView, FloatingActionButton fab,
      RecyclerView recyclerView, Switch toggleSwitch,
      TextView titleText, RelativeLayout container) {
    this.rootView = rootView;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
    this.container = container;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params come from a container and nothing is attached.
   */
  public static SettingsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attachment is the explicit addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(Layouts.settingsList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsListBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = Ids.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.toggleSwitch;
      // The field is android.widget.Switch. A view of another class under this id makes the
      // assignment throw ClassCastException instead of reaching the missing-view message.
      Switch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // container is a separate RelativeLayout found among the root's descendants. The lookup does
      // not match the root itself, so the root cannot stand in for it.
      id = Ids.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new SettingsListBinding((RelativeLayout) rootView, fab, recyclerView, toggleSwitch,
          titleText, container);
    }
    // The message names the id of the first lookup that returned null. Later views are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
