/*
 * Binds a FrameLayout settings row containing four TextViewCustomFont views and three plain views.
 * inflate builds the tree from the layout resource and calls bind. bind looks up all seven
 * children in declaration order and returns a binding only when every one is found. Otherwise it
 * throws NullPointerException naming the first ID that is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class SettingsItemBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont valueText;

  /**
   * divider, separator and spacer are typed as plain View, so any view class under their IDs is
   * accepted without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextViewCustomFont actionText;

  private SettingsItemBinding2(@NonNull FrameLayout rootView, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont valueText,
      @NonNull View divider, @NonNull View separator, @NonNull View spacer,
      @NonNull TextViewCustomFont actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.divider = divider;
    this.separator = separator;
    this.spacer = spacer;
    this.actionText = actionText;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only shapes layout params. The view is
    // added below only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(2131623980, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBinding2 bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so the break leaves the failed ID here; for example,
    // with the three texts and the divider present but no separator, id is 2131427866 and the
    // exception names that resource.
    int id;
    missingId: {
      id = 2131427582;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, 2131427582);
      if (titleText != null) {
        id = 2131427610;
        TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, 2131427610);
        if (subtitleText != null) {
          id = 2131427832;
          TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, 2131427832);
          if (valueText != null) {
            id = 2131427865;
            View divider = ViewBindings.findChildViewById(rootView, 2131427865);
            if (divider != null) {
              id = 2131427866;
              View separator = ViewBindings.findChildViewById(rootView, 2131427866);
              if (separator != null) {
                id = 2131427871;
                View spacer = ViewBindings.findChildViewById(rootView, 2131427871);
                if (spacer != null) {
                  id = 2131428890;
                  TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, 2131428890);
                  if (actionText != null) {
                    // The root must be a FrameLayout for this cast; any other root type throws
                    // ClassCastException even after all seven children were found.
                    return new SettingsItemBinding2((FrameLayout) rootView, titleText, subtitleText,
                        valueText, divider, separator, spacer, actionText);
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
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
