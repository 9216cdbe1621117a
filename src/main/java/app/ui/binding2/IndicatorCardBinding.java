/*
 * Binds the indicator card layout, whose root is a CardView holding an IndicatorStepCustom and a
 * RecyclerView. inflate builds the layout from LayoutIds2.indicatorCard and calls bind. bind finds
 * both views below the root and throws with the resource name of the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import com.norravo.ralvetra.icon_studio.view.indicator.IndicatorStepCustom;

public final class IndicatorCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final IndicatorStepCustom indicator;

  /**
   * Bound from the stepList id in bind.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private IndicatorCardBinding(@NonNull CardView rootView,
      @NonNull IndicatorStepCustom indicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the card itself. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds2.indicatorCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id holds the id being checked, so if indicator is missing the message names indicator, even
    // when stepList is missing too.
    missingId: {
      id = ViewIds.indicator;
      IndicatorStepCustom indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.stepList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a CardView.
      return new IndicatorCardBinding((CardView) rootView, indicator, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
