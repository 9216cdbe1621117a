/*
 * Binds a LinearLayout row that holds two nested layouts, each found by ID and handed to its own
 * binding type's bind. inflate creates the view tree and delegates to bind. bind checks the
 * children in a fixed order and, at the first one missing, throws with that ID's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class FooterRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleSubtitleBinding headerItem;

  @NonNull
  public final ListFrameBinding footerItem;

  private FooterRowBinding(@NonNull LinearLayout rootView,
      @NonNull TitleSubtitleBinding headerItem, @NonNull ListFrameBinding footerItem) {
    this.rootView = rootView;
    this.headerItem = headerItem;
    this.footerItem = footerItem;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FooterRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131623983, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterRowBinding bind(@NonNull View rootView) {
    // id always holds the ID last looked up, so after a break out of the labelled block it names
    // the view that was not found; for example, a found header with a missing footer leaves id at
    // 2131428090.
    int id;
    missingId: {
      id = 2131427388;
      View headerItem = ViewBindings.findChildViewById(rootView, 2131427388);
      if (headerItem != null) {
        // The nested bind runs before the footer lookup, so anything it throws surfaces ahead of a
        // missing-footer error.
        TitleSubtitleBinding binding_headerItem = TitleSubtitleBinding.bind(headerItem);
        id = 2131428090;
        View footerItem = ViewBindings.findChildViewById(rootView, 2131428090);
        if (footerItem != null) {
          ListFrameBinding binding_footerItem = ListFrameBinding.bind(footerItem);
          return new FooterRowBinding((LinearLayout) rootView, binding_headerItem,
              binding_footerItem);
        }
        break missingId;
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
