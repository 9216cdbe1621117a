/*
 * Builds a title row whose label is pushed down to sit midway in the screen height left after the
 * header, content and footer heights. Factory inflates the binding and creates the holder.
 */
package reorder;

import app.prefs.ViewExtensionsKt;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resids.Dimens;

import ui.binding.TitleRowBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClockViewHolder extends RecyclerView.ViewHolder {
  public static final Factory FACTORY = new Factory((DefaultConstructorMarker) null);

  public ClockViewHolder(TitleRowBinding binding, int textResId, boolean extraVisible) {
    super(binding.getRoot());
    Intrinsics.checkNotNullParameter(binding, "binding");
    int screenHeight = ViewExtensionsKt.getViewHolderContext(this).getResources().getDisplayMetrics().heightPixels;
    int headerHeight =
        ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(Dimens.HEADER_HEIGHT);
    // Content height grows by EXTRA_HEIGHT when the extra part is visible.
    int contentHeight =
        ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(Dimens.CONTENT_HEIGHT) +
            (extraVisible
                ? ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(Dimens.EXTRA_HEIGHT)
                : 0);
    int footerHeight =
        ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(Dimens.FOOTER_HEIGHT);
    // If the label's layout params carry no margins, the margin step is skipped and only the text
    // is set.
    android.view.ViewGroup.LayoutParams layoutParams = binding.labelText.getLayoutParams();
    ViewGroup.MarginLayoutParams params =
        layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
    // Centers the label vertically in the space left by the surrounding bars.
    if (params != null) {
      // Integer division rounds toward zero, e.g. (1920 - 200 - 400 - 300) / 2 = 510. If the bars
      // add up to more than the screen height, the margin is negative.
      params.topMargin = (screenHeight - headerHeight - contentHeight - footerHeight) / 2;
    }

        binding.labelText.setText(textResId);
  }

  public static final class Factory {
    private Factory() {
    }

    public Factory(DefaultConstructorMarker default_constructor_marker) {
      this();
    }

    /**
     * Inflates without attaching to parent, because the RecyclerView attaches the row itself.
     */
    public final ClockViewHolder create(ViewGroup parent, int textResId, boolean extraVisible) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      TitleRowBinding binding = TitleRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new ClockViewHolder(binding, textResId, extraVisible);
    }
  }
}
