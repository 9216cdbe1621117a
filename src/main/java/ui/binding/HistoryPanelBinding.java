/*
 * Binds a ConstraintLayout panel that holds a RecyclerView and an included header sub-layout. bind
 * finds the list under Ids.listView, then finds the header's root view under Ids.headerPanel and
 * hands it to ImageTextItemBinding.bind. The panel's binding therefore nests a second binding
 * object for the header. inflate uses LayoutIdRegistry.historyPanel and then calls bind.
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

public final class HistoryPanelBinding {
   @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView historyList;

  @NonNull public final ImageTextItemBinding headerPanel;

  private HistoryPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView historyList, @NonNull ImageTextItemBinding headerPanel) {
     this.rootView = rootView;
     this.historyList = historyList;
     this.headerPanel = headerPanel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static HistoryPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(LayoutIdRegistry.historyPanel, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static HistoryPanelBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
        id = Ids.listView;
        RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
        if (historyList == null) {
           break missingId;
        }

        id = Ids.headerPanel;
        // Found as a plain View because only the header's root is needed here. The header's own
        // children are handled by the nested binding.
        View headerPanelView = ViewBindings.findChildViewById(rootView, id);
        if (headerPanelView == null) {
           break missingId;
        }
        // Runs only after the header view is confirmed present. Anything thrown inside the nested
        // bind does not pass through the missingId exit below.
        ImageTextItemBinding headerPanel = ImageTextItemBinding.bind(headerPanelView);

        return new HistoryPanelBinding((ConstraintLayout) rootView, historyList, headerPanel);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
