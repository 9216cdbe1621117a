/*
 * Immutable value for an icon preview: an optional IconModel plus two lists, with equals, hashCode
 * and toString built from all three fields. iconModel may be null, while both lists are checked
 * non-null and stored as passed in.
 */
package app.jalrovik.editor2;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.icon2.IconModel;

public final class PreviewState {
    private final IconModel iconModel;
    private final List infos;
    private final List bitmaps;

    public PreviewState(IconModel iconModel, List infos, List bitmaps) {
        Intrinsics.checkNotNullParameter(infos, "infos");
        Intrinsics.checkNotNullParameter(bitmaps, "bitmaps");
        this.iconModel = iconModel;
        this.infos = infos;
        this.bitmaps = bitmaps;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PreviewState)) {
            return false;
        }
        PreviewState previewState = (PreviewState) obj;
        if (!Intrinsics.areEqual(this.iconModel, previewState.iconModel)) {
            return false;
        }
        // Lists compare element by element through List.equals, so states with equal contents are
        // equal even when they hold different list objects.
        if (!Intrinsics.areEqual(this.infos, previewState.infos)) {
            return false;
        }
        return Intrinsics.areEqual(this.bitmaps, previewState.bitmaps);
    }

    public final IconModel getIconModel() {
        return this.iconModel;
    }

    public final List getInfos() {
        return this.infos;
    }

    public final List getBitmaps() {
        return this.bitmaps;
    }

    public int hashCode() {
        IconModel iconModel = this.iconModel;
        // A null icon adds 0. With a null icon and two empty lists, each hashing to 1, the result
        // is (0·31 + 1)·31 + 1 = 32.
        return ((((iconModel == null ? 0 : iconModel.hashCode()) * 31) + this.infos.hashCode()) * 31) + this.bitmaps.hashCode();
    }

    public String toString() {
        return "PreviewState(iconModel=" + this.iconModel + ", infos=" + this.infos + ", bitmaps=" + this.bitmaps + ")";
    }

    // Bits in mask mark arguments that take their default value
    public PreviewState(IconModel iconModel, List infos, List bitmaps, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 nulls the icon, bit 2 replaces infos and bit 4 replaces bitmaps with CollectionsKt.emptyList(). For
        // example, mask 6 keeps the icon and replaces both lists.
        this((mask & 1) != 0 ? null : iconModel, (mask & 2) != 0 ? CollectionsKt.emptyList() : infos, (mask & 4) != 0 ? CollectionsKt.emptyList() : bitmaps);
    }
}
