/*
 * Holds a ConstraintLayout panel made of a RecyclerView and a header sub-layout bound through
 * ImageTextItemBinding. inflate builds LayoutIdRegistry.listPanel and calls bind. bind looks up
 * Ids.listView, then the header root under Ids.headerPanel, and wraps the header in a nested
 * binding before constructing this one. Either missing id ends in a NullPointerException that
 * names it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding {
   @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView panelList;

  @NonNull public final ImageTextItemBinding headerPanel;

  private ListPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView panelList, @NonNull ImageTextItemBinding headerPanel) {
     this.rootView = rootView;
     this.panelList = panelList;
     this.headerPanel = headerPanel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(LayoutIdRegistry.listPanel, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
        // The list is checked first, so when both the list and the header are missing, only
        // Ids.listView is reported.
        id = Ids.listView;
        RecyclerView panelList = ViewBindings.findChildViewById(rootView, id);
        if (panelList == null) {
           break missingId;
        }

        id = Ids.headerPanel;
        View headerPanelView = ViewBindings.findChildViewById(rootView, id);
        if (headerPanelView == null) {
           break missingId;
        }
        // Only the header's root view is passed on; resolving the header's own children is left to
        // ImageTextItemBinding.bind.
        ImageTextItemBinding headerPanel = ImageTextItemBinding.bind(headerPanelView);

        return new ListPanelBinding((ConstraintLayout) rootView, panelList, headerPanel);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
