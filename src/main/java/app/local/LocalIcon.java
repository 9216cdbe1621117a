package app.local;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocalIcon {
    private final String config;
    private final int configId;
    private final int credit;
    private final int discount;
    private final int id;
    private final boolean isNew;
    private final String name;
    private final int serverId;
    private final String thumb;
    private final int weight;

    // Each set bit of mask takes that argument from localIcon instead.
    public static LocalIcon copy$default(LocalIcon localIcon, int id, int serverId, String name, int weight, boolean isNew, String thumb, int discount, int credit, String config, int configId, int mask, Object marker) {
        // Bits follow argument order: 1 id, 2 serverId, 4 name, 8 weight, 16 isNew, 32 thumb, 64
        // discount, 128 credit, 256 config, 512 configId. Mask 1023 sets all ten bits and yields a
        // copy equal to localIcon, while mask 0 uses only the arguments. marker is never read.
        if ((mask & 1) != 0) {
            id = localIcon.id;
        }
        if ((mask & 2) != 0) {
            serverId = localIcon.serverId;
        }
        int newServerId = serverId;
        String resolvedName = name;
        if ((mask & 4) != 0) {
            resolvedName = localIcon.name;
        }
        String newName = resolvedName;
        if ((mask & 8) != 0) {
            weight = localIcon.weight;
        }
        int newWeight = weight;
        if ((mask & 16) != 0) {
            isNew = localIcon.isNew;
        }
        boolean newIsNew = isNew;
        if ((mask & 32) != 0) {
            thumb = localIcon.thumb;
        }
        String newThumb = thumb;
        if ((mask & 64) != 0) {
            discount = localIcon.discount;
        }
        int newDiscount = discount;
        int resolvedCredit = credit;
        // id is captured here, after its bit was applied at the top. Reading it any earlier would
        // miss a copied id.
        int newId = id;
        if ((mask & 128) != 0) {
            resolvedCredit = localIcon.credit;
        }
        int newCredit = resolvedCredit;
        if ((mask & 256) != 0) {
            config = localIcon.config;
        }
        String newConfig = config;
        if ((mask & 512) != 0) {
            configId = localIcon.configId;
        }
        // configId is passed as is because its bit was applied to the parameter itself just above.
        return localIcon.copy(newId, newServerId, newName, newWeight, newIsNew, newThumb, newDiscount, newCredit, newConfig, configId);
    }

    /**
     * Always builds a new instance, even when every value matches this one. A null name, thumb or
     * config throws.
     */
    public final LocalIcon copy(int id, int serverId, String name, int weight, boolean isNew, String thumb, int discount, int credit, String config, int configId) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(thumb, "thumb");
        Intrinsics.checkNotNullParameter(config, "config");
        return new LocalIcon(id, serverId, name, weight, isNew, thumb, discount, credit, config, configId);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalIcon)) {
            return false;
        }
        LocalIcon localIcon = (LocalIcon) other;
        if (this.id != localIcon.id) {
            return false;
        }
        if (this.serverId != localIcon.serverId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, localIcon.name)) {
            return false;
        }
        if (this.weight != localIcon.weight) {
            return false;
        }
        if (this.isNew != localIcon.isNew) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumb, localIcon.thumb)) {
            return false;
        }
        if (this.discount != localIcon.discount) {
            return false;
        }
        if (this.credit != localIcon.credit) {
            return false;
        }
        return Intrinsics.areEqual(this.config, localIcon.config) && this.configId == localIcon.configId;
    }

    public int hashCode() {
        // Hashes the same ten fields that equals compares, in the same order, so equal icons hash
        // alike.
        return (((((((((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.serverId)) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.weight)) * 31) + Boolean.hashCode(this.isNew)) * 31) + this.thumb.hashCode()) * 31) + Integer.hashCode(this.discount)) * 31) + Integer.hashCode(this.credit)) * 31) + this.config.hashCode()) * 31) + Integer.hashCode(this.configId);
    }

    public String toString() {
        return "LocalIcon(id=" + this.id + ", serverId=" + this.serverId + ", name=" + this.name + ", weight=" + this.weight + ", isNew=" + this.isNew + ", thumb=" + this.thumb + ", discount=" + this.discount + ", credit=" + this.credit + ", config=" + this.config + ", configId=" + this.configId + ')';
    }

    public LocalIcon(int id, int serverId, String name, int weight, boolean isNew, String thumb, int discount, int credit, String config, int configId) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(thumb, "thumb");
        Intrinsics.checkNotNullParameter(config, "config");
        this.id = id;
        this.serverId = serverId;
        this.name = name;
        this.weight = weight;
        this.isNew = isNew;
        this.thumb = thumb;
        this.discount = discount;
        this.credit = credit;
        this.config = config;
        this.configId = configId;
    }

    // Each set bit of mask replaces that argument with 0, "" or false.
    public LocalIcon(int id, int serverId, String name, int weight, boolean isNew, String thumb, int discount, int credit, String config, int configId, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 replaces only name with "", which passes the constructor's null
        // check.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : serverId, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? 0 : weight, (mask & 16) != 0 ? false : isNew, (mask & 32) != 0 ? "" : thumb, (mask & 64) != 0 ? 0 : discount, (mask & 128) != 0 ? 0 : credit, (mask & 256) != 0 ? "" : config, (mask & 512) != 0 ? 0 : configId);
    }

    public final String getConfig() {
        return this.config;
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

    public final int getServerId() {
        return this.serverId;
    }

    public final String getThumb() {
        return this.thumb;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final boolean isNew() {
        return this.isNew;
    }
}
