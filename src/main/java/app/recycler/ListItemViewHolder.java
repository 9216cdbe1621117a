/*
 * Binds one world clock row and routes its gestures to the callbacks given at construction.
 * bindItem stores the item and the drag flag that the listeners read later. It also fills the
 * texts and marks the row selected when its position matches. The time is formatted once per bind,
 * so it only changes when the row is bound again.
 */
package app.recycler;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.worldclock.ListItem;
import app.worldclock.WorldClock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ui.binding.ThemeItemBinding;

/**
 * World clock row: city name, country and the current time in the city's zone. A tap chooses the
 * row unless the list is in drag mode; in drag mode the handle starts a drag and holds scrolling
 * until it is released. A long press selects the row.
 */
public final class ListItemViewHolder extends RecyclerView.ViewHolder {
    private final ThemeItemBinding binding;
    private ListItem item;
    /**
     * Both fields are written by bindItem and read by the listeners, so tap and handle behaviour
     * follow the latest bind.
     */
    private boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    public ListItemViewHolder(ThemeItemBinding binding, Function1 itemClick, Function1 dragStart,
                              Function2 selectionCallback, Function1 draggingCallback) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
        // A tap before the first bind (item still null), or while dragging is on, does nothing.
        binding.getRoot().setOnClickListener(v -> {
            if (!dragging && item != null) {
                itemClick.invoke(item);
            }
        });
        binding.getRoot().setOnLongClickListener(v -> {
            // getBindingAdapterPosition can be NO_POSITION (-1) during layout changes, and it is
            // passed to the callback unchanged. The long press is always consumed.
            selectionCallback.invoke(getBindingAdapterPosition(), true);
            return true;
        });
        binding.thumbImage.setOnTouchListener((v, event) -> {
            // The listener only signals; it never consumes the event, so the handle's normal touch
            // handling still runs.
            if (!dragging) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // draggingCallback(false) runs before dragStart gets this holder.
                draggingCallback.invoke(false);
                dragStart.invoke(this);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // ACTION_CANCEL is treated like a release, so an interrupted drag still calls
                // draggingCallback with true.
                draggingCallback.invoke(true);
            }
            return false;
        });
    }

    public final void bindItem(boolean dragging, int selectedPosition, ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
        this.dragging = dragging;
        binding.thumbImage.setVisibility(dragging ? View.VISIBLE : View.GONE);
        binding.getRoot().setSelected(selectedPosition == getBindingAdapterPosition());
        // Items other than DataItem only get the handle visibility and selection state. Their
        // texts keep what the last bind set.
        if (item instanceof ListItem.DataItem) {
            WorldClock clock = ((ListItem.DataItem) item).getData();
            binding.titleText.setText(clock.getName());
            binding.subtitleText.setText(clock.getCountry());
            // A new formatter is built on each bind because SimpleDateFormat is not thread-safe
            // and its zone changes per row.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            // TimeZone.getTimeZone returns GMT for an id it does not recognise, so an unknown zone
            // shows GMT time instead of throwing.
            format.setTimeZone(TimeZone.getTimeZone(clock.getTimezoneId()));
            binding.footerText.setText(format.format(new Date()));
        }
    }
}
