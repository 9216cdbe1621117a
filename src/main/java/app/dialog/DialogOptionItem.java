/*
 * Holds the immutable settings of one row in an options dialog: its text, text color, bold text,
 * whether tapping it also closes the dialog, how its divider is drawn, and the callback run on
 * tap. The main constructor rejects a null title or callback. The mask constructor fills chosen
 * arguments with defaults before delegating to the main constructor. toString, hashCode and equals
 * cover every field, so two items with the same values and equal callback objects compare equal.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogOptionItem {
    private final String title;
    private final int color;
    private final boolean bold;
    private final boolean withDismiss;
    private final boolean boldDivider;
    private final boolean hideDivider;
    private final Function0 onClick;

    public final String getTitle() {
        return this.title;
    }

    public final int getColor() {
        return this.color;
    }

    public final boolean isBold() {
        return this.bold;
    }

    public final boolean isWithDismiss() {
        return this.withDismiss;
    }

    public final boolean isBoldDivider() {
        return this.boldDivider;
    }

    public final boolean isHideDivider() {
        return this.hideDivider;
    }

    public final Function0 getOnClick() {
        return this.onClick;
    }

    /**
     * Values are taken as given, with no range check on color, which OptionsDialogFragment passes
     * straight to setTextColor as an ARGB int.
     */
    public DialogOptionItem(String title, int color, boolean isBold, boolean withDismiss, boolean boldDivider, boolean hideDivider, Function0 onClick) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.title = title;
        this.color = color;
        this.bold = isBold;
        this.withDismiss = withDismiss;
        this.boldDivider = boldDivider;
        this.hideDivider = hideDivider;
        this.onClick = onClick;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public DialogOptionItem(String title, int color, boolean isBold, boolean withDismiss, boolean boldDivider, boolean hideDivider, Function0 onClick, int defaultsMask, DefaultConstructorMarker marker) {
        // The defaults are an empty title, color 0, not bold, withDismiss true, no bold divider, a
        // shown divider, and the shared NoOpClick callback. For example, a mask of 0x48 (8 | 0x40)
        // sets withDismiss to true and onClick to NoOpClick.INSTANCE, and keeps the other five
        // arguments. The marker argument only keeps this signature apart and is not read.
        this((defaultsMask & 1) != 0 ? "" : title, (defaultsMask & 2) != 0 ? 0 : color, (defaultsMask & 4) != 0 ? false : isBold,
                (defaultsMask & 8) != 0 ? true : withDismiss, (defaultsMask & 0x10) != 0 ? false : boldDivider,
                (defaultsMask & 0x20) == 0 ? hideDivider : false, (defaultsMask & 0x40) != 0 ? NoOpClick.INSTANCE : onClick);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DialogOptionItem(title=").append(this.title).append(", color=").append(this.color).append(", isBold=").append(this.bold).append(", withDismiss=").append(this.withDismiss).append(", boldDivider=").append(this.boldDivider).append(", hideDivider=").append(this.hideDivider).append(", onClick=").append(this.onClick).append(')');
        return builder.toString();
    }

    @Override
    public int hashCode() {
        int titleHash = this.title.hashCode();
        // Folds the seven fields in declaration order with the multiplier 31. Int overflow simply
        // wraps, which does no harm to a hash. The fields match equals one for one, so equal items
        // hash alike.
        return (((((titleHash * 31 + Integer.hashCode(this.color)) * 31 + Boolean.hashCode(this.bold)) * 31 + Boolean.hashCode(this.withDismiss)) * 31 + Boolean.hashCode(this.boldDivider)) * 31 + Boolean.hashCode(this.hideDivider)) * 31 + this.onClick.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DialogOptionItem)) {
            return false;
        } else {
            DialogOptionItem item = (DialogOptionItem) other;
            if (!Intrinsics.areEqual(this.title, item.title)) {
                return false;
            } else if (this.color != item.color) {
                return false;
            } else if (this.bold != item.bold) {
                return false;
            } else if (this.withDismiss != item.withDismiss) {
                return false;
            } else if (this.boldDivider != item.boldDivider) {
                return false;
            } else if (this.hideDivider != item.hideDivider) {
                return false;
            } else {
                // Items built with the default callback share NoOpClick.INSTANCE, so they pass
                // this last check.
                return Intrinsics.areEqual(this.onClick, item.onClick);
            }
        }
    }
}
