/*
 * Binds a ConstraintLayout progress panel to seven direct child views plus two included
 * sub-layouts. inflate builds LayoutIdRegistry.progressPanel and passes it to bind. bind resolves
 * the texts, the count, the ValueProgressView and its container, then finds the roots of the
 * status and header sub-layouts and wraps them in SearchCardBinding and ImageTextItemBinding. The
 * first absent id, in that order, ends in a NullPointerException that names it, and nothing after
 * it is searched.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.ValueProgressView;

import androidx.viewbinding.ViewBindings;

public final class ProgressPanelBinding {
   @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextViewCustomFont titleText;

  @NonNull public final TextViewCustomFont subtitleText;

  @NonNull public final TextViewCustomFont valueText;

  /**
   * A plain TextView, unlike the custom-font type used by the other texts.
   */
  @NonNull public final TextView countText;

  @NonNull public final TextViewCustomFont footerText;

  @NonNull public final ValueProgressView progressBar;

  @NonNull public final ConstraintLayout progressContainer;

  /**
   * Nested binding built over the child found under Ids.statusPanel.
   */
  @NonNull public final SearchCardBinding statusPanel;

  @NonNull public final ImageTextItemBinding headerPanel;

  private ProgressPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull TextViewCustomFont valueText, @NonNull TextView countText,
      @NonNull TextViewCustomFont footerText, @NonNull ValueProgressView progressBar,
      @NonNull ConstraintLayout progressContainer, @NonNull SearchCardBinding statusPanel,
      @NonNull ImageTextItemBinding headerPanel) {
     this.rootView = rootView;
     this.titleText = titleText;
     this.subtitleText = subtitleText;
     this.valueText = valueText;
     this.countText = countText;
     this.footerText = footerText;
     this.progressBar = progressBar;
     this.progressContainer = progressContainer;
     this.statusPanel = statusPanel;
     this.headerPanel = headerPanel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static ProgressPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // The view is added to parent only after inflation, so calling with attachToParent true and a
     // null parent fails on addView.
     View root = inflater.inflate(LayoutIdRegistry.progressPanel, parent, false);
     if (attachToParent) {
        parent.addView(root);
    }
     return bind(root);
  }

  @NonNull
  public static ProgressPanelBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
        id = Ids.progressTitle;
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
           break missingId;
        }

        // subtitleText and valueText are read from Ids.detailBody and Ids.detailFooter, which
        // DetailScreenBinding also uses. Each binding searches only under its own root.
        id = Ids.detailBody;
        TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
           break missingId;
        }

        id = Ids.detailFooter;
        TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
           break missingId;
        }

        id = Ids.progressCount;
        TextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText == null) {
           break missingId;
        }

        id = Ids.progressFooter;
        TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
           break missingId;
        }

        id = Ids.progressBar;
        ValueProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
           break missingId;
        }

        id = Ids.progressContainer;
        ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
        if (progressContainer == null) {
           break missingId;
        }

        id = Ids.statusPanel;
        // Only the sub-layout's root is located here; its inner views are handed off to
        // SearchCardBinding.bind on the next line.
        View statusPanelView = ViewBindings.findChildViewById(rootView, id);
        if (statusPanelView == null) {
           break missingId;
        }
        // Built before the header lookup, so if the header is missing, this nested binding is
        // created and then dropped when the exception is thrown.
        SearchCardBinding statusPanel = SearchCardBinding.bind(statusPanelView);

        id = Ids.headerPanel;
        View headerPanelView = ViewBindings.findChildViewById(rootView, id);
        if (headerPanelView == null) {
           break missingId;
        }
        ImageTextItemBinding headerPanel = ImageTextItemBinding.bind(headerPanelView);

        return new ProgressPanelBinding((ConstraintLayout) rootView, titleText, subtitleText,
            valueText, countText, footerText, progressBar, progressContainer, statusPanel,
            headerPanel);
     }
     // For example, a panel lacking only its header ends here with id still set to
     // Ids.headerPanel, and the message is the prefix followed by that id's resource name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
