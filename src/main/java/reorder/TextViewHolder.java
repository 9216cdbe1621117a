/*
 * Inflates a single-label row, sets its text from a string resource once and exposes the TextView
 * so callers can change it later.
 */
package reorder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewHolder extends RecyclerView.ViewHolder {
  private final TextView textView;

  public TextViewHolder(ViewGroup parent, int textResId) {
    super(LayoutInflater.from(parent.getContext()).inflate((LayoutIdRegistry.TEXT), parent, false));
    Intrinsics.checkNotNullParameter(parent, "parent");
    TextView view = this.itemView.findViewById((Ids.LABEL));
    // Throws if the inflated layout has no view with the LABEL id.
    Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
    this.textView = view;
    this.textView.setText(textResId);
  }

  public final TextView getTextView() {
    return this.textView;
  }
}
