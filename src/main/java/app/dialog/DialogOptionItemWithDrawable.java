/*
 * Holds the same row settings as DialogOptionItem plus an optional drawable resource id, where
 * null means no drawable. Only title, color, drawable and callback have getters, so the bold and
 * divider flags are read only by equals, hashCode and toString. A mask constructor fills in
 * defaults before calling the main constructor, which rejects a null title or callback.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogOptionItemWithDrawable {
    private final String title;
    private final int color;
    private final boolean bold;
    private final boolean withDismiss;
    private final boolean boldDivider;
    private final boolean hideDivider;
    /**
     * The id is boxed so that null can mean no drawable. equals and hashCode both handle that
     * null.
     */
    private final Integer drawableRes;
    private final Function0 onClick;


    public final int getColor() {
        return this.color;
    }

    public final Integer getDrawableRes() {
        return this.drawableRes;
    }

    public final Function0 getOnClick() {
        return this.onClick;
    }

    public final String getTitle() {
        return this.title;
    }

    public DialogOptionItemWithDrawable(String title, int color, boolean isBold, boolean withDismiss, boolean boldDivider, boolean hideDivider, Integer drawableRes, Function0 onClick) {
        super();
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.title = title;
        this.color = color;
        this.bold = isBold;
        this.withDismiss = withDismiss;
        this.boldDivider = boldDivider;
        this.hideDivider = hideDivider;
        this.drawableRes = drawableRes;
        this.onClick = onClick;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public DialogOptionItemWithDrawable(String title, int color, boolean isBold, boolean withDismiss, boolean boldDivider, boolean hideDivider, Integer drawableRes, Function0 onClick, int defaultsMask, DefaultConstructorMarker marker) {
        // The shared fields take the same defaults as in DialogOptionItem. drawableRes sits at bit
        // 0x40 and defaults to null. onClick moves to bit 0x80 and defaults to
        // NoOpDrawableClick.INSTANCE. For example, a mask of 0xC0 gives no drawable and the no-op
        // callback.
        this((defaultsMask & 1) != 0 ? "" : title, (defaultsMask & 2) != 0 ? 0 : color, (defaultsMask & 4) != 0 ? false : isBold,
                (defaultsMask & 8) != 0 ? true : withDismiss, (defaultsMask & 0x10) != 0 ? false : boldDivider,
                (defaultsMask & 0x20) == 0 ? hideDivider : false, (defaultsMask & 0x40) != 0 ? null : drawableRes,
                (defaultsMask & 0x80) != 0 ? NoOpDrawableClick.INSTANCE : onClick);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DialogOptionItemWithDrawable(title=").append(this.title).append(", color=").append(this.color).append(", isBold=").append(this.bold).append(", withDismiss=").append(this.withDismiss).append(", boldDivider=").append(this.boldDivider).append(", hideDivider=").append(this.hideDivider).append(", drawableRes=").append(this.drawableRes).append(", onClick=").append(this.onClick).append(')');
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // A null drawableRes adds 0 in its slot, so an item without a drawable still hashes in
        // line with equals, which compares the boxed ids by value through areEqual.
        int result = (((((this.title.hashCode() * 31 + Integer.hashCode(this.color)) * 31 + Boolean.hashCode(this.bold)) * 31 + Boolean.hashCode(this.withDismiss)) * 31 + Boolean.hashCode(this.boldDivider)) * 31 + Boolean.hashCode(this.hideDivider)) * 31;
        Integer drawableRes = this.drawableRes;
        return (result + (drawableRes == null ? 0 : drawableRes.hashCode())) * 31 + this.onClick.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DialogOptionItemWithDrawable)) {
            return false;
        } else {
            DialogOptionItemWithDrawable item = (DialogOptionItemWithDrawable) other;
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
            } else if (!Intrinsics.areEqual(this.drawableRes, item.drawableRes)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.onClick, item.onClick);
            }
        }
    }
}
