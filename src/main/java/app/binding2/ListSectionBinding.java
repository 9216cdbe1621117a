/*
 * Binds a LinearLayout section that stacks three TextViewCustomFont views, a RecyclerView and a
 * FrameLayout footer container. inflate builds the tree from the layout resource, optionally
 * attaches it and calls bind. bind looks up the five children in declaration order and stops at
 * the first missing one. The returned binding holds non-null references to every child, so callers
 * need no null checks once it returns.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ListSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont captionText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout footerContainer;

  private ListSectionBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont captionText,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout footerContainer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.recyclerView = recyclerView;
    this.footerContainer = footerContainer;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent shape the layout params without adding
    // the view, which is added only when attachToParent is true. Passing true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(2131624043, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSectionBinding bind(@NonNull View rootView) {
    // The first failed lookup decides the message: if the title, subtitle and caption are present
    // but the list is not, id is 2131427482 when the block is left, and that ID's resource name
    // goes into the exception.
    int id;
    missingId: {
      id = 2131427391;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, 2131427391);
      if (titleText != null) {
        id = 2131427405;
        TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, 2131427405);
        if (subtitleText != null) {
          id = 2131427432;
          TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, 2131427432);
          if (captionText != null) {
            id = 2131427482;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131427482);
            if (recyclerView != null) {
              id = 2131427745;
              FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, 2131427745);
              if (footerContainer != null) {
                return new ListSectionBinding((LinearLayout) rootView, titleText, subtitleText,
                    captionText, recyclerView, footerContainer);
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
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
