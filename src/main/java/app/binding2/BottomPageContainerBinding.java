/*
 * Holds typed references to the children of a BottomPageContainerView layout. The static bind
 * method builds it from a root that was already inflated. bind looks up each required child by
 * resource id, in a fixed order, inside a labeled block. The first lookup that returns null breaks
 * out of the block, and the error path names the missing child. When bind succeeds, every field is
 * non-null and is assigned once in the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.android.launcher3.bottompage.BottomPageContainerView;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class BottomPageContainerBinding {
  @NonNull
  private final BottomPageContainerView rootView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final BottomPageContainerView containerView;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final RelativeLayout middlePanel;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final TextViewCustomFont labelText;

  private BottomPageContainerBinding(@NonNull BottomPageContainerView rootView,
      @NonNull LinearLayout leftPanel, @NonNull BottomPageContainerView containerView,
      @NonNull LinearLayout rightPanel, @NonNull RelativeLayout middlePanel,
      @NonNull ImageView iconView, @NonNull LinearLayout bottomPanel,
      @NonNull TextViewCustomFont labelText) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.containerView = containerView;
    this.rightPanel = rightPanel;
    this.middlePanel = middlePanel;
    this.iconView = iconView;
    this.bottomPanel = bottomPanel;
    this.labelText = labelText;
  }

  @NonNull
  public static BottomPageContainerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the id of the failed lookup is still set after
    // the break, where the error message reads it.
    int id;
    missingId: {
      id = 2131427558;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      // containerView is the root itself, not a child lookup. A root that is not a
      // BottomPageContainerView fails here with ClassCastException instead of the missing-view
      // error.
      BottomPageContainerView containerView = (BottomPageContainerView) rootView;

      id = 2131427758;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = 2131428154;
      RelativeLayout middlePanel = ViewBindings.findChildViewById(rootView, id);
      if (middlePanel == null) {
        break missingId;
      }

      id = 2131428190;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131428456;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = 2131428960;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new BottomPageContainerBinding((BottomPageContainerView) rootView, leftPanel,
          containerView, rightPanel, middlePanel, iconView, bottomPanel, labelText);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name for the message, and it throws Resources.NotFoundException if the id
    // is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
