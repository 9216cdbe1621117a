/*
 * Binds a ConstraintLayout card holding a TextViewCustomFont title, a FrameLayout container and
 * two nested layouts bound through their own types. inflate builds the tree from the layout
 * resource and calls bind. bind checks the title, the container and the first nested child, then
 * casts the root for bodyContainer and checks the second nested child. It throws at the first one
 * that is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class SectionCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final SectionHeaderBinding headerItem;

  /**
   * This field refers to the same object as rootView, so changes made through either reference
   * affect the one root layout.
   */
  @NonNull
  public final ConstraintLayout bodyContainer;

  @NonNull
  public final SearchBarBinding footerItem;

  private SectionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull FrameLayout contentContainer,
      @NonNull SectionHeaderBinding headerItem, @NonNull ConstraintLayout bodyContainer,
      @NonNull SearchBarBinding footerItem) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentContainer = contentContainer;
    this.headerItem = headerItem;
    this.bodyContainer = bodyContainer;
    this.footerItem = footerItem;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only supplies layout params; addView below attaches the view
    // when asked.
    View root = inflater.inflate(2131624000, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427391;
      // id follows each lookup, so if the title, container and header are found but the footer is
      // not, the exception names resource 2131428665.
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, 2131427391);
      if (titleText != null) {
        id = 2131427526;
        FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, 2131427526);
        if (contentContainer != null) {
          id = 2131428264;
          View headerItem = ViewBindings.findChildViewById(rootView, 2131428264);
          if (headerItem != null) {
            SectionHeaderBinding binding_headerItem = SectionHeaderBinding.bind(headerItem);
            // The body container is the root view itself.
            ConstraintLayout bodyContainer = (ConstraintLayout) rootView;
            // The root cast above has already run, so a root that is not a ConstraintLayout throws
            // ClassCastException before the footer is looked up.
            id = 2131428665;
            View footerItem = ViewBindings.findChildViewById(rootView, 2131428665);
            if (footerItem != null) {
              SearchBarBinding binding_footerItem = SearchBarBinding.bind(footerItem);
              // bodyContainer is passed for both the root and the bodyContainer parameters.
              return new SectionCardBinding(bodyContainer, titleText,
                  contentContainer, binding_headerItem, bodyContainer, binding_footerItem);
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
