/*
 * Binds a ConstraintLayout screen that has three custom-font texts, PageIndicatorDots and a
 * ViewPager2. inflate builds it and delegates to bind. bind takes the root itself as contentLayout
 * before it searches the five children in order. A missing child throws a NullPointerException
 * that names it, so no binding with null fields is returned.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.pageindicators.PageIndicatorDots;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class WorkspacePagerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final PageIndicatorDots pageIndicator;

  @NonNull
  public final TextViewCustomFont footerText;

  @NonNull
  public final ViewPager2 pager;

  private WorkspacePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText, @NonNull PageIndicatorDots pageIndicator,
      @NonNull TextViewCustomFont footerText, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pageIndicator = pageIndicator;
    this.footerText = footerText;
    this.pager = pager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspacePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so the returned view is this layout.
    // Attaching follows separately when attachToParent is true.
    View root = inflater.inflate(2131624066, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspacePagerBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup. A root that is not a ConstraintLayout throws
    // ClassCastException at once, and no child is searched.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
    // Kept outside the block so the error path can read the id of the child whose lookup broke
    // out.
    int id;
    missingId: {
      id = 2131427832;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131427927;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131428491;
      PageIndicatorDots pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = 2131428890;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131429050;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // contentLayout and rootView are the same object, so getRoot and contentLayout refer to one
      // view.
      return new WorkspacePagerBinding((ConstraintLayout) rootView, contentLayout, titleText,
          subtitleText, pageIndicator, footerText, pager);
    }
    // Reached only when one of the five lookups returns null. The message carries the resource
    // entry name of that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
