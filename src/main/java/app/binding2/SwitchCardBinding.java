/*
 * Binds an already inflated ConstraintLayout card holding a plain divider view, two
 * TextViewCustomFont views, two SwitchView views and a CardView. There is no inflate method, so a
 * caller inflates the layout elsewhere and passes its root to bind. bind looks up the six children
 * in a fixed order and returns a binding only when all exist. Otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.alretra.launcherios.settings.SwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class SwitchCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * divider is a plain View, so its lookup accepts any view class with that ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final SwitchView firstSwitch;

  @NonNull
  public final TextViewCustomFont descriptionText;

  @NonNull
  public final SwitchView secondSwitch;

  @NonNull
  public final CardView cardView;

  private SwitchCardBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextViewCustomFont titleText, @NonNull SwitchView firstSwitch,
      @NonNull TextViewCustomFont descriptionText, @NonNull SwitchView secondSwitch,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.firstSwitch = firstSwitch;
    this.descriptionText = descriptionText;
    this.secondSwitch = secondSwitch;
    this.cardView = cardView;
  }

  @NonNull
  public static SwitchCardBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break reports the first failure; if the divider,
    // title and first switch exist but the description does not, the message names resource
    // 2131428599.
    int id;
    missingId: {
      id = 2131427861;
      View divider = ViewBindings.findChildViewById(rootView, 2131427861);
      if (divider != null) {
        id = 2131428457;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, 2131428457);
        if (titleText != null) {
          id = 2131428458;
          SwitchView firstSwitch = ViewBindings.findChildViewById(rootView, 2131428458);
          if (firstSwitch != null) {
            id = 2131428599;
            TextViewCustomFont descriptionText = ViewBindings.findChildViewById(rootView, 2131428599);
            if (descriptionText != null) {
              id = 2131428600;
              SwitchView secondSwitch = ViewBindings.findChildViewById(rootView, 2131428600);
              if (secondSwitch != null) {
                id = 2131428716;
                CardView cardView = ViewBindings.findChildViewById(rootView, 2131428716);
                if (cardView != null) {
                  // The root must be a ConstraintLayout for this cast; otherwise
                  // ClassCastException is thrown even after all six children were found.
                  return new SwitchCardBinding((ConstraintLayout) rootView, divider, titleText,
                      firstSwitch, descriptionText, secondSwitch, cardView);
                }
                break missingId;
              }
              break missingId;
            }
            break missingId;
          }
          break missingId;
        }
        break missingId;
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
