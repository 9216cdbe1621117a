package app.local;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocalTheme {
    private final int configId;
    private final int credit;
    private final int discount;
    private final int id;
    private final boolean isNew;
    private final String name;
    private final String preview;
    private final int serverId;
    private final int weight;

    // Each set bit of mask takes that argument from localTheme instead.
    public static LocalTheme copy$default(LocalTheme localTheme, int id, int serverId, int configId, String preview, int weight, String name, boolean isNew, int credit, int discount, int mask, Object marker) {
        // Bits follow argument order: 1 id, 2 serverId, 4 configId, 8 preview, 16 weight, 32 name,
        // 64 isNew, 128 credit, 256 discount. Mask 511 sets all nine bits and yields a copy equal
        // to localTheme. marker is never read.
        if ((mask & 1) != 0) {
            id = localTheme.id;
        }
        if ((mask & 2) != 0) {
            serverId = localTheme.serverId;
        }
        int newServerId = serverId;
        int resolvedConfigId = configId;
        if ((mask & 4) != 0) {
            resolvedConfigId = localTheme.configId;
        }
        int newConfigId = resolvedConfigId;
        String resolvedPreview = preview;
        if ((mask & 8) != 0) {
            resolvedPreview = localTheme.preview;
        }
        String newPreview = resolvedPreview;
        if ((mask & 16) != 0) {
            weight = localTheme.weight;
        }
        int newWeight = weight;
        if ((mask & 32) != 0) {
            name = localTheme.name;
        }
        String newName = name;
        if ((mask & 64) != 0) {
            isNew = localTheme.isNew;
        }
        boolean newIsNew = isNew;
        if ((mask & 128) != 0) {
            credit = localTheme.credit;
        }
        int newCredit = credit;
        int resolvedDiscount = discount;
        // id is captured only here, after its bit was applied at the top, so this line must stay
        // below that check.
        int newId = id;
        if ((mask & 256) != 0) {
            resolvedDiscount = localTheme.discount;
        }
        // resolvedDiscount goes straight in because the discount bit is the last one checked.
        return localTheme.copy(newId, newServerId, newConfigId, newPreview, newWeight, newName, newIsNew, newCredit, resolvedDiscount);
    }

    /**
     * Always returns a new instance. A null preview or name throws before it is built.
     */
    public final LocalTheme copy(int id, int serverId, int configId, String preview, int weight, String name, boolean isNew, int credit, int discount) {
        Intrinsics.checkNotNullParameter(preview, "preview");
        Intrinsics.checkNotNullParameter(name, "name");
        return new LocalTheme(id, serverId, configId, preview, weight, name, isNew, credit, discount);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalTheme)) {
            return false;
        }
        LocalTheme localTheme = (LocalTheme) other;
        if (this.id != localTheme.id) {
            return false;
        }
        if (this.serverId != localTheme.serverId) {
            return false;
        }
        if (this.configId != localTheme.configId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.preview, localTheme.preview)) {
            return false;
        }
        if (this.weight != localTheme.weight) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, localTheme.name)) {
            return false;
        }
        return this.isNew == localTheme.isNew && this.credit == localTheme.credit && this.discount == localTheme.discount;
    }

    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal themes hash alike. Int
        // overflow just wraps.
        return (((((((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.serverId)) * 31) + Integer.hashCode(this.configId)) * 31) + this.preview.hashCode()) * 31) + Integer.hashCode(this.weight)) * 31) + this.name.hashCode()) * 31) + Boolean.hashCode(this.isNew)) * 31) + Integer.hashCode(this.credit)) * 31) + Integer.hashCode(this.discount);
    }

    public String toString() {
        return "LocalTheme(id=" + this.id + ", serverId=" + this.serverId + ", configId=" + this.configId + ", preview=" + this.preview + ", weight=" + this.weight + ", name=" + this.name + ", isNew=" + this.isNew + ", credit=" + this.credit + ", discount=" + this.discount + ')';
    }

    public LocalTheme(int id, int serverId, int configId, String preview, int weight, String name, boolean isNew, int credit, int discount) {
        Intrinsics.checkNotNullParameter(preview, "preview");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.serverId = serverId;
        this.configId = configId;
        this.preview = preview;
        this.weight = weight;
        this.name = name;
        this.isNew = isNew;
        this.credit = credit;
        this.discount = discount;
    }

    public final int getConfigId() {
        return this.configId;
    }

    public final int getCredit() {
        return this.credit;
    }

    public final int getDiscount() {
        return this.discount;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPreview() {
        return this.preview;
    }

    public final int getServerId() {
        return this.serverId;
    }

    public final int getWeight() {
        return this.weight;
    }

    // Each set bit of mask replaces that argument with 0, "" or false.
    public LocalTheme(int id, int serverId, int configId, String preview, int weight, String name, boolean isNew, int credit, int discount, int mask, DefaultConstructorMarker marker) {
        // For example, mask 40 (8 + 32) replaces preview and name with "", which still pass the
        // null checks.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : serverId, (mask & 4) != 0 ? 0 : configId, (mask & 8) != 0 ? "" : preview, (mask & 16) != 0 ? 0 : weight, (mask & 32) != 0 ? "" : name, (mask & 64) != 0 ? false : isNew, (mask & 128) != 0 ? 0 : credit, (mask & 256) != 0 ? 0 : discount);
    }

    public final boolean isNew() {
        return this.isNew;
    }
}
