/*
 * Static helpers for a View: visibility toggles between VISIBLE and GONE, and a click listener
 * that drops repeated clicks inside a time window. Each helper rejects a null view up front.
 */
package app.ui.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;

public abstract class ViewExtensionsKt {

    public static final void setGone(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.GONE);
    }

    public static final void setVisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * false means GONE, not INVISIBLE, so the view also stops taking layout space.
     */
    public static final void setVisibleIf(View view, boolean visible) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (visible) {
            setVisible(view);
        } else {
            setGone(view);
        }
    }

    public static final void setDebouncedClickListener(View view, final long debounceMillis, final Function1 onClick) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        // Created once per call and captured by the listener, so all clicks on this view share one
        // last-handled time. It starts at 0, which lets the first click through.
        final LongRef lastClickTime = new LongRef();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                ViewExtensionsKt.onDebouncedClick(lastClickTime, debounceMillis, onClick, clickedView);
            }
        });
    }

    /**
     * When bit 0 of mask is set, debounceMillis is replaced with 1000 ms; obj is never read.
     */
    public static void setDebouncedClickListener$default(View view, long debounceMillis, Function1 onClick, int mask, Object obj) {
        if ((mask & 1) != 0) {
            debounceMillis = 1000;
        }
        setDebouncedClickListener(view, debounceMillis, onClick);
    }

    // Ignores clicks that arrive within debounceMillis of the last handled one.
    private static final void onDebouncedClick(LongRef lastClickTime, long debounceMillis, Function1 onClick, View view) {
        Intrinsics.checkNotNullParameter(lastClickTime, "$lastClickTime");
        Intrinsics.checkNotNullParameter(onClick, "$onClick");
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strictly greater. With 1000 ms and a last handled click at 5000,
        // clicks at 5800 or 6000 are dropped and a click at 6001 runs; dropped clicks do not move
        // the window.
        if (currentTimeMillis - lastClickTime.element > debounceMillis) {
            Intrinsics.checkNotNull(view);
            onClick.invoke(view);
            lastClickTime.element = currentTimeMillis;
        }
    }
}
