/*
 * Holds typed references to the views of the LayoutIdRegistry.wheelPicker layout, whose root is a
 * ConstraintLayout. It includes three Wheel3DView wheels and a nested SearchCardBinding. inflate
 * creates the layout and delegates to bind. bind resolves each child in a fixed order and binds
 * the search_section child through SearchCardBinding.bind. It then resolves the rest, so the
 * holder exists only when this layout and the nested card are both complete. A missing view throws
 * a NullPointerException naming its id; a failure inside the card is thrown by SearchCardBinding
 * instead.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.wheel.Wheel3DView;

public final class WheelPickerBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextViewCustomFont titleText;

  @NonNull public final TextViewCustomFont subtitleText;

  @NonNull public final ConstraintLayout pickerLayout;

  @NonNull public final TextViewCustomFont labelText;

  @NonNull public final TextViewCustomFont valueText;

  @NonNull public final SearchCardBinding searchSection;

  @NonNull public final View overlay;

  @NonNull public final Wheel3DView hourWheel;

  @NonNull public final Wheel3DView minuteWheel;

  @NonNull public final Wheel3DView secondWheel;

  private WheelPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull ConstraintLayout pickerLayout, @NonNull TextViewCustomFont labelText,
      @NonNull TextViewCustomFont valueText, @NonNull SearchCardBinding searchSection,
      @NonNull View overlay, @NonNull Wheel3DView hourWheel, @NonNull Wheel3DView minuteWheel,
      @NonNull Wheel3DView secondWheel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pickerLayout = pickerLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.searchSection = searchSection;
    this.overlay = overlay;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
    this.secondWheel = secondWheel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-specific layout params; the
    // addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(LayoutIdRegistry.wheelPicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelPickerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id of the view that was not found.
    int id;
    missingId: {
      // titleText is read from Ids.header_text. subtitleText, next, is read from
      // Ids.second_button, the id ToolbarBinding uses for an ImageButton, so the view under that
      // id in this layout must be a TextViewCustomFont.
      id = Ids.header_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.second_button;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.picker_layout;
      ConstraintLayout pickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickerLayout == null) {
        break missingId;
      }

      id = Ids.label_text;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = Ids.value_text;
      TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = Ids.search_section;
      View searchSection = ViewBindings.findChildViewById(rootView, id);
      if (searchSection == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. A child missing inside the search card
      // therefore throws from SearchCardBinding.bind with that card's id, and overlay and the
      // wheels are never checked.
      SearchCardBinding binding_searchSection = SearchCardBinding.bind(searchSection);

      // The overlay field is filled from Ids.overlay_layer, not from Ids.overlay, which
      // PanelFrameBinding uses.
      id = Ids.overlay_layer;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The three wheels are resolved in the order hour, minute, second, so the earliest missing
      // wheel is the one named in the exception.
      id = Ids.hour_wheel;
      Wheel3DView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = Ids.minute_wheel;
      Wheel3DView minuteWheel = ViewBindings.findChildViewById(rootView, id);
      if (minuteWheel == null) {
        break missingId;
      }

      id = Ids.second_wheel;
      Wheel3DView secondWheel = ViewBindings.findChildViewById(rootView, id);
      if (secondWheel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the holder stores the nested binding object, not the
      // raw search_section view.
      return new WheelPickerBinding((ConstraintLayout) rootView, titleText, subtitleText,
          pickerLayout, labelText, valueText, binding_searchSection, overlay, hourWheel, minuteWheel,
          secondWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
