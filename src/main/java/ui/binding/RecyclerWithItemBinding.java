/*
 * Binds a layout made of a RecyclerView and one included row. bind finds the list by id, then
 * finds the row's container and binds it with ImageTextItemBinding. The outer binding is built
 * only after the nested binding succeeds, and both roots must be ConstraintLayouts.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

public final class RecyclerWithItemBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final ImageTextItemBinding itemBinding;

  private RecyclerWithItemBinding(ConstraintLayout rootView, RecyclerView recyclerView,
      ImageTextItemBinding itemBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.itemBinding = itemBinding;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerWithItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIdRegistry.RECYCLER_WITH_ITEM, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerWithItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.LIST_RECYCLER_VIEW;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The row is located as a plain View, so any view type is accepted at this step. Its type is
      // checked by the nested bind's cast.
      id = Ids.ITEM_LAYOUT;
      View _itemBinding = ViewBindings.findChildViewById(rootView, id);
      if (_itemBinding == null) {
        break missingId;
      }
      // A view missing inside the row throws from ImageTextItemBinding.bind, naming the inner id,
      // and the code after this block is never reached.
      ImageTextItemBinding itemBinding = ImageTextItemBinding.bind(_itemBinding);

      return new RecyclerWithItemBinding((ConstraintLayout) rootView, recyclerView, itemBinding);
    }
    // Only a missing list or row container reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
