/*
 * Binds a ConstraintLayout row to eight children: two images, two plain Views, three custom-font
 * texts and an IOSSwitchView toggle. inflate builds LayoutIdRegistry.switchRow and calls bind.
 * bind resolves the children in a fixed sequence from Ids.switchIcon through Ids.switchArrow and
 * throws, naming the first id that is missing, before any holder exists. Callers get final, typed
 * references plus the root via getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.IOSSwitchView;

import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding {
   @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView iconImage;

  /**
   * Typed as a plain View, so any widget under Ids.switchBackground is accepted.
   */
  @NonNull public final View backgroundView;

  @NonNull public final TextViewCustomFont labelText;

  @NonNull public final View dividerView;

  @NonNull public final IOSSwitchView toggleSwitch;

  @NonNull public final TextViewCustomFont descriptionText;

  @NonNull public final TextViewCustomFont valueText;

  @NonNull public final ImageView arrowImage;

  /**
   * Private; callers obtain instances through inflate or bind.
   */
  private SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull View backgroundView, @NonNull TextViewCustomFont labelText,
      @NonNull View dividerView, @NonNull IOSSwitchView toggleSwitch,
      @NonNull TextViewCustomFont descriptionText, @NonNull TextViewCustomFont valueText,
      @NonNull ImageView arrowImage) {
     this.rootView = rootView;
     this.iconImage = iconImage;
     this.backgroundView = backgroundView;
     this.labelText = labelText;
     this.dividerView = dividerView;
     this.toggleSwitch = toggleSwitch;
     this.descriptionText = descriptionText;
     this.valueText = valueText;
     this.arrowImage = arrowImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating without attaching returns the row root itself. A true attachToParent then adds
     // it, which needs parent to be non-null.
     View root = inflater.inflate(LayoutIdRegistry.switchRow, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
     int id;
     // Shared exit for all eight lookups. id is set before each search, so on a break it holds the
     // id whose view was null, for example Ids.switchToggle when only the switch is absent, and
     // later lookups such as the arrow are skipped.
     missingId: {
        id = Ids.switchIcon;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
           break missingId;
        }

        id = Ids.switchBackground;
        View backgroundView = ViewBindings.findChildViewById(rootView, id);
        if (backgroundView == null) {
           break missingId;
        }

        id = Ids.switchLabel;
        TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
           break missingId;
        }

        id = Ids.switchDivider;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
           break missingId;
        }

        id = Ids.switchToggle;
        // A view of another type under this id throws ClassCastException at the assignment, not
        // the missing-view exception.
        IOSSwitchView toggleSwitch = ViewBindings.findChildViewById(rootView, id);
        if (toggleSwitch == null) {
           break missingId;
        }

        id = Ids.switchDescription;
        TextViewCustomFont descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
           break missingId;
        }

        id = Ids.switchValue;
        TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
           break missingId;
        }

        id = Ids.switchArrow;
        ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
        if (arrowImage == null) {
           break missingId;
        }

        return new SwitchRowBinding((ConstraintLayout) rootView, iconImage, backgroundView,
            labelText, dividerView, toggleSwitch, descriptionText, valueText, arrowImage);
     }
     // The message is the fixed prefix concatenated with the resource name of id.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
