/*
 * Binds a list layout: a content frame, two custom-font texts and a RecyclerView. inflate builds
 * the tree and defers to bind. bind looks up each view by id, in field order, and constructs the
 * binding only when all four exist. A missing id stops it with a NullPointerException carrying
 * that id's resource name, and a root that is not a ConstraintLayout fails its cast.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout contentFrame;

  public final TextViewCustomFont titleText;

  public final TextViewCustomFont subtitleText;

  public final RecyclerView recyclerView;

  private RecyclerListBinding(ConstraintLayout rootView, FrameLayout contentFrame,
      TextViewCustomFont titleText, TextViewCustomFont subtitleText, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent may be null. Passing it still lets the inflater build
    // layout params for the root.
    View root = inflater.inflate(LayoutIdRegistry.RECYCLER_LIST, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerListBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.CONTENT_FRAME;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The field names and ids differ here: titleText comes from TITLE_TEXT, and subtitleText
      // below from INFO_TEXT.
      id = Ids.TITLE_TEXT;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.INFO_TEXT;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.RECYCLER_VIEW;
      // Assigning to a RecyclerView variable casts the found view. A view of another class under
      // this id throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerListBinding((ConstraintLayout) rootView, contentFrame, titleText,
          subtitleText, recyclerView);
    }
    // Reached only through a break, so id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
