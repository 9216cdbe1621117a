/*
 * Holds one option list entry as an immutable value: a title resource, an optional drawable
 * resource and a pro flag. Equality, hashing and toString all use the three fields, so two entries
 * built from the same ids are interchangeable.
 */
package app.gauge;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionItem {
    private final int titleRes;
    private final Integer drawableRes;
    private final boolean isPro;

    public SelectionItem(int i, Integer num, boolean z) {
        this.titleRes = i;
        this.drawableRes = num;
        this.isPro = z;
    }

    /**
     * Each set mask bit selects a default. Bit 2 replaces num with null and bit 4 replaces z with
     * false. So mask 6 yields (i, null, false), and mask 4 keeps num but forces false.
     */
    public SelectionItem(int i, Integer num, boolean z, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, (i2 & 2) != 0 ? null : num, (i2 & 4) != 0 ? false : z);
    }

    public final Integer getDrawableRes() {
        return this.drawableRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    public final boolean isPro() {
        return this.isPro;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SelectionItem)) return false;
        SelectionItem that = (SelectionItem) other;
        if (this.titleRes != that.titleRes) return false;
        // areEqual tolerates null on either side, so two items that both lack a drawable match
        // here.
        if (!Intrinsics.areEqual(this.drawableRes, that.drawableRes)) return false;
        return this.isPro == that.isPro;
    }

    @Override
    public int hashCode() {
        // Example: titleRes 1, no drawable and isPro false give (1*31+0)*31+1237 = 2198. Overflow
        // simply wraps.
        int hash = Integer.hashCode(this.titleRes);
        hash = hash * 31;
        Integer drawableRes = this.drawableRes;
        hash = hash + (drawableRes == null ? 0 : drawableRes.hashCode());
        hash = hash * 31;
        return hash + Boolean.hashCode(this.isPro);
    }

    @Override
    public String toString() {
        return "SelectionItem(titleRes=" + this.titleRes
                + ", drawableRes=" + this.drawableRes
                + ", isPro=" + this.isPro + ")";
    }

}
