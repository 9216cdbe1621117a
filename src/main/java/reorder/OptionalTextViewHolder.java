/*
 * Inflates a label row whose badge is shown or removed from layout depending on showSecondary,
 * decided once at construction.
 */
package reorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OptionalTextViewHolder extends RecyclerView.ViewHolder {
  private final TextView label;
  private final View badge;
  private final boolean showSecondary;

  /**
   * Default-argument form: when mask bit 4 (the third parameter) is set, showSecondary defaults to
   * true.
   */
  public OptionalTextViewHolder(ViewGroup parent, int textResId, boolean showSecondary, int $mask, DefaultConstructorMarker $constructor_marker) {
    this(parent, textResId, ($mask & 4) != 0 ? true : showSecondary);
  }

  public OptionalTextViewHolder(ViewGroup parent, int textResId, boolean showSecondary) {
    // The view is inflated before parent is null-checked, because the super call must come first
    // in Java.
    super(LayoutInflater.from(parent.getContext()).inflate((LayoutIdRegistry.OPTIONAL_TEXT), parent, false));
    Intrinsics.checkNotNullParameter(parent, "parent");
    this.showSecondary = showSecondary;
    // findViewById returns null if the layout lacks the id, and the following check then throws.
    TextView labelView = this.itemView.findViewById((Ids.LABEL));
    Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
    this.label = labelView;
    View badgeView = this.itemView.findViewById((Ids.BADGE));
    Intrinsics.checkNotNullExpressionValue(badgeView, "findViewById(...)");
    this.badge = badgeView;
    this.label.setText(textResId);
    // GONE rather than INVISIBLE, so a hidden badge takes no space.
    this.badge.setVisibility(this.showSecondary ? View.VISIBLE : View.GONE);
  }
}
