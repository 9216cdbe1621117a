/*
 * Holds typed references to the seven child views of a settings item layout. inflate builds the
 * layout from LayoutIds2.settingsItem and hands the root to bind. bind finds each view below the
 * root in field order, stops at the first missing one, and throws a NullPointerException carrying
 * that id's resource name. The root must be a ConstraintLayout, which bind casts to before calling
 * the private constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class SettingsItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * Bound from the settingsContainer id in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustomFont valueText;

  @NonNull
  public final TextViewCustomFont unitText;

  @NonNull
  public final TextViewCustomFont hintText;

  @NonNull
  public final TextViewCustomFont summaryText;

  private SettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull LinearLayout container,
      @NonNull ImageView icon, @NonNull TextViewCustomFont valueText,
      @NonNull TextViewCustomFont unitText, @NonNull TextViewCustomFont hintText,
      @NonNull TextViewCustomFont summaryText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
    this.icon = icon;
    this.valueText = valueText;
    this.unitText = unitText;
    this.hintText = hintText;
    this.summaryText = summaryText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the item's own view, because attachToRoot is false. Attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.settingsItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Writing id before each lookup lets the break carry the failing id out. With settingsUnit and
    // settingsSummary both absent, settingsUnit is reported, since it comes first.
    missingId: {
      id = ViewIds.settingsTitle;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.settingsContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.settingsIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.settingsValue;
      TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.settingsUnit;
      TextViewCustomFont unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = ViewIds.settingsHint;
      TextViewCustomFont hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.settingsSummary;
      TextViewCustomFont summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // The cast raises ClassCastException if bind was given a root that is not a
      // ConstraintLayout.
      return new SettingsItemBinding((ConstraintLayout) rootView, titleText, container, icon,
          valueText, unitText, hintText, summaryText);
    }
    // Turns the id into its package:type/entry resource name for the message. An unknown id makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
