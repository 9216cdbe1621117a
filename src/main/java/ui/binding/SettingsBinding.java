/*
 * Binds the settings layout's eighteen required views. They are a content frame, several
 * custom-font texts, a switch, an edit field, five rows, a scroll view, a separator and two wheel
 * pickers. inflate creates the tree and hands it to bind. bind looks each view up by id in the
 * order listed and constructs the binding only when every lookup succeeds. The first missing id
 * ends the call with a NullPointerException naming that resource, and the root must be a
 * ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.ExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.IOSSwitchView;
import com.norravo.common.viewlib.view.wheel.Wheel3DView;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout contentFrame;

  public final TextViewCustomFont titleText;

  public final TextViewCustomFont summaryText;

  public final IOSSwitchView switchView;

  public final TextViewCustomFont infoText;

  public final ExtendedEditText inputEditText;

  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final LinearLayout rowFour;

  public final LinearLayout rowFive;

  public final TextViewCustomFont labelText;

  public final TextViewCustomFont valueText;

  public final ScrollView scrollView;

  public final TextViewCustomFont footerText;

  public final View separatorView;

  public final Wheel3DView wheelHourView;

  public final Wheel3DView wheelMinuteView;

  /**
   * Receives the root plus the eighteen views in the same order bind finds them. The two calls
   * must stay aligned when a view is added or removed, or fields get swapped views of the same
   * type.
   */
  private SettingsBinding(ConstraintLayout rootView, FrameLayout contentFrame,
      TextViewCustomFont titleText, TextViewCustomFont summaryText, IOSSwitchView switchView,
      TextViewCustomFont infoText, ExtendedEditText inputEditText, LinearLayout rowOne,
      LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour, LinearLayout rowFive,
      TextViewCustomFont labelText, TextViewCustomFont valueText, ScrollView scrollView,
      TextViewCustomFont footerText, View separatorView, Wheel3DView wheelHourView,
      Wheel3DView wheelMinuteView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.switchView = switchView;
    this.infoText = infoText;
    this.inputEditText = inputEditText;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.labelText = labelText;
    this.valueText = valueText;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.separatorView = separatorView;
    this.wheelHourView = wheelHourView;
    this.wheelMinuteView = wheelMinuteView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent can be null only when attachToParent is false. Otherwise addView is called on it.
   */
  public static SettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRegistry.SETTINGS, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsBinding bind(View rootView) {
    int id;
    // id is reassigned before each of the eighteen lookups, so when any lookup breaks out, id
    // holds that view's id for the error after the block.
    missingId: {
      id = Ids.CONTENT_FRAME;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = Ids.TITLE_TEXT;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.SUMMARY_TEXT;
      TextViewCustomFont summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = Ids.SWITCH_VIEW;
      IOSSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = Ids.INFO_TEXT;
      TextViewCustomFont infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = Ids.INPUT_EDIT_TEXT;
      // The cast at this assignment requires the view under this id to be an ExtendedEditText. A
      // plain text field there throws ClassCastException, not the missing-view exception.
      ExtendedEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = Ids.ROW_ONE;
      // All five rows must be LinearLayouts, and each is checked in turn. For example, if only
      // rowThree is absent, rowOne and rowTwo are found and the error names ROW_THREE's resource.
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = Ids.ROW_TWO;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = Ids.ROW_THREE;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = Ids.ROW_FOUR;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = Ids.ROW_FIVE;
      LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = Ids.LABEL_TEXT;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = Ids.VALUE_TEXT;
      TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = Ids.SCROLL_VIEW;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Ids.FOOTER_TEXT;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = Ids.SEPARATOR_VIEW;
      // Declared as plain View, so any view class placed under this id is accepted. Only its
      // presence is checked.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = Ids.WHEEL_HOUR_VIEW;
      // The hour and minute pickers are looked up separately. A missing minute wheel is reported
      // only after the hour wheel has been found.
      Wheel3DView wheelHourView = ViewBindings.findChildViewById(rootView, id);
      if (wheelHourView == null) {
        break missingId;
      }

      id = Ids.WHEEL_MINUTE_VIEW;
      Wheel3DView wheelMinuteView = ViewBindings.findChildViewById(rootView, id);
      if (wheelMinuteView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The root cast then throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new SettingsBinding((ConstraintLayout) rootView, contentFrame, titleText, summaryText,
          switchView, infoText, inputEditText, rowOne, rowTwo, rowThree, rowFour, rowFive,
          labelText, valueText, scrollView, footerText, separatorView, wheelHourView,
          wheelMinuteView);
    }
    // getResourceName throws Resources.NotFoundException for an id with no resource entry, and
    // that exception then replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
