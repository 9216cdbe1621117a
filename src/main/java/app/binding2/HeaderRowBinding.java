/*
 * Binds a LinearLayout row made of two nested layouts, a header child and a detail child, each
 * found by ID and passed to its own binding type's bind method. inflate creates the view tree and
 * hands it to bind. bind checks the header first and the detail second, and throws at the first
 * one that is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class HeaderRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleSubtitleBinding headerItem;

  @NonNull
  public final SettingsPanelBinding detailItem;

  private HeaderRowBinding(@NonNull LinearLayout rootView, @NonNull TitleSubtitleBinding headerItem,
      @NonNull SettingsPanelBinding detailItem) {
    this.rootView = rootView;
    this.headerItem = headerItem;
    this.detailItem = detailItem;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout params; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(2131623982, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRowBinding bind(@NonNull View rootView) {
    // The labelled block leaves id set to the last ID tried, so the message after it names the
    // first missing child; with the header present and the detail absent, it names resource
    // 2131428063.
    int id;
    missingId: {
      id = 2131427388;
      View headerItem = ViewBindings.findChildViewById(rootView, 2131427388);
      if (headerItem != null) {
        TitleSubtitleBinding binding_headerItem = TitleSubtitleBinding.bind(headerItem);
        id = 2131428063;
        View detailItem = ViewBindings.findChildViewById(rootView, 2131428063);
        if (detailItem != null) {
          SettingsPanelBinding binding_detailItem = SettingsPanelBinding.bind(detailItem);
          return new HeaderRowBinding((LinearLayout) rootView, binding_headerItem,
              binding_detailItem);
        }
        break missingId;
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
