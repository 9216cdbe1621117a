/*
 * Wraps a row's scroll-enable callback and forwards each flag. When scrolling is turned off while
 * the row isn't deleting, it also sends (-1, true) through the row's onDeletePositionUpdate.
 */
package reorder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ScrollEnabledCallback extends Lambda implements Function1 {
  final Function1 callback;
  final BaseClockViewHolder holder;

  ScrollEnabledCallback(Function1 callback, BaseClockViewHolder holder) {
    super(1);
    this.callback = callback;
    this.holder = holder;
  }

  public final void onScrollEnabled(final boolean enabled) {
    this.callback.invoke(enabled);
    if (!enabled && !BaseClockViewHolder.access$isDeleting$p(this.holder)) {
      BaseClockViewHolder.access$getOnDeletePositionUpdate$p(this.holder)
          .invoke(-1, true);
    }
  }

  @Override
  public Object invoke(Object value) {
    this.onScrollEnabled(((Boolean) value)); return Unit.INSTANCE;
  }
}
